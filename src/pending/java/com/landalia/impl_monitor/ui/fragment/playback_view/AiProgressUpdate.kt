package com.landalia.impl_monitor.ui.fragment.playback_view

import android.view.View
import player.state.PlayState

internal class AiProgressUpdate(
    private val fragment: PlayBackViewFragment,
    private val status: PlayState
) {
    fun update() {
        // The status must be a GoneState; any other PlayState throws ClassCastException.
        fragment.mViewBinding.aiProgress.visibility = if ((status as PlayState.Gone).gone) View.GONE else View.VISIBLE
    }
}
