/*
 * Item callbacks for state, progress and error, each defaulting to a no-op so implementers
 * override only what they need.
 */
package com.gw.player.mediaitem

import com.gw.player.constants.MediaItemState

interface IMediaItemStateListener {
    fun onStateChange(state: MediaItemState) {}
    fun onProgressChange(progress: Float) {}
    fun onError(error: Int) {}

    /**
     * Takes a raw integer state; MediaItemImpl converts it with MediaItemState.transform and
     * forwards it as onStateChange.
     */
    @Deprecated("Use onStateChange")
    fun onUpdateSate(state: Int) {}
}
