/*
 * Renders the suggestion at an index as an action pill. Its text color and clickability depend on
 * whether the renderer is active.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion

internal class SuggestionItemRenderer(
    private val suggestions: List<AiChatSuggestion>,
    private val isActive: Boolean,
    private val onSuggestionSelected: (AiChatSuggestion) -> Unit,
) {
    @Composable
    fun renderSuggestion(scope: LazyItemScope, index: Int) {
        val suggestion = suggestions[index]
        // When inactive, the pill gets the lilac text color and a null onClick, so tapping it
        // calls no handler here. When active, it gets jade text and the selected suggestion is
        // passed to the callback.
        actionPill(
            text = suggestion.text,
            color = CalriNixColors.colorBreeze,
            textColor = if (isActive) CalriNixColors.colorJade else CalriNixColors.colorLilac,
            onClick = if (isActive) {
                { onSuggestionSelected(suggestion) }
            } else {
                null
            },
        )
    }
}
