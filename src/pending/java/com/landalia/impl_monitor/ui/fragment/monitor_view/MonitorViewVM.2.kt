package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.player2.FpsStatsCollector
import app.player2.MonitorPlayer
import player.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorInfo
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import app.toast.Toaster
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.api_monitor.constants.MonitorConstants.TErrorOption
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.MonitorErrorUtils
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import com.cydara.entity.Device4GPropertiesModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.MainScope
import monitor.control.MonitorDataListener
import monitorcontrol.MonitorPlayStateListener
import monitor.control.NotifyMonitorManager
import logging.Logger

class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener,
    NumberChangedListener, VideoBitRateListener, MonitorPlayer.UserDataListener {

    /**
     * 播放器
     */
    private var monitorPlayer: MonitorPlayer? = null

    private var mDeviceId: String? = null

    private var device4GPropertiesModel: Device4GPropertiesModel? = null

    /**
     * 观看人数
     */
    private var viewNum = 1

    /**
     * 可视对讲中视频宽高比
     */
    private var videoCallFrameAspectRatio = 0f

    private var shakePresetMsgIdList = ArrayList<Int>()

    private val presetWaitSnapshotData: MutableMap<PenetratePreset, Long> = ConcurrentHashMap()

    private val gunBallForceSplitMinVersion: Map<String, IntArray>

    private val mainScope by lazy { MainScope() }


    // <editor-fold defaultstate="collapsed" desc="数据监听">
    private fun getNotifyMonitorDataChangedListenerList(deviceId: String?): ArrayList<MonitorDataListener> {
        // A null device id gives an empty list, so notifications become no-ops.
        return deviceId?.let { NotifyMonitorManager.getDataChangedListeners(it) } ?: arrayListOf()
    }

    private fun getMonitorStatusListenerList(deviceId: String?): ArrayList<MonitorPlayStateListener> {
        return deviceId?.let { NotifyMonitorManager.getMonitorStatusListeners(it) } ?: arrayListOf()
    }
    // </editor-fold>

    private val monitorPtsLD = MutableLiveData<Long>()
    private val showProhibitDialogLD = MutableLiveData<Boolean>()


    private fun initPlayerListener(deviceId: String) {
        monitorPlayer?.setErrorListener(this)
        monitorPlayer?.setStatusListener(this)
        monitorPlayer?.removeNumberChangedListener(this)
        monitorPlayer?.setBitRateListener(this)
        monitorPlayer?.setUserDataListener(this)
        monitorPlayer?.setAvHeaderListener(AvHeaderCallback())
        monitorPlayer?.setTimeCallback { pts ->
            monitorPtsLD.postValue(pts / 1000)

            if (presetWaitSnapshotData.isEmpty()) return@setTimeCallback

            // Matched presets are collected first and removed after the loop, so the map is not
            // changed while it is being iterated.
            val removeList = ArrayList<PenetratePreset>()
            presetWaitSnapshotData.forEach { preset ->
                if (pts >= preset.value) {
                    Logger.log(TAG, "take preset snapshot render frame pts:$pts target pts:${preset.value}")
                    shakePresetReceive(preset.key)
                    removeList.add(preset.key)
                }
            }

            removeList.forEach {
                presetWaitSnapshotData.remove(it)
            }
        }

        val fpsStatsCollector = FpsStatsCollector { videoKarTunReport(it) }
        monitorPlayer?.setFpsListener(fpsStatsCollector)

        monitorPlayer?.setProgressListener(object : MonitorPlayer.PlaybackProgressListener {
            // When called, this ends any local preview and camera capture for the device. If
            // talking is active, callClick is sent to each listener.
            override fun onPrepared() {
                _devCancelVideoCall.value = true
                stopPreview(deviceId)
                closeCamera(deviceId)
                if (isTalking()) {
                    NotifyMonitorManager.getDataChangedListeners(deviceId).forEach {
                        it.callClick()
                    }
                }
                notifyVideoCallStatus(deviceId, false)
            }

            override fun onProgress(position: Float) {
                // The value reported as progress is stored and posted as the video-call aspect
                // ratio.
                videoCallFrameAspectRatio = position
                _videoCallFormat.postValue(position)
            }
        })
    }
    private val _devCancelVideoCall = MutableLiveData<Boolean>()
    // <editor-fold defaultstate="collapsed" desc="启动监控">


    private fun getWaterMaskPath(
        showTime: Boolean,
        videoWidth: Int,
        videoHeight: Int,
        deviceName: String
    ): String {
        val waterMaskPath = ScreenshotUtils.getWaterOverlayPath(
            showTime, videoWidth, videoHeight, deviceName
        )

        return waterMaskPath
    }


    private fun getWhiteLightStatus(deviceId: String) {
        val iDevIotApi =
            ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java) ?: return
        iDevIotApi.getWhiteLightStatus(deviceId, weakListener({ vm, isOpen ->
            Logger.log(TAG, "getWhiteLightStatus isOpen:${isOpen}")
            // A null status is only logged, and listeners are not notified.
            isOpen?.let {
                vm.getNotifyMonitorDataChangedListenerList(deviceId).forEach { listener ->
                    listener.onWhiteLightStatusChanged(deviceId, it)
                }
            }
        }))
    }

    private fun isShakePresetMessage(msgId: Int): Boolean {
        for (presetMsgId in shakePresetMsgIdList) {
            if (msgId == presetMsgId) {
                return true
            }
        }
        return false
    }

    // Compares major.minor.patch with the minimum version of the same major.minor series
    private fun isVersionAboveForceSplitThreshold(version: String): Boolean {
        // The ".debug" suffix is dropped before parsing. Fewer than three numeric parts, or a
        // non-number in the first three, returns false rather than failing.
        val parts = version.trim().removeSuffix(".debug").split(".").map { it.toIntOrNull() }
        if (parts.size < 3 || parts.subList(0, 3).any { it == null }) {
            Logger.log(TAG, "gun ball version invalid, default support sei: $version")
            return false
        }
        // The minimum is looked up by "major.minor". For example, "3.2.15" uses the entry under
        // "3.2", and a series with no entry returns false.
        val minVersion = gunBallForceSplitMinVersion["${parts[0]}.${parts[1]}"]
        if (minVersion == null) {
            Logger.log(TAG, "gun ball version not in known series, default support sei, version:$version")
            return false
        }
        val currentVersion = intArrayOf(parts[0]!!, parts[1]!!, parts[2]!!)
        // The first part that differs decides the result. With minimum [3, 2, 10], "3.2.15" gives
        // true and "3.2.10" gives false, because an equal version does not count as above the
        // threshold.
        for (i in 0 until 3) {
            val currentPart = currentVersion[i]
            val minPart = minVersion[i]
            if (currentPart != minPart) {
                return currentPart > minPart
            }
        }
        return false
    }

    /**
     * These error codes are the ones treated as needing a restart.
     */
    private fun needRestartError(errorCode: Int): Boolean {
        return errorCode == TErrorOption.ERROR_APP_OFFLINE.code
                || errorCode == TErrorOption.ERROR_DEVICE_REJECT_CALL.code
                || errorCode == TErrorOption.ERROR_DEVICE_HANGUP.code
                || errorCode == TErrorOption.ERROR_DEVICE_NORMAL_HANGUP.code
                || errorCode == TErrorOption.ERROR_CALLING_SEND_TIMEOUT.code
                || errorCode == TErrorOption.ERROR_SERVER_NOT_ASSIGN_ADDRESS.code
                || errorCode == TErrorOption.ERROR_DEVICE_RECONNECT_TIMEOUT.code
                || errorCode == TErrorOption.ERROR_TIMEOUT_DISCONNECT.code
    }

    private fun notifyStartPlay() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onStartPlay()
        }
    }

    private fun notifyPlaying() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onPlaying()
        }
    }

    internal fun notifyStopPlay() {
        getMonitorStatusListenerList(mDeviceId).forEach {
            it.onStopPlay()
        }
    }

    private fun notifyWatchAndSpeed() {
        val watchNum = viewNum.toString()

        getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
            // The bit rate is divided as an integer, so for example 2500 is shown as "2".
            it.onNotifyWatchNumAndSpeed(watchNum, (monitorBitRate / 1000).toString())
        }
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="视频回调">
    private var monitorBitRate: Int = 0

    private fun postDevOffLineError(errorInfo: PlayerErrorInfo) {
        //设备状态用播放器传过来的错误
        var errorCode = errorInfo.errorCode
        val errorOption = errorInfo.errorOption
        mDeviceId?.let { deviceId ->
            val contact =
                ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    ?.obtainDevInfoWithDevId(deviceId)
            // When the device record or the service is unavailable, the device is treated as
            // online (1), so the offline branch below cannot match.
            val deviceOnlineState = contact?.onLineState ?: 1
            Logger.log(TAG, "deviceId:$deviceId, deviceOnlineState:$deviceOnlineState")
            // Branch order matters. An updating device takes priority over every error option,
            // including an active hang-up.
            when {
                devUpdating(deviceId) -> {
                    Logger.log(TAG, "device is update now:$deviceId")
                    errorCode = TErrorOption.DEVICE_UPDATE_NOW.code
                    postStatus(
                        MonitorStatus.STOP,
                        errorCode,
                        errorMsg = MonitorErrorUtils.getErrorMessage(
                            AppBuildInfo.application,
                            errorCode, 0
                        )
                    )
                }
                TErrorOption.DEVICE_ACTIVELY_HANG_UP.code == errorOption -> {
                    Logger.log(TAG, "onError device actively hang up")
                    // An active hang-up returns without posting any status.
                    return
                }
                // The status code is replaced with DEVICE_OFFLINE, but the message is still built
                // from the original errorOption.
                deviceOnlineState == 0
                        && TErrorOption.DEVICE_OFFLINE.code != errorOption
                        && errorOption > 20000 -> {
                    errorCode = TErrorOption.DEVICE_OFFLINE.code
                    postStatus(
                        MonitorStatus.STOP,
                        errorCode,
                        errorMsg = MonitorErrorUtils.getErrorMessage(
                            AppBuildInfo.application,
                            errorOption, 0, false
                        )
                    )
                }
                TErrorOption.ERROR_USE_LOW_QUALITY.code == errorOption -> {
                    Toaster.showShortResAlt(R.string.jwdev_monitor_low_quality_flow_exception_tips)
                    MonitorSPUtils.Companion.instance.saveFourGDefinitionState(
                        deviceId,
                        FourGPlayState.Prohibit.state
                    )
                    // The definition state is saved before the data source is rebuilt and playback
                    // restarts, so the restart picks up the new state.
                    setMonitorDataResource(deviceId)
                    monitorPlayer?.startPlay()
                }
                TErrorOption.ERROR_USE_USER_DEFINE_QUALITY.code == errorOption -> {
                    MonitorSPUtils.Companion.instance.saveFourGDefinitionState(
                        deviceId,
                        FourGPlayState.Open.state
                    )
                    setMonitorDataResource(deviceId)
                    monitorPlayer?.startPlay()
                }
                TErrorOption.ERROR_PROHIBITED_MONITOR.code == errorOption -> {
                    mDeviceId?.let {
                        MonitorSPUtils.Companion.instance.saveFourGPlayState(it, FourGPlayState.Prohibit.state)
                        // The unlock time from the error is stored together with the prohibited
                        // state before the dialog is requested.
                        MonitorSPUtils.Companion.instance.saveFourGOpeningTime(it, errorInfo.unlockUtc)
                    }
                    postProhibitPlay()
                }
                else -> postSwitchNet(deviceId, errorOption)
            }
        } ?: postStatus(
            MonitorStatus.STOP,
            errorCode,
            errorMsg = MonitorErrorUtils.getErrorMessage(
                AppBuildInfo.application,
                errorOption, 0
            )
        )
    }

    private fun postProhibitPlay() {
        // The same connect-lost code is passed both as the status code and as both code arguments
        // of the message.
        val errorCode = TErrorOption.ERROR_COMMON_CONNECT_LOST.code
        postStatus(
            MonitorStatus.STOP,
            errorCode,
            errorMsg = MonitorErrorUtils.getErrorMessage(
                AppBuildInfo.application,
                errorCode, errorCode
            )
        )
        showProhibitDialogLD.postValue(true)
    }

    private fun postSwitchNet(deviceId: String, errorCode: Int) {
        var currentErrorCode = errorCode
        val signalRssi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSignalRssi(deviceId)
                ?: 0
        val changeSwitch =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupport4G(deviceId)
                ?: false

        var showDialogTips = false
        // Only 4G-capable devices whose error is in NEED_CHANGE_OPERATORS_ERROR_CODE continue to
        // the operator-switch handling. If the service is missing, support is taken as false.
        if (!changeSwitch || !NEED_CHANGE_OPERATORS_ERROR_CODE.contains(currentErrorCode)) {
            postStatus(
                MonitorStatus.STOP,
                currentErrorCode,
                errorMsg = MonitorErrorUtils.getErrorMessage(
                    AppBuildInfo.application,
                    errorCode, 0, showDialogTips
                )
            )
            return
        }
        // When no 4G properties are set, the final STOP below is posted with the original code and
        // no dialog.
        device4GPropertiesModel?.let {
            val minRange = it.switchMinSignal
            // When the signal is above the switch minimum, switching is not suggested. A missing
            // service gives a signal of 0.
            if (signalRssi > minRange) {

                postStatus(
                    MonitorStatus.STOP,
                    currentErrorCode,
                    errorMsg = MonitorErrorUtils.getErrorMessage(
                        AppBuildInfo.application,
                        errorCode, 0, showDialogTips
                    )
                )

                return
            }
            // The suggest bit turns on the dialog. The support bit then chooses between the
            // automatic and the manual operator-change code. The message still uses the original
            // errorCode.
            if (BitUtils.getBit(it.networkAdvice, Device4GPropertiesModel.NetworkAdviceBit.SuggestSwitch.bit) == 1) {
                showDialogTips = true
                //是否支持自动切网
                currentErrorCode =
                    if (BitUtils.getBit(it.networkAdvice, Device4GPropertiesModel.NetworkAdviceBit.SupportSwitch.bit) != 0) {
                        TErrorOption.ERROR_AUTO_CHANGE_OPERATOR.code
                    } else {
                        TErrorOption.ERROR_CHANGE_OPERATOR.code
                    }
            }
        }
        postStatus(
            MonitorStatus.STOP,
            currentErrorCode,
            errorMsg = MonitorErrorUtils.getErrorMessage(
                AppBuildInfo.application,
                errorCode, 0, showDialogTips
            )
        )
    }

    // </editor-fold>

    private val _videoCallFormat = MutableLiveData<Float>()

    // <editor-fold defaultstate="collapsed" desc="静态配置">
    companion object {
        private const val TAG = "MonitorViewVM"

        /**
         * 超过这个状态，弹出切换运营商框
         */
        private val NEED_CHANGE_OPERATORS_ERROR_CODE = listOf(
            TErrorOption.ERROR_NOT_ON_OPERATOR.code
        )
    }
    // </editor-fold>

}
