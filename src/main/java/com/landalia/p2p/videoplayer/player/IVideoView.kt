/*
 * Exposes a view's audio and video renderers, either of which may be null.
 */
package com.landalia.p2p.videoplayer.player

import com.landalia.p2p.videoplayer.render.IAudioRender
import com.landalia.p2p.videoplayer.render.IVideoRender

interface IVideoView {
    val audioRender: IAudioRender?
    val videoRender: IVideoRender?
}
