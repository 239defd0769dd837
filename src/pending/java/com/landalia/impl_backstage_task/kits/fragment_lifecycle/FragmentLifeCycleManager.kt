/*
 * Watches activities as they are created and destroyed, and attaches to each FragmentActivity one
 * shared FragmentManager callback object. That object reports when fragments are created, started,
 * resumed, paused, stopped and destroyed. Each fragment event is logged with the activity and
 * fragment class names, then forwarded in list order to every FragmentLifecycleListener in the
 * listener list. The other activity and system callbacks are left empty.
 */
package com.landalia.impl_backstage_task.kits.fragment_lifecycle

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import applifecycle.ActivityLifecycleListener
import logging.Logger2

internal class FragmentLifeCycleManager : ActivityLifecycleListener {

    /**
     * One list is shared by all activities, so events from every attached FragmentManager fan out
     * to the same listeners.
     */
    private val listeners = mutableListOf<FragmentLifecycleListener>()

    /**
     * Receives the forwarded fragment events; only the creation event carries the FragmentManager
     * and the saved state, while the others pass just the fragment.
     */
    interface FragmentLifecycleListener {
        fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?)
        fun onFragmentDestroyed(f: Fragment)
        fun onFragmentPaused(f: Fragment)
        fun onFragmentResumed(f: Fragment)
        fun onFragmentStarted(f: Fragment)
        fun onFragmentStopped(f: Fragment)
    }

    private fun notifyFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // f.activity can be null, and then the log shows "null" for the activity name.
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentCreated: ${activityName}.${f.javaClass.name}")
        listeners.forEach { it.onFragmentCreated(fm, f, savedInstanceState) }
    }

    private fun notifyFragmentDestroyed(f: Fragment) {
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentDestroyed: ${activityName}.${f.javaClass.name}")
        listeners.forEach { it.onFragmentDestroyed(f) }
    }

    private fun notifyFragmentPaused(f: Fragment) {
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentPaused: ${activityName}.${f.javaClass.simpleName}")
        listeners.forEach { it.onFragmentPaused(f) }
    }

    private fun notifyFragmentResumed(f: Fragment) {
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentResumed: ${activityName}.${f.javaClass.name}")
        listeners.forEach { it.onFragmentResumed(f) }
    }

    private fun notifyFragmentStarted(f: Fragment) {
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentStarted: ${activityName}.${f.javaClass.name}")
        listeners.forEach { it.onFragmentStarted(f) }
    }

    private fun notifyFragmentStopped(f: Fragment) {
        val activityName = f.activity?.javaClass?.simpleName
        Logger2.info(TAG, "notifyFragmentStopped: ${activityName}.${f.javaClass.name}")
        listeners.forEach { it.onFragmentStopped(f) }
    }

    /**
     * A single instance serves every activity, which lets onActivityDestroyed unregister exactly
     * the object that onActivityCreated registered.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            notifyFragmentCreated(fm, f, savedInstanceState)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            notifyFragmentDestroyed(f)
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            notifyFragmentPaused(f)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            notifyFragmentResumed(f)
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            notifyFragmentStarted(f)
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            notifyFragmentStopped(f)
        }
    }

    /**
     * Activities without fragment support, meaning those that are not a FragmentActivity, are
     * ignored here and in onActivityDestroyed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // Passing true makes the callbacks recursive, so fragments hosted inside other
            // fragments are reported as well.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                fragmentCallbacks,
                true
            )
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            // Removes the callback only from this activity's FragmentManager; the same object
            // stays registered with the other live activities.
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    /**
     * Fragment tracking needs only activity creation and destruction, so these activity and system
     * callbacks do nothing.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    companion object {
        private const val TAG = "FragmentLifeCycleManager"
    }
}
