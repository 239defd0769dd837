/*
 * Supplies the app theme from one shared, mutable theme state, so calling changeThemeData
 * recomposes every active PrinodexTheme with new colors, shapes and typography. Around the content
 * it provides the current locale and a density whose font scale has been adjusted. It also sets a
 * Material 2 typography built from the app font family and removes the default press indication.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material3.MaterialTheme as MaterialThemeM3
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.prinodex.kmpbase.resource.text.LocalLocale
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared by every PrinodexTheme; starts as DefaultThemeData.
 */
private val themeData = MutableStateFlow<IThemeData>(DefaultThemeData)

@Composable
fun PrinodexTheme(content: @Composable () -> Unit) {
    // Collecting as state makes this composable recompose whenever changeThemeData emits a new
    // value.
    val themeDataState = themeData.collectAsState()
    val systemDensity = LocalDensity.current
    val fontScale = resolveFontScale(systemDensity.fontScale)
    // Only the font scale is replaced, so dp-based sizes stay as the system set them.
    val resolvedDensity = Density(density = systemDensity.density, fontScale = fontScale)

    CompositionLocalProvider(LocalLocale provides PrinodexLocale.current) {
        CompositionLocalProvider(LocalDensity provides resolvedDensity) {
            // The Material 2 theme only gets the font family, while the Material 3 theme below
            // takes everything from theme data.
            MaterialTheme(typography = Typography(appFontFamily())) {
                MaterialThemeM3(
                    colorScheme = themeDataState.value.colorScheme,
                    shapes = themeDataState.value.shapes,
                    typography = themeDataState.value.typography,
                ) {
                    // NoIndication replaces the default press feedback for all content.
                    CompositionLocalProvider(LocalIndication provides NoIndication) {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Because StateFlow skips values equal to the current one, passing an equal theme triggers no
 * recomposition.
 */
fun changeThemeData(newThemeData: IThemeData) {
    themeData.update { newThemeData }
}
