/*
 * Live view player that adds stream definition selection, stuck-playback metrics, and accessors
 * for intercom and video call objects.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.iotvideo.player.entity.OnStuckMetricListener
import com.landalia.iotvideo.player.entity.StuckMetric

interface ILivePlayer : IIoTPlayer {
    fun setDefinition(
        definition: VideoDefinition,
        callback: IIoTCallback<ErrorInfo?>? = null
    )

    /**
     * Takes a map keyed by Int, so several definitions can be set in one call with a single
     * optional callback.
     */
    fun setDefinitions(
        definitions: Map<Int, VideoDefinition>,
        callback: IIoTCallback<ErrorInfo?>? = null
    )

    fun getDefinitions(): Map<Int, VideoDefinition>

    fun configStuckMetric(
        stuckMetric: StuckMetric,
        stuckMetricListener: OnStuckMetricListener?
    )

    fun getIntercom(): IIntercom

    fun getVideoCall(): IVideoCall
}
