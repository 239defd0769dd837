/*
 * Passes back presses to the AndroidX activity-compose BackHandler while enabled is true.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.runtime.Composable

@Composable
fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
    androidx.activity.compose.BackHandler(enabled = enabled, onBack = onBack)
}
