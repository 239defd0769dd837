/*
 * Holds the Application passed to setAppContext; getAppContext throws if called before any value
 * is set.
 */
package app.context

import android.app.Application

object AppContextHolder {

    private lateinit var applicationContext: Application

    fun setAppContext(context: Application) {
        applicationContext = context
    }

    @JvmStatic
    fun getAppContext(): Application {
        return applicationContext
    }
}
