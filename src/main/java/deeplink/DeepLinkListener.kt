package deeplink

import android.app.Activity
import android.os.Bundle

/**
 * Told when the main page (the activity class given to ActivityTracker.start) is created, resumed
 * and destroyed; deep links and pushes wait for it before they open a page.
 */
interface DeepLinkListener {
    fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onMainActivityResumed(activity: Activity)

    fun onMainActivityDestroyed(activity: Activity)
}
