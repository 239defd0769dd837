/*
 * Supplies a video view for a given top offset, height and width, or null, and decides per
 * position whether a view is accepted.
 */
package app.sdcard.playback

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView

interface VideoViewCallback {
    fun onAddView( top: Int,  heightSize: Int,  widthSize: Int): GwVideoView?
    fun accept(videoView: IGwVideoView, position: Int): Boolean
}
