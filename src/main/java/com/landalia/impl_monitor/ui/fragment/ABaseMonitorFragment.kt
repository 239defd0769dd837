/*
 * Base fragment for monitor screens that subscribes itself, per device id, to NotifyMonitorManager
 * for data and status callbacks, and to DevPermissionEventBus. Subscriptions start in
 * onPreViewCreate and end in onDestroyView. Subclasses can turn on sensor-driven rotation through
 * supportAutoChangeOrientation and canChangeOrientation: an OrientationEventListener passes raw
 * angles through getOrientationByRotation, and the result is applied only when the system
 * auto-rotate setting is on. When the monitored device changes, onChangeMonitorDevice subscribes
 * the new id at once and drops the old id after a short delay, but only if getCurrentDeviceId has
 * moved on by then. Most listener overrides are empty defaults, so subclasses override only the
 * callbacks they need.
 */
package com.landalia.impl_monitor.ui.fragment

import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.direction_control.DirectionControlView
import com.landalia.direction_control.IoTChangeFocusView
import com.landalia.impl_monitor.entity.PlaybackStatus
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import app.device2.DevPermissionEventBus
import app.app.AppBuildInfo
import app.device.permission.DevicePermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.componentlocator.ServiceLocator
import com.landalia.lib_base_architecture.vm.ABaseVM
import monitor.control.MonitorDataListener
import monitor.control.MonitorStatusListener
import monitor.control.NotifyMonitorManager
import java.util.ArrayList

/**
 * Every add and remove call here is keyed by getCurrentDeviceId(). A subclass must therefore
 * return a stable id from before view creation until the view is destroyed, or change it only
 * through onChangeMonitorDevice.
 */
