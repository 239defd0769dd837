/*
 * Declares the callbacks a monitor screen component raises or receives: cloud and smart-alert
 * toggles, snapshots and recordings, PTZ direction, focus and presets, talk and video call, light
 * and expel controls, event playback and scrolling, and showing or hiding panels and guides.
 * NotifyMonitorManager keeps implementations in lists keyed by device id, so several objects can
 * listen to the same device.
 */
package monitor.control

import android.view.View
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.entity.PlaybackStatus
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead

interface MonitorDataListener {
    fun openCloud(uid: String, open: Boolean, autoChargeStatus: Boolean, fromMonitor: Boolean)


    fun openSmartAlert(uid: String, isOpen: Boolean, fromAlarm: Boolean)


    /**
     * The defaults for snapType (1) and view (null) are set here. Kotlin forbids overrides from
     * redeclaring them, so every implementation receives these values when callers leave the
     * arguments out.
     */
    fun onSnapSuccess(uid: String, snapType: Int = 1, view: View? = null)


    fun onRecordOrDownLoadSuccess(
        uid: String,
        recordOrDownloadType: Int,
        dismissView: View?
    )


    //删除事件
    fun deleteEvent()

    fun onTalkModeChanged(uid: String)

    fun setCamPtzDir(code: Int, direction: DirectionControlView.SupportDirection)

    fun onExpelStatusChanged(uid: String, enable: Boolean, msg: String)

    fun actionChangeFocusAndZoom(uid: String, actionType: IoTChangeFocusView.ActionType)

    fun changeFocus(focus: Boolean)

    fun downloadEventResult(playPwd: String, res: DownloadState)

    /**
     * The path and flags go in, and the outcome comes back later through listener as two Booleans
     * and a String rather than as a return value.
     */
    fun presetSnap(
        path: String,
        noSave: Boolean,
        camId: Int,
        listener: (Boolean, Boolean, String) -> Unit
    )

    fun shakeHead(
        uId: String,
        x: Int,
        y: Int,
        type: PenetrateShakeHead.TouchType
    )

    fun downloadEvent(content: View?)

    fun changeLaserStatus(uid: String, isLight: Boolean)


    fun changeExpelStatus(uid: String, isOn: Boolean)


    fun changeWhiteLightStatus(uid: String, enableLight: Boolean)


    fun onWhiteLightStatusChanged(uid: String, isSupport: Boolean)


    fun onLaserStatusChanged(uid: String, isSupport: Boolean)


    fun onPanoramaModeSelect(ptzView: View, mode: Int)


    fun onPlayBack(eventInfo: EventInfo, isPrev: Boolean, isLongPress: Boolean)

    fun talkTouchDown()

    fun talkTouchUp()

    fun startTalking()

    fun stopTalking()

    /**
     * A suspend function, so it can only be called from a coroutine or from another suspend
     * function. The caller gets the Boolean once it resumes.
     */
    suspend fun onSwitchCameraOn(): Boolean

    fun onVideoCallStatusChanged(uid: String, status: Boolean)

    fun onEventScrollUp(isUpAndDown: Boolean)

    fun onEventScrollHeight(translationY: Float)

    fun overZoom(over: Boolean)

    fun onMonitor()

    fun onFinishMonitor(uid: String)

    fun startOrStopVideoCall(uid: String, isOpen: Boolean)

    fun onThreeCamPorVideoChanged(status:Boolean)

    fun onResetDeviceName(newContactName: String)

    fun onNoEvent()

    fun onChangeEvent(noEvent: Boolean)


    fun onEventEmptyNotifyShowPtz()

    fun onPlaybackPlaying()

    fun onResetPtz()

    fun onNotifyWatchNumAndSpeed(uid: String, str: CharSequence)

    fun onEventPlayStatus(status: PlaybackStatus)

    fun onEventPlayDuration(duration: Long, totalDuration: Long)

    fun gunBallDeviceDismissPtz()

    fun onNotifyDeviceInfoChange()

    fun onPlaybackGuide(view: View?, showFirstTime: Boolean)

    fun onDevShowFrameUpdate(uid: String, isShowFrame: Boolean)

    fun onMonitorGuideFinish(uid: String)

    fun showPtzGuide(show: Boolean)

    fun showFunctionBar(show: Boolean)

    fun showPtzControl(show: Boolean, isOpenSmartAlert: Boolean)

    fun showPanoramaMode(show: Boolean)


    fun showWhiteLightView(show: Boolean)


    fun callClick()

    fun onWorkModeChanged(uid: String)


    fun onDestroyActivity()

    fun onCloseUpChanged(uid: String)


    //展示预置位控制弹窗（云台）
    fun showPresetDialog()

    fun showBirdSummon(show: Boolean)

    fun showTalkPopup()

    fun shakeToPreset(presetId: Int, screenId: Int)
    
    fun shakeToPresetReceive(screenId: Int)
}
