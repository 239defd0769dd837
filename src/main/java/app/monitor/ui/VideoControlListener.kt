/*
 * Declares the callbacks a video monitoring screen's controls invoke, from talk, mute, record and
 * snapshot to PTZ, full screen, call, and light or expel toggles. Methods that take a View receive
 * the view that fired, which may be null.
 */
package app.monitor.ui

import android.view.View

interface VideoControlListener {
    fun onWorkModeClick()
    fun onLandBackClick()
    fun startOrStopVideoCall(isStart: Boolean)
    fun onChangedVideoViewSize(view: View?)
    fun onStartTalk()
    fun onStopTalk()
    fun onMute()
    fun onDefinition(view: View?)
    fun onRecord(view: View?)
    fun onSnap(view: View?)
    fun onPtzClick(): Boolean
    fun onPtz(isHorizontal: Boolean)
    fun onFullScreen()
    fun onFunctionClick(v: View?, tag: Int)
    fun changeCamVideoViewType(cam: Boolean)
    fun onCall()
    fun changeExpelStatus()
    fun changeLaserStatus(laserStatus: Boolean)
    fun changeWhiteLightStatus(whiteLightStatus: Boolean)
}
