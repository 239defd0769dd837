/*
 * Holds fixed colors and gradient brushes as vals on one object, built once on first access and
 * then shared. Brushes use literal colors rather than the named entries, except brushHeader, which
 * uses colorClear.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal object CalriNixColors {

    /**
     * Values are 0xAARRGGBB, so a leading FF means fully opaque.
     */
    val colorSky = Color(0xFF596EF3)
    val colorMist = Color(0xFF84A9FF)
    val colorIndigo = Color(0xFF5268EF)
    val colorDeepBlue = Color(0xFF498BFF)
    val colorCoral = Color(0xFFFF7A3D)
    val colorJade = Color(0xFF202334)
    val colorAmber = Color(0xFF676F82)
    val colorViolet = Color(0xFF9097A8)
    val colorLilac = Color(0xFFA7ADBA)
    val colorIce = Color(0xFFCDDFFF)
    val colorWhite = Color(0xFFFFFFFF)
    /**
     * Alpha 0xE6 is 230/255, about 90% opaque black.
     */
    val colorShade = Color(0xE6000000)
    val colorSlate = Color(0xF7FFFFFF)
    /**
     * Same RGB as colorGlow, at alpha 0x14, about 8%.
     */
    val colorHaze = Color(0x142976FF)
    val colorGlow = Color(0xFF2976FF)
    val colorNavy = Color(0xE6000000)
    val colorPearl = Color(0xFF9EA4AD)
    val colorFrost = Color(0xFFD8DCE5)
    val colorTeal = Color(0xFF2976FF)
    val colorRose = Color(0xFFF2F4F8)
    val colorPeach = Color(0xFFE5EAF3)
    val colorMint = Color(0x66FFFFFF)
    val colorCloud = Color(0xFFEAF0FF)
    val colorSilver = Color(0xFFE9EEF7)
    val colorClear = Color.Transparent
    val colorDim = Color(0xEBFFFFFF)
    val colorSoft = Color(0xFFD3DDEA)
    val colorPale = Color(0xFFE24A4A)
    /**
     * Alpha 0x33 is 51/255, about 20%.
     */
    val colorTint = Color(0x335B6AF0)
    val colorBreeze = Color(0xEDFFFFFF)
    val colorMute = Color(0xBFFFFFFF)
    val colorFog = Color(0xFFEEF4FB)

    /** 全透明的纵向渐变。 */
    val brushHeader = Brush.verticalGradient(
        colors = listOf(colorClear, colorClear),
    )

    /**
     * Default start is the top-left and default end is infinite, which resolves to the
     * bottom-right of the drawn area, giving a diagonal.
     */
    val brushAccent = Brush.linearGradient(
        colors = listOf(Color(0xEFFFFFFF), Color(0xCFFFFFFF)),
    )

    /**
     * Three stops are placed at 0, 0.5 and 1 along the diagonal.
     */
    val brushPrimary = Brush.linearGradient(
        colors = listOf(Color(0xFF5CF2FF), Color(0xFFD35DFF), Color(0xFF2951FF)),
    )

    val brushSecondary = Brush.linearGradient(
        colors = listOf(Color(0xFF68D8EB), Color(0xFF738AFB)),
    )

    /**
     * Infinite coordinates resolve to the drawn width or height, so this runs from bottom-left to
     * top-right.
     */
    val brushSurface = Brush.linearGradient(
        colors = listOf(Color(0xFFB26EFF), Color(0xFF2272FF)),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f),
    )

    val brushBubble = Brush.horizontalGradient(
        colors = listOf(Color(0xFFFFB000), Color(0xFFFF6B1A)),
    )

    /**
     * Four evenly spaced stops sit at 0, 1/3, 2/3 and 1, so the tint fades to white over the top
     * third, and the rest stays white.
     */
    val brushCard = Brush.verticalGradient(
        colors = listOf(Color(0xFFFFECD8), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFFFFFFF)),
    )

    val colorOverlay = Color(0x1F4C8BFF)

    val brushWarm = Brush.horizontalGradient(
        colors = listOf(Color(0xFFFFAD00), Color(0xFFFF7500)),
    )

    val colorOnPrimary = Color(0xFFFFFFFF)

    /**
     * Black at alpha 0x14, about 8%.
     */
    val colorVeil = Color(0x14000000)
}
