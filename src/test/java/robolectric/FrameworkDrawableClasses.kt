package robolectric

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.lang.reflect.Constructor

/**
 * The app's resources (ApplicationResourcesWrapper, built with the platform's three-argument Resources constructor) load a drawable
 * that framework XML names by class through the system class loader. On a phone that loader gives the framework's own class; under
 * Robolectric it gives a second, plain copy of android-all from the test class path, and the inflater rejects it ("Class is not a
 * Drawable ... AnimationScaleListDrawable", the ProgressBar's progress_medium_material) unless an earlier inflation in the JVM had
 * already cached the sandbox's class. Before each test the inflater's cache holds the framework's class, as on a phone.
 */
class FrameworkDrawableClasses : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val inflater = Class.forName("android.graphics.drawable.DrawableInflater")
        @Suppress("UNCHECKED_CAST")
        val constructors = inflater.getDeclaredField("CONSTRUCTOR_MAP").apply { isAccessible = true }.get(null) as HashMap<String, Constructor<*>>
        val name = "com.android.internal.graphics.drawable.AnimationScaleListDrawable"
        synchronized(constructors) { constructors.getOrPut(name) { Class.forName(name).getConstructor() } }
    }
}
