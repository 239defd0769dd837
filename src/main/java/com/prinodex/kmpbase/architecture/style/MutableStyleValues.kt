/*
 * Mutable builder that StyleScope writes into; toStyleValues freezes its fields and leaves unset
 * ones null.
 */
package com.prinodex.kmpbase.architecture.style

internal class MutableStyleValues {
    var alpha: Float? = null
    var pressed: StyleValues? = null

    fun toStyleValues(): StyleValues = StyleValues(
        alpha = alpha,
        pressed = pressed,
    )
}
