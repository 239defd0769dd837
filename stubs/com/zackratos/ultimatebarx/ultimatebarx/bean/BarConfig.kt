// Stand-in for the UltimateBarX library (status and navigation bar styling), which Maven Central
// does not serve: the bar settings the app's immersive helpers fill in.
package com.zackratos.ultimatebarx.ultimatebarx.bean

import android.graphics.Color

class BarConfig {
    var color: Int = Color.TRANSPARENT
    var fitWindow: Boolean = false
    var light: Boolean = false
}
