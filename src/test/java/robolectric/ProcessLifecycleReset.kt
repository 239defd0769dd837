package robolectric

import androidx.lifecycle.LifecycleDispatcher
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.atomic.AtomicBoolean

/**
 * androidx.startup's AppInitializer, LifecycleDispatcher and ProcessLifecycleOwner are made once for the JVM: only the first
 * test's application ran the manifest's initializers, and the process owner counted that application's activities alone, with
 * the observers and listeners (ProcessLifecycleManager) of every app start before. Before each test they are as in a fresh
 * process: the test's application runs the initializers, and the process owner follows its activities.
 */
class ProcessLifecycleReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (LifecycleDispatcher::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        val owner = ProcessLifecycleOwner.get()
        val fields = ProcessLifecycleOwner::class.java.declaredFields.associateBy { it.name }.onEach { it.value.isAccessible = true }
        fields.getValue("startedCounter").setInt(owner, 0)
        fields.getValue("resumedCounter").setInt(owner, 0)
        fields.getValue("pauseSent").setBoolean(owner, true)
        fields.getValue("stopSent").setBoolean(owner, true)
        fields.getValue("registry").set(owner, LifecycleRegistry(owner))
        ProcessLifecycleManager.listeners.clear()
        ProcessLifecycleManager.backgroundTime = -1L
        ProcessLifecycleManager.wasBackgrounded = false
        ProcessLifecycleManager.foreground = true
    }
}
