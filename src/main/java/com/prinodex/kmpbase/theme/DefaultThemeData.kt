/*
 * Provides the default theme values: shapes come from the current MaterialTheme, typography comes
 * from defaultTypography, and colors come from a light color scheme with a white background and
 * surface.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * 全局默认的 ThemeData
 */
 object DefaultThemeData: IThemeData {

    override val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.shapes

    override val typography: Typography
        @Composable
        get() = defaultTypography()

    override val colorScheme: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = lightColorScheme(
            background = Color.White,
            surface = Color.White
        )
}
