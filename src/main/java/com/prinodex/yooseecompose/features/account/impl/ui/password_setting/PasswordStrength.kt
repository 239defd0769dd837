/*
 * Strength levels, each giving how many indicator segments to fill and in which color.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import androidx.compose.ui.graphics.Color

internal enum class PasswordStrength(val segmentCount: Int, val color: Color) {
    Empty(0, Color.Transparent),
    Weak(1, Color(0xFFFF4D4F)),
    Medium(2, Color(0xFFFF8A00)),
    Strong(3, Color(0xFF34C759)),
}
