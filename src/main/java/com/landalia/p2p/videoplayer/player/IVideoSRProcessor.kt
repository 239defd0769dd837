/*
 * Takes one VideoSRFrame and returns a processed frame, or null.
 */
package com.landalia.p2p.videoplayer.player

interface IVideoSRProcessor {

    fun process(frame: VideoSRFrame): VideoSRFrame?
}
