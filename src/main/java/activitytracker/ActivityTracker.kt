/*
 * Keeps a list of the app's open activities, oldest first, by registering itself for the
 * framework's lifecycle callbacks, and remembers the one that is resumed. start must run first: it
 * records the main page's class, and every callback compares against that exact class to decide
 * whether to notify the listeners added through addMainActivityListener. The queries read the
 * shared list and the resumed field. The finish helpers only call finish, so finished activities
 * stay listed until their destroy callback removes them.
 */
package activitytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import deeplink.DeepLinkListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's open activities, oldest first, as the framework creates and destroys them, and which
 * of them is the main page.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write lists let queries and the finish loops iterate while callbacks add or remove
     * entries, without a concurrent modification error.
     */
    private val activities = CopyOnWriteArrayList<Activity>()
    private val mainActivityListeners = CopyOnWriteArrayList<DeepLinkListener>()
    private var mainActivityClass: Class<out Activity>? = null
    private var resumed: Activity? = null

    /**
     * Starts tracking; [mainActivity] is the class of the main page.
     */
    @JvmStatic
    fun start(application: Application, mainActivity: Class<out Activity>) {
        mainActivityClass = mainActivity
        // Unregistering first means a second start does not register the callbacks twice, which
        // would add each activity to the list twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun addMainActivityListener(listener: DeepLinkListener) {
        mainActivityListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun getActivityList(): List<Activity> = activities.toList()

    /**
     * The resumed activity, else the newest one still open.
     */
    @JvmStatic
    fun getCurrentActivity(): Activity? = resumed ?: activities.lastOrNull()

    @JvmStatic
    fun getMainActivity(): Activity? = activities.lastOrNull { it.javaClass == mainActivityClass && !it.isFinishing }

    @JvmStatic
    fun isMainActivityAlive(): Boolean = getMainActivity() != null

    @JvmStatic
    fun findActivityByClass(type: Class<out Activity>): Activity? = activities.lastOrNull { it.javaClass == type }

    @JvmStatic
    fun countAliveActivities(): Int = activities.count { !it.isFinishing }

    @JvmStatic
    fun finishAllActivities() {
        activities.forEach { it.finish() }
    }

    @JvmStatic
    fun finishAllActivitiesExcept(keep: Activity) {
        // Compared by identity, so another instance of the same class as keep is still finished.
        activities.filter { it !== keep }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        if (activity.javaClass == mainActivityClass) {
            mainActivityListeners.forEach { it.onMainActivityCreated(activity, savedInstanceState) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
        if (activity.javaClass == mainActivityClass) {
            mainActivityListeners.forEach { it.onMainActivityResumed(activity) }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the paused activity is the recorded one, so a late pause of an older
        // activity after a newer one resumed leaves the newer one in place.
        if (resumed === activity) resumed = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumed === activity) resumed = null
        if (activity.javaClass == mainActivityClass) {
            mainActivityListeners.forEach { it.onMainActivityDestroyed(activity) }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
