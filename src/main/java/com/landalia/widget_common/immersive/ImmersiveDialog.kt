/*
 * Lets a dialog window draw behind the system bars and sets whether those bars use a light
 * appearance. applyLightBars chooses a path by API level. From API 30 it sets decor system UI
 * layout flags, window layout flags, bar colors and the light-bar visibility flags. Below API 30
 * it turns off decor fitting and sets only the navigation bar appearance through the WindowCompat
 * insets controller. A dialog without a window is left unchanged.
 */
package com.landalia.widget_common.immersive

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat

fun <T : Dialog> T.makeDialogImmersive() {
    applyLightBars()
}

fun <T : Dialog> T.applyLightBars(showLight: Boolean = true) {
    if (Build.VERSION.SDK_INT >= 30) {
        applyTransparentBars(showLight)
    } else {
        applyLegacyLightBars(showLight)
    }
}

private fun <T : Dialog> T.applyLegacyLightBars(showLight: Boolean) {
    window?.let { window ->
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightNavigationBars = showLight
    }
}

private fun <T : Dialog> T.applyTransparentBars(showLight: Boolean) {
    window?.let { window ->
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.addFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        )
        window.navigationBarColor = Color.parseColor("#01000000")
        window.statusBarColor = Color.parseColor("#01000000")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each light flag is ORed in when showLight is true and masked out otherwise, so the
            // layout flags set above stay in place.
            window.decorView.systemUiVisibility = if (showLight) {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
            window.decorView.systemUiVisibility = if (showLight) {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
