/*
 * On Android, the given font scale is returned unchanged.
 */
package com.prinodex.kmpbase.theme

internal fun resolveFontScale(fontScale: Float): Float = fontScale
