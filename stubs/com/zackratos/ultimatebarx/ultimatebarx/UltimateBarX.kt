// Stand-in for the UltimateBarX library (status and navigation bar styling), which Maven Central
// does not serve: applies a BarConfig to the window's status or navigation bar.
package com.zackratos.ultimatebarx.ultimatebarx

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig

fun FragmentActivity.statusBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    window.statusBarColor = config.color
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = config.light
}

fun FragmentActivity.navigationBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    window.navigationBarColor = config.color
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = config.light
}