abstract class ABaseMonitorFragment<VB : ViewDataBinding, VM : ABaseVM> : ABaseMVVMDBFragment<VB, VM>(),
    MonitorDataListener, DevPermissionEventBus.DevPermissionListener, MonitorStatusListener {

    companion object {
        private const val TAG = "ABaseMonitorFragment"

        const val KEY_MONITOR_CONFIG = "monitor_device_id"
        /**
         * Compared with Settings.System.ACCELEROMETER_ROTATION, where 1 means the user has
         * auto-rotate enabled.
         */
        private const val SYS_ROTATION_OPEN_STATUS = 1

    }

    /**
     * Created lazily and set back to null on disable, so each enable after a disable builds a
     * fresh listener.
     */
    private var mOrientationEventListener: OrientationEventListener? = null

    /**
     * Read at registration, at removal, and when closing the PTZ guide, so it must already be
     * valid when onPreViewCreate runs.
     */
    abstract fun getCurrentDeviceId(): String

    /**
     * The orientation listener is started only for subclasses that opt in. The fragment is then
     * added to both per-device lists in NotifyMonitorManager and to the permission bus, and each
     * of these is undone in onDestroyView.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        if (supportAutoChangeOrientation()) {
            enableOrientationListener()
        }
        addOnNotifyMonitorDataChangedListener(getCurrentDeviceId())
        addOnMonitorStatusListener(getCurrentDeviceId())
        DevPermissionEventBus.addListener(this)
    }

    /**
     * Removal uses the id current at destroy time. Listeners for an id that was replaced are
     * cleared only by the delayed step in onChangeMonitorDevice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView")
        disableOrientationListener()
        removeOnNotifyMonitorDataChangedListener(getCurrentDeviceId())
        removeOnMonitorStatusListener(getCurrentDeviceId())
        DevPermissionEventBus.removeListener(this)
    }

    open fun supportAutoChangeOrientation(): Boolean {
        return false
    }

    private fun enableOrientationListener() {
        if (mOrientationEventListener == null) {
            // Built on the application context rather than the activity. Every sensor angle goes
            // to changeOrientation.
            mOrientationEventListener = object : OrientationEventListener(AppBuildInfo.application) {
                override fun onOrientationChanged(rotation: Int) {
                    changeOrientation(rotation)
                }
            }
        }
        mOrientationEventListener?.enable()
    }

    private fun disableOrientationListener() {
        mOrientationEventListener?.disable()
        mOrientationEventListener = null
    }

    /**
     * onRotation sees every angle, even when nothing changes. The requested orientation is then
     * left alone if it already matches, or if auto-rotate is off, or if canChangeOrientation is
     * false. Because canChangeOrientation defaults to false, a subclass must override both it and
     * supportAutoChangeOrientation to get rotation.
     */
    private fun changeOrientation(rotation: Int) {
        val orientationByRotation = getOrientationByRotation(rotation)
        val currentOrientation = activity?.requestedOrientation
        onRotation(rotation)
        if (currentOrientation != null && orientationByRotation == currentOrientation) {
            return
        }
        if (SYS_ROTATION_OPEN_STATUS == getRotationStatus() && canChangeOrientation()) {
            activity?.requestedOrientation = orientationByRotation
        }
    }

    /**
     * A missing setting leaves the result at 0, which changeOrientation treats as auto-rotate off.
     */
    private fun getRotationStatus(): Int {
        var rotation = 0
        try {
            rotation = Settings.System.getInt(
                AppBuildInfo.application.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return rotation
    }

    open fun onRotation(rotation: Int) {}

    open fun canChangeOrientation(): Boolean {
        return false
    }

    /**
     * Maps the sensor angle to an orientation. For example, 30 and 320 give PORTRAIT, 90 gives
     * REVERSE_LANDSCAPE, 180 gives REVERSE_PORTRAIT, and 270 gives LANDSCAPE. Values outside
     * 0..359, such as the listener's -1 for an unknown tilt, match no branch and keep the PORTRAIT
     * default.
     */
    open fun getOrientationByRotation(rotation: Int): Int {
        var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (rotation >= 0 && rotation < 46 || rotation > 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (46 <= rotation && rotation < 136) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else if (136 <= rotation && rotation < 226) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        } else if (226 <= rotation && rotation < 316) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        return orientation
    }

    private fun addOnMonitorStatusListener(deviceId: String) {
        NotifyMonitorManager.addOnMonitorStatusListener(deviceId, this)
    }

    /**
     * Internal so that other classes in this module can drop the fragment from a device's status
     * list.
     */
    internal fun removeOnMonitorStatusListener(deviceId: String) {
        NotifyMonitorManager.removeOnMonitorStatusListener(deviceId, this)
    }

    /**
     * Overrides must call super, or the new device is never subscribed. The old id is captured
     * while getCurrentDeviceId still returns it. After 333 ms, on the main thread, the old id's
     * listeners are removed only if the current id now differs. For example, switching from A to B
     * adds B at once, then removes A once the id reads B. If the id still reads A at that point,
     * A's listeners stay.
     */
    @CallSuper
    open fun onChangeMonitorDevice(deviceId: String) {
        addOnMonitorStatusListener(deviceId)
        addOnNotifyMonitorDataChangedListener(deviceId)
        val oldMonitorDeviceId: String = getCurrentDeviceId()
        // After a short delay, drop the listeners of the device that is no longer monitored
        MainScope().launch(Dispatchers.IO) {
            delay(333)
            launch(Dispatchers.Main) {
                if (oldMonitorDeviceId != getCurrentDeviceId()) {
                    removeOnMonitorStatusListener(oldMonitorDeviceId)
                    removeOnNotifyMonitorDataChangedListener(oldMonitorDeviceId)
                }
            }
        }

    }


    private fun addOnNotifyMonitorDataChangedListener(deviceId: String) {
        NotifyMonitorManager.addOnNotifyMonitorDataChangedListener(deviceId, this)
    }

    internal fun removeOnNotifyMonitorDataChangedListener(deviceId: String) {
        NotifyMonitorManager.removeOnNotifyMonitorDataChangedListener(
            deviceId,
            this@ABaseMonitorFragment
        )
    }

    /**
     * Returns the manager's list for the id, or a new empty list when the id is null or the
     * manager has none. Callers can iterate without null checks.
     */
    fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        deviceId?.let { deviceId ->
            val monitorDataChangedListener = NotifyMonitorManager.getDataChangedListeners(deviceId)
            monitorDataChangedListener?.let {
                return it
            }
        }
        return ArrayList()
    }

    /**
     * Same null handling as getNotifyMonitorDataChangedListenerList, but for status listeners.
     */
    fun getMonitorStatusListenerList(deviceId: String?): ArrayList<MonitorStatusListener> {
        deviceId?.let { deviceId ->
            val monitorStatusListener = NotifyMonitorManager.getMonitorStatusListeners(deviceId)
            monitorStatusListener?.let {
                return it
            }
        }
        return ArrayList()
    }

    /**
     * Hides the PTZ guide in every data listener of the current device, which includes this
     * fragment. The dismissal is stored once per listener under the signed-in user id, or "1" when
     * there is no account API or user id. With no listeners, nothing is stored.
     */
    fun closePtzGuide() {
        val list = getNotifyMonitorDataChangedListenerList(getCurrentDeviceId())
        for (item in list) {
            item.showPtzGuide(false)
            val accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
            MonitorSPUtils.getInstance().dismissPtzGuide(accountSPApi?.userId ?: "1")
        }
    }

    /**
     * From here on, most overrides are no-ops that only satisfy the listener interfaces.
     * Subclasses replace the ones they react to.
     */
    override fun onNotifyWatchNumAndSpeed(
        watchNum: String,
        speed: CharSequence,
    ) {
    }

    override fun onLaserStatusChanged(deviceId: String, isControlling: Boolean) {

    }

    override fun onWhiteLightStatusChanged(deviceId: String, status: Boolean) {

    }

    override fun onExpelStatusChanged(deviceId: String, success: Boolean, leftTime: String) {

    }

    override fun callClick() {

    }

    override fun deleteEvent() {

    }

    override fun startOrStopVideoCall(deviceId: String, isAccept: Boolean) {

    }

    override fun onVideoCallStatusChanged(deviceId: String, status: Boolean) {

    }

    override fun onMonitor() {

    }

    override fun onNotifyDeviceInfoChange() {

    }

    override fun onChangeEvent(isEventMode: Boolean) {

    }

    override fun onPlaying() {

    }

    override fun onPlaybackPlaying() {

    }

    override fun onNoEvent() {

    }

    override fun onDestroyActivity() {

    }

    override fun onTalkModeChanged(deviceId: String) {

    }

    override fun onWorkModeChanged(deviceId: String) {

    }

    override fun onCloseUpChanged(deviceId: String) {

    }

    override fun onDevShowFrameUpdate(deviceId: String, showFrame: Boolean) {

    }

    override fun onResetDeviceName(deviceName: String) {

    }

    override fun onFinishMonitor(deviceId: String) {
    }

    override fun onMonitorGuideFinish(deviceId: String) {
    }

    /**
     * Reached through the DevPermissionEventBus registration made in onPreViewCreate.
     */
    override fun onPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
    }

    override fun shakeToPreset(presetIndex: Int, shakeHeadId: Int) {

    }

    override fun shakeToPresetReceive(presetIndex: Int) {

    }

    override fun onResetPtz() {

    }

    override fun gunBallDeviceDismissPtz() {

    }

    override fun onSnapSuccess(path: String, msgId: Int, snapBV: View?) {

    }

    override fun onRecordOrDownLoadSuccess(path: String, isVideo: Int, recordBV: View?) {

    }

    override fun showPtzControl(
        isShow: Boolean,
        isEnablePTZ: Boolean
    ) {
    }

    /**
     * Not part of any interface here. It is a plain hook for subclasses.
     */
    open fun shareEvent() {

    }

    override fun downloadEvent(view: View?) {

    }

    override fun overZoom(isOver: Boolean) {

    }

    override fun onStartPlay() {

    }

    override fun onStopPlay() {

    }

    override fun startTalking() {

    }

    override fun stopTalking() {

    }

    override fun talkTouchDown() {

    }

    override fun talkTouchUp() {

    }

    override fun showTalkPopup() {
    }

    override fun showPresetDialog() {

    }

    override fun setCamPtzDir(camIndex: Int, direction: DirectionControlView.SupportDirection) {

    }

    override fun onPanoramaModeSelect(clickView: View, modeType: Int) {
    }

    override fun onThreeCamPorVideoChanged(isPor: Boolean) {
    }

    override fun showPanoramaMode(isShow: Boolean) {

    }

    override fun showBirdSummon(isShow: Boolean) {

    }

    override fun showFunctionBar(isShow: Boolean) {

    }

    override fun showWhiteLightView(isShow: Boolean) {

    }

    override fun showPtzGuide(isShow: Boolean) {

    }

    override fun onEventPlayDuration(currentTime: Long, duration: Long) {

    }

    override fun onEventPlayStatus(playbackStatus: PlaybackStatus) {

    }

    override fun changeExpelStatus(deviceId: String, isOn: Boolean) {
    }

    override fun changeWhiteLightStatus(deviceId: String, isOn: Boolean) {
    }

    override fun changeLaserStatus(deviceId: String, isOn: Boolean) {
    }

    override fun changeFocus(start: Boolean) {

    }

    override fun actionChangeFocusAndZoom(deviceId: String, type: IoTChangeFocusView.ActionType) {


    }

    /**
     * By default this reports that the camera was not switched on.
     */
    override suspend fun onSwitchCameraOn(): Boolean {
        return false
    }

    override fun onEventEmptyNotifyShowPtz() {

    }

    override fun onEventScrollUp(isScrollUp: Boolean) {

    }

    override fun onEventScrollHeight(heightFrac: Float) {

    }

    override fun shakeHead(
        deviceId: String,
        from: Int,
        shakeHead: Int,
        touchType: PenetrateShakeHead.TouchType
    ) {

    }

    override fun openCloud(
        deviceId: String,
        isOpen: Boolean,
        isFinishElement: Boolean,
        isSetFirstShow: Boolean
    ) {

    }

    override fun presetSnap(
        path: String,
        isChecked: Boolean,
        index: Int,
        listener: (Boolean, Boolean, String) -> Unit,
    ) {

    }

    override fun downloadEventResult(deviceId: String, downloadState: DownloadState) {

    }

    override fun openSmartAlert(deviceId: String, enable: Boolean, isEveryFrameCheck: Boolean) {

    }

    /**
     * Opens device settings only for a device that exists in the device list and for which
     * isMasterDevice is true. A null id, an unknown device or a missing API does nothing. The
     * auto-mode flag from IDevModelInfoApi (false when that API is missing) is passed both negated
     * and as-is in two argument positions, so exactly one of those two is true.
     */
    fun gotoWorkMode(deviceId: String?) {
        deviceId?.let { deviceId ->
            ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
                ?.let { device ->
                    val isSupportAutoMode =
                        ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.supportAutoWorkMode(
                            device.contactId
                        ) ?: false

                    if (DevicePermissionUtils.isMasterDevice(device)) {
                        ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java)
                            ?.startTDevSetting(
                                AppBuildInfo.application, device, false, false, false, false,
                                !isSupportAutoMode, false, false, false, isSupportAutoMode, null, false,
                                false, false, false, false, null
                            )
                    }
                }
        }
    }

    /**
     * Playback entry point with no default behaviour. Subclasses decide how to use isEvent and
     * isNeedQuickToEventPlayback.
     */
    override fun onPlayBack(
        eventInfo: EventInfo,
        isEvent: Boolean,
        isNeedQuickToEventPlayback: Boolean,
    ) {

    }

    override fun onVideoScale(scale: Float, isEnlarge: Boolean) {

    }

    /**
     * focusView may be null, so an override must check it before anchoring a guide to it.
     */
    override fun onPlaybackGuide(focusView: View?, isNexTBtnVisible: Boolean) {

    }

}
