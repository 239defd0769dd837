/*
 * Holds optional display settings for a tip: an on/off flag, text, color, size and icon.
 */
package app.config4

import androidx.annotation.ColorInt

class TipConfig {
    var enabled: Boolean = false

    var text: CharSequence? = null
    @ColorInt
    var textColor: Int? = null
    var textSize: Float? = null

    var icon: Int? = null

}
