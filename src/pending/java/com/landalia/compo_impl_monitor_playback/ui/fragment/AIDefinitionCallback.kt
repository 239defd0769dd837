/*
 * Links an AI-definition auto-open request to the fragment view and player that existed when the
 * request was made.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import android.util.Size
import android.view.View
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM
import app.player2.MonitorPlayer
import playback.PlaybackSettings

internal class AIDefinitionCallback(
    private val fragment: LocalPlaybackFragment,
    private val view: View,
    private val player: MonitorPlayer,
    private val deviceId: String
) : PlaybackAIDefinitionVM.AutoOpenCallback {
    override val size: Size
        get() = Size(player.frameRate, player.videoQuality)

    override fun onResult(isOpen: Boolean) {
        PlaybackSettings.getInstance().setAiOpenResult(deviceId, isOpen)
        // The result is always stored per device, but the selection is resynced only if the
        // fragment still shows the same view.
        if (fragment.view == view) {
            fragment.syncAISelected()
        }
    }

    override fun isCurrent(): Boolean {
        return fragment.view == view && fragment.mPlayerFunction?.player == player
    }
}
