/*
 * Links style definitions to runtime state: pressed nests a sub-style, rememberUpdatedStyleState
 * builds state from an interaction source, and styleable merges styles into one alpha modifier.
 */
package com.prinodex.kmpbase.architecture.style

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

fun StyleScope.pressed(
    block: StyleScope.() -> Unit
) {
    setPressedStyle(block)
}

@Composable
fun rememberUpdatedStyleState(
    interactionSource: InteractionSource,
    update: (StyleState) -> Unit,
): StyleState {
    val isPressed by interactionSource.collectIsPressedAsState()
    val state = StyleState(isPressed)

    update(state)
    return state
}

fun Modifier.styleable(
    styleState: StyleState,
    vararg styles: Style
): Modifier {
    var alpha: Float? = null

    styles.forEach { style ->
        if (style.values.alpha != null) {
            alpha = style.values.alpha
        }

        // Later styles override earlier ones, and pressed alpha applies only when enabled and
        // pressed; for example, base 0.5 with pressed 0.2 gives 0.2 while pressed and 0.5
        // otherwise.
        if (!styleState.isEnabled || !styleState.isPressed) {
            return@forEach
        }

        style.values.pressed?.let { values ->
            if (values.alpha != null) {
                alpha = values.alpha
            }
        }
    }

    // If no style sets alpha, the modifier is returned unchanged.
    return alpha?.let {
        this.alpha(it)
    } ?: this
}
