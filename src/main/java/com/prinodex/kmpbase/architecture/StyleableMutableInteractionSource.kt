/*
 * Turns FocusState changes into FocusInteraction events on a delegated MutableInteractionSource,
 * so each Unfocus ends the Focus it belongs to.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusState

internal class StyleableMutableInteractionSource constructor(
    source: MutableInteractionSource = MutableInteractionSource()
) : MutableInteractionSource by source {
    // 失去焦点时用来发出对应 Unfocus 的 Focus
    private var lastFocusInteraction = null as FocusInteraction.Focus?

    suspend fun onFocusChanged(state: FocusState) {
        if (state.isFocused) {
            val focus = FocusInteraction.Focus()
            lastFocusInteraction = focus
            emit(focus)
        } else {
            // If there is no stored Focus, an unfocused state sends nothing, so repeated unfocus
            // calls are ignored.
            lastFocusInteraction?.also {
                // The field is cleared before sending, so one Focus is never ended twice.
                lastFocusInteraction = null
                emit(FocusInteraction.Unfocus(it))
            }
        }
    }
}
