/*
 * On Android, the app font family is the platform default.
 */
package com.prinodex.kmpbase.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

@Composable
internal fun appFontFamily(): FontFamily = FontFamily.Default
