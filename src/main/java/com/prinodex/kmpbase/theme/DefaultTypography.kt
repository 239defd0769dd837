/*
 * Builds a Material 3 Typography whose fifteen text styles are the library defaults, with only the
 * font family replaced by the app font.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

/**
 * Material 3's text styles in the app font, as PrinodexTheme gives Material 2 components.
 */
@Composable
internal fun defaultTypography(): Typography {
    // Read once so that every style below shares the same family.
    val family = appFontFamily()
    // Making a default Typography the receiver lets the bare names below read its styles; copy
    // keeps each style's size, weight, line height and spacing.
    return with(Typography()) {
        Typography(
            displayLarge = displayLarge.copy(fontFamily = family),
            displayMedium = displayMedium.copy(fontFamily = family),
            displaySmall = displaySmall.copy(fontFamily = family),
            headlineLarge = headlineLarge.copy(fontFamily = family),
            headlineMedium = headlineMedium.copy(fontFamily = family),
            headlineSmall = headlineSmall.copy(fontFamily = family),
            titleLarge = titleLarge.copy(fontFamily = family),
            titleMedium = titleMedium.copy(fontFamily = family),
            titleSmall = titleSmall.copy(fontFamily = family),
            bodyLarge = bodyLarge.copy(fontFamily = family),
            bodyMedium = bodyMedium.copy(fontFamily = family),
            bodySmall = bodySmall.copy(fontFamily = family),
            labelLarge = labelLarge.copy(fontFamily = family),
            labelMedium = labelMedium.copy(fontFamily = family),
            labelSmall = labelSmall.copy(fontFamily = family),
        )
    }
}
