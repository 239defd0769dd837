/*
 * Holds one shared composable that shows a PrinodexCheckBox whose checked flag lives in remembered
 * local state and starts unchecked.
 */
package com.prinodex.kmpbase.uiwidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsPrinodexCheckBox {
    internal val lambda_554241268: @Composable () -> Unit = @Composable {
        // The remembered flag survives recomposition, and each click writes the new value back, so
        // the box toggles.
        var checked by remember { mutableStateOf(false) }
        PrinodexCheckBox(
            checked = checked,
            onCheckedChange = { checked = it }
        )
    }
}
