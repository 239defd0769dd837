/*
 * Defines the theme values read during composition: colors, typography and shapes.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

interface IThemeData {
    val colorScheme: ColorScheme
        @Composable
        @ReadOnlyComposable
        get

    /**
     * This getter is not read-only composable, so implementations may call composables that
     * remember state.
     */
    val typography: Typography
        @Composable
        get

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get
}
