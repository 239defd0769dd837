/*
 * Frozen style fields where null means unset; pressed holds the override read while pressed.
 */
package com.prinodex.kmpbase.architecture.style

internal data class StyleValues(
    val alpha: Float? = null,
    val pressed: StyleValues? = null,
)
