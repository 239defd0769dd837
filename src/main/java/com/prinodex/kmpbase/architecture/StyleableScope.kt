/*
 * Forwards focus changes only to StyleableMutableInteractionSource, and ignores any other source.
 */
package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusState

interface StyleableScope {
    suspend fun onFocusChanged(source: MutableInteractionSource, state: FocusState) {
        (source as? StyleableMutableInteractionSource)?.onFocusChanged(state)
    }
}
