package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes into a MutableState owned by the caller.
 */
internal class LoadingStateCollector(
    private val loadingState: MutableState<Boolean>,
) : FlowCollector<Triple<Boolean, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<Boolean, Boolean, Boolean>) {
        val (loading, running, blocked) = value
        // Only flag the state when the first flag is set and neither of the others is.
        if (loading && !running && !blocked) {
            // Any other combination leaves the current value unchanged.
            loadingState.value = true
        }
    }
}
