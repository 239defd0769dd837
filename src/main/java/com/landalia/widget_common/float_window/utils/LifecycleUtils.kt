package com.landalia.widget_common.float_window.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import floatmanager.FloatManager

/**
 * Follows the app's activities for the floating windows: when the app goes to the background or
 * comes back, and when the activity a window was shown in goes away.
 */
object LifecycleUtils {
    private var application: Application? = null
    private var started = 0

    fun setApplication(app: Application) {
        if (application === app) return
        application = app
        started = 0
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) FloatManager.onAppForeground(true)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) FloatManager.onAppForeground(false)
            }

            override fun onActivityDestroyed(activity: Activity) = FloatManager.removeFloatsOf(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
