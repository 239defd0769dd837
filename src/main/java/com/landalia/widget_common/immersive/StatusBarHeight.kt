/*
 * Finds the status bar height in pixels. For an activity, it first takes the top status-bar inset
 * from the decor view's root insets, which are null before the view is attached. A null or zero
 * inset falls back to the system status_bar_height dimension, found by name and then through
 * reflection. Any exception along the way leaves the result at 0.
 */
package com.landalia.widget_common.immersive

import android.app.Activity
import android.content.Context
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun <T : Activity> rootStatusBarInset(activity: T): Int? {
    val rootWindowInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
    return rootWindowInsets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
}

val <T : Context> T.statusBarHeight: Int
    get() {
        if (this is Activity) {
            val rootInset = rootStatusBarInset(this)
            if (rootInset != null && rootInset != 0) {
                return rootInset
            }
        }
        return resourceStatusBarHeight
    }

val <T : Context> T.resourceStatusBarHeight: Int
    get() {
        var statusBarHeight = 0
        try {
            val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight =
                    this.resources.getDimensionPixelSize(resourceId)
            }
            // A zero from the name lookup, including a missing resource id, sends control to the
            // reflection path, and errors there are swallowed.
            if (statusBarHeight == 0) {
                // Fall back to the internal dimension resource via reflection
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val obj = clazz.newInstance()
                val id = clazz.getField("status_bar_height")[obj].toString().toInt()
                statusBarHeight = this.resources.getDimensionPixelSize(id)
            }
        } catch (ignored: Exception) {
        }
        return statusBarHeight
    }
