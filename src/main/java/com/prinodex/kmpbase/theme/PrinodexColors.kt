/*
 * Holds the app's fixed ARGB color palette, and each getter builds a new Color when read.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.ui.graphics.Color

object PrinodexColors {
    val primary: Color get() = Color(0xFF2976FF)
    /**
     * Alpha 0x29 makes a translucent primary, about 16% opacity.
     */
    val primarySubtle: Color get() = Color(0x292976FF)
    val pageBackground: Color get() = Color(0xFFF9F9F9)
    val divider: Color get() = Color(0xFFE2E2E2)
    val controlDivider: Color get() = Color(0xFFBBBBBB)
    val dividerStrong: Color get() = Color(0xFFCCCCCC)

    val textPrimary: Color get() = Color(0xFF222222)
    /**
     * Black at alpha 0x61, about 38% opacity.
     */
    val textSecondary: Color get() = Color(0x61000000)
    val textTertiary: Color get() = Color(0xFF999999)
    val textMuted: Color get() = Color(0xFFB2B2B2)
    val textCalendar: Color get() = Color(0xFF333333)

    val black: Color get() = Color(0xFF000000)
    /**
     * Alpha 0x99 gives 60% opacity, matching the name.
     */
    val black60: Color get() = Color(0x99000000)
    val white: Color get() = Color(0xFFFFFFFF)
    val transparent: Color get() = Color(0x00000000)
    /**
     * Black at alpha 0x73, about 45% opacity.
     */
    val scrim: Color get() = Color(0x73000000)

    val mediaPlaceholder: Color get() = Color(0xFFD9D9D9)
}
