/*
 * Sets up an activity window for edge-to-edge drawing: it shows or hides the system bars through
 * the insets controller, chooses light or dark bar appearance, and reports the navigation bar
 * height. applyImmersive configures both bars through the imported statusBar and navigationBar
 * builders, with keyboard-related tags set and cleared on the first child of the content frame
 * around that call. navigationBarHeightFlow emits the bottom navigation-bar inset, either once
 * from the current root insets or from each later inset dispatch until collection stops.
 */
package com.landalia.widget_common.immersive

import android.app.Activity
import android.graphics.Color
import android.view.Window
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.zackratos.ultimatebarx.ultimatebarx.R
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Activity.setImmersiveWindow(
    statusBarVisible: Boolean,
    navigationBarVisible: Boolean,
) {
    window.setImmersiveBars(statusBarVisible, navigationBarVisible)
}

/**
 * Both bars always get the same light or dark appearance.
 */
fun FragmentActivity.setLightStatusAndNavBars(lightBars: Boolean) {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.isAppearanceLightStatusBars = lightBars
    controller.isAppearanceLightNavigationBars = lightBars
}

fun FragmentActivity.applyImmersive(isDarkMode: Boolean) {
    applyImmersiveBars(this, isDarkMode)
}

fun Activity.navigationBarHeightFlow(): Flow<Int> = callbackFlow {
    val decorView = findViewById<FrameLayout>(android.R.id.content)!!
    val rootWindowInsetsCompat = ViewCompat.getRootWindowInsets(decorView)
    // Root insets are null until the content view is attached, so a listener waits for dispatches;
    // otherwise the current value is sent and the flow closes at once.
    if (rootWindowInsetsCompat == null) {
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, windowInsetsCompat ->
            val insets: Insets =
                windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            // Ignoring visibility gives the bar's height even while the bar is hidden.
            val newHeight = insets.bottom
            trySend(newHeight)
            WindowInsetsCompat.CONSUMED
        }
    } else {
        val insets: Insets =
            rootWindowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        trySend(insets.bottom)
        close()
        return@callbackFlow
    }

    // Removing the listener when the collector cancels stops sends into the closed channel.
    awaitClose {
        ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        close()
    }
}

private fun applyImmersiveBars(activity: FragmentActivity, isDarkMode: Boolean) {
    val decorView = activity.findViewById<FrameLayout>(android.R.id.content)!!
    val contentView = decorView.children.firstOrNull()
    // The keyboard-listener tag is set on the content child before the bar builders run, and the
    // open and close keyboard tags are cleared afterwards.
    contentView?.setTag(R.id.kbl_keyboard_listener, true)

    activity.statusBar {
        configStatusBar(isDarkMode, this)
    }
    activity.navigationBar {
        configNavigationBar(isDarkMode, this)
    }

    contentView?.setTag(R.id.kbl_open_keyboard, null)
    contentView?.setTag(R.id.kbl_close_keyboard, null)
}

private fun configStatusBar(isDarkMode: Boolean, config: BarConfig) {
    config.color = Color.TRANSPARENT
    config.fitWindow = false
    // light takes isDarkMode as given, so dark mode asks for light bars.
    config.light = isDarkMode
}

private fun configNavigationBar(isDarkMode: Boolean, config: BarConfig) {
    config.color = Color.TRANSPARENT
    config.fitWindow = false
    config.light = isDarkMode
}

/** Shows or hides the status and navigation bars; hidden bars come back for a while on a swipe. */
fun Window.setImmersiveBars(statusBarVisible: Boolean, navigationBarVisible: Boolean) {
    val controller = WindowCompat.getInsetsController(this, decorView)
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    // Pairing each bar type with its flag lets both bars go through the same show-or-hide step.
    for ((type, visible) in listOf(
        WindowInsetsCompat.Type.statusBars() to statusBarVisible,
        WindowInsetsCompat.Type.navigationBars() to navigationBarVisible,
    )) {
        if (visible) controller.show(type) else controller.hide(type)
    }
}
