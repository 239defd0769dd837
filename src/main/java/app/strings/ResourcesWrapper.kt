/*
 * Holds one process-wide Resources transformer; wrapResources applies it, or returns its input
 * unchanged until setWrapper has been called.
 */
package app.strings

import android.content.res.Resources

object ResourcesWrapper {
    @Volatile
    private var wrapper: ((Resources) -> Resources)? = null

    @JvmStatic
    fun setWrapper(wrapper: (Resources) -> Resources) {
        this.wrapper = wrapper
    }

    @JvmStatic
    fun wrapResources(resources: Resources): Resources {
        return wrapper?.invoke(resources) ?: resources
    }
}
