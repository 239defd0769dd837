/*
 * Callbacks for player controls: several pass the View that was acted on, and toggles pass their
 * new Boolean state.
 */
package app.player.events

import android.view.View

interface PlayerEventListener {

    fun onFullScreen()
    fun onQuitFullScreen()

    fun onThreeCamSplit(isFullScreen: Boolean)

    fun onPlaybackMute(mute: Boolean)

    fun onLandChangeViewType(isChecked: Boolean)

    fun onPlayRate(viewId:Int, playRateView: View)

    fun onPlayPause()

    fun onPanorama(panoramaView: View)

    fun onPlaybackSnap(snapView: View)

    fun onRecord(recordView: View)
}
