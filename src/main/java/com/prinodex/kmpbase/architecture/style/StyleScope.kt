/*
 * Receiver for style blocks that writes into the builder it wraps.
 */
package com.prinodex.kmpbase.architecture.style

class StyleScope internal constructor(
    private val values: MutableStyleValues
) {
    fun alpha(alpha: Float) {
        values.alpha = alpha
    }

    internal fun setPressedStyle(block: StyleScope.() -> Unit) {
        // The nested block writes to a separate builder, and a repeat call replaces the earlier
        // pressed style.
        values.pressed = MutableStyleValues().apply {
            StyleScope(this).block()
        }.toStyleValues()
    }
}
