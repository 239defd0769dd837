/*
 * Hands content a remembered scope, a remembered interaction source, a Style built from the given
 * block and a StyleState read from that source's press state. The scope and source survive
 * recomposition, while the Style and StyleState are rebuilt on each one.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prinodex.kmpbase.architecture.style.Style
import com.prinodex.kmpbase.architecture.style.StyleScope
import com.prinodex.kmpbase.architecture.style.StyleState
import com.prinodex.kmpbase.architecture.style.rememberUpdatedStyleState

@Composable
fun Styleable(
    enabled: Boolean = true,
    style: StyleScope.() -> Unit,
    content: @Composable (styleableScope: StyleableScope, interactionSource: MutableInteractionSource, style: Style, state: StyleState) -> Unit,
) {
    val scope = remember { object : StyleableScope {} }
    val interactionSource = remember { StyleableMutableInteractionSource() }
    // The update lambda runs on every recomposition, so a changed enabled flag reaches the state
    // passed to content.
    val state = rememberUpdatedStyleState(interactionSource) {
        it.isEnabled = enabled
    }

    content.invoke(
        scope,
        interactionSource,
        Style { style() },
        state
    )
}
