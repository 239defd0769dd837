package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.componentlocator.ServiceLocator
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import com.gw.player.entity.ErrorInfo
import com.gw.player.render.GwVideoView
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.landalia.widget_common.seekbar.ArcSeekBar
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener, NumberChangedListener,
    VideoBitRateListener, MonitorPlayer.UserDataListener {

    private var videoViewSize = 0
    var videoViewList: ArrayList<GwVideoView> = arrayListOf()

    private val _arcSeekBarVisibility = MutableLiveData<Pair<ArcSeekBar, Int>>()

    var localDevs = arrayListOf<DeviceInfo>()

    var isPtzSelected = false

    private var isHorizontalFlip = false
    private var isVerticalFlip = false

    private var needOpenVideoCallWhenPlaying = false

    fun replaceVideoViews(videoViews: List<GwVideoView>?) {
        Logger2.info(TAG, "replaceVideoViews")
        Logger2.info(TAG, "replaceVideoViews.videoViews=${videoViews}")
        for (view in videoViewList) {
            Logger2.info(TAG, "replaceVideoViews.removeVideoView.view=${view}")
            monitorPlayer?.attachRenderView(view)
        }
        videoViews?.forEach { view ->
            monitorPlayer?.detachRenderView(view)
        }
    }

    private val hasBeenOpenAIDefinition = AtomicReference(false)

    private val _changeByUser = MutableLiveData<Boolean>()

    private val _monitorStatusViewListener = MutableLiveData<MonitorStatusView.ButtonClickListener>()
    private val _monitorToastStr = MutableLiveData<CharSequence>()

    private var _showClarityChangeWindow: (suspend () -> Unit)? = null

    private var _onBirdItemClickListener: ((pet: Pet, isFeedBird: Boolean) -> Unit)? = null
    private var _startTalkWithPermission: ((isTwoWayTalk: Boolean) -> Unit)? = null
    fun reportEnableAIDefinitionSuccess() {
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess")
        val aiDefinitionApi =
            ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess.aiDefinitionApi=${aiDefinitionApi}")
        Logger2.info(TAG, "reportEnableAIDefinitionSuccess.mDeviceId=${mDeviceId}")
        val deviceId = mDeviceId
        if (aiDefinitionApi == null || deviceId == null) {
            return
        }
        // The flag is set only after the service and device id are found, so a call that returns
        // early above still lets a later call report. Once set, every later call on this instance
        // is ignored.
        if (!hasBeenOpenAIDefinition.compareAndSet(false, true)) {
            Logger2.info(TAG, "reportEnableAIDefinitionSuccess.hasBeenOpenAIDefinition")
            return
        }
        viewModelScope.launch {
            aiDefinitionApi.reportAiEnableDefinition(deviceId)
        }
    }

    fun resetVideoViewSize() {
        videoViewSize = 0
    }

    fun saveThreeLayoutCam(deviceId: String, videoViewList: List<View>) {
        // Every view's tag must be an Int, or the cast throws. The saved list keeps the order of
        // the views.
        videoViewList.map { it.tag as Int }.let {
            ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.setMonitorLayoutCamList(deviceId, it)
        }
    }

    fun saveTopCamId(deviceId: String, camId: Int) {
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.setMonitorTopCamId(deviceId, camId)
    }

    fun screenPreset(
        deviceId: String,
        path: String,
        isScreen: Boolean,
        camId: Int,
        q: ((Boolean, Boolean, String) -> Unit)?
    ) {
        val isGunBallDev = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId) ?: false
        val isMoreOneCamDev = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.deviceMoreThanOnePtz(deviceId) ?: false
        val videoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1
        Logger2.info(TAG, "camId:${camId}, gunBallDev:${isGunBallDev}, moreOneCamDev:${isMoreOneCamDev}, videoCount:${videoCount}")
        // Multi-camera devices snapshot a chosen camId. If the model service is missing, the
        // device is treated as single-camera, because videoCount defaults to 1.
        if (isGunBallDev || isMoreOneCamDev || videoCount > 1) {
            monitorPlayer?.takeSnapshotWithCamId(
                path,
                camId,
                ScreenshotCallback(q, isScreen)
            )
        } else {
            Logger2.info(TAG, "normalDev")
            monitorPlayer?.takeSnapshot(
                path,
                ScreenshotSaveCallback(q, isScreen)
            )
        }
    }

    fun screenShotWithCamId(deviceId: String, fileMap: Map<Long, String>, view: View?, isScreen: Boolean) {
        val isHD = monitorPlayer?.getStreamState() == VideoDefinition.HD.getDefinition()
        monitorPlayer?.let { player ->
            val waterMaskPath = if (isScreen) {
                ""
            } else {
                val width = monitorPlayer?.getFrameRate() ?: 640
                val height = monitorPlayer?.getVideoQuality() ?: 360
                getWaterMaskPath(isHD, width, height, deviceId)
            }
            player.saveFiles(
                fileMap,
                waterMaskPath,
                ScreenshotCallback2(isScreen, this, deviceId, view)
            )
        }
    }

    fun searchLocalDev() {
        DevNetConfigMgr.searchLanDevs(object : IIoTCallback<Array<DeviceInfo>> {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(data: Array<DeviceInfo>?) {
                Logger2.info(TAG, "searchLocalDev success:${data?.contentToString()}")
                // Results are appended to localDevs; nothing here clears earlier entries.
                data?.forEach {
                    localDevs.add(it)
                }
            }

            override fun onError(errorInfo: ErrorInfo) {
                super.onError(errorInfo)
            }
        })
    }

    fun setArcSeekBarVisibility(v: ArcSeekBar, visibility: Int) {
        val des = when (visibility) {
            View.VISIBLE -> "VISIBLE"
            View.INVISIBLE -> "INVISIBLE"
            View.GONE -> "GONE"
            else -> "ELSE"
        }
        Logger2.info(TAG, "setArcSeekBarVisibility(${des}):\n${Exception().stackTraceToString()}")
        // This always posts, even on the main thread, so observers see the change on a later
        // main-loop pass. The stack trace is logged to show which caller changed the visibility.
        _arcSeekBarVisibility.postValue(v to visibility)
    }

    fun setChangingByUser(isChangingByUser: Boolean) {
        Logger2.info(TAG, "setChangingByUser:${isChangingByUser}")
        // Setting the value on the main thread makes it visible to observers at once. postValue
        // from other threads only delivers the last value posted before the main thread runs.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _changeByUser.value = isChangingByUser
        } else {
            _changeByUser.postValue(isChangingByUser)
        }
    }

    private val _isPlayerChangeDefinition = MutableLiveData<Boolean>()

    fun setIsPlayerChangeDefinition(isPlayerChangeClarity: Boolean) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _isPlayerChangeDefinition.value = isPlayerChangeClarity
        } else {
            _isPlayerChangeDefinition.postValue(isPlayerChangeClarity)
        }
    }

    private val _onlyUseLowerDefinition = MutableLiveData<Boolean>()
    fun setOnlyUseLowerDefinition(value: Boolean) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _onlyUseLowerDefinition.value = value
        } else {
            _onlyUseLowerDefinition.postValue(value)
        }
    }

    fun setMonitorStatusViewListener(listener: MonitorStatusView.ButtonClickListener) {
        _monitorStatusViewListener.postValue(listener)
    }

    fun setMonitorToastStr(str: CharSequence) {
        _monitorToastStr.postValue(str)
    }

    fun setShowClarityChangeWindow(block: suspend () -> Unit) {
        _showClarityChangeWindow = block
    }

    fun setOnBirdItemClickListener(listener: (pet: Pet, isFeedBird: Boolean) -> Unit) {
        _onBirdItemClickListener = listener
    }

    fun setStartTalkWithPermission(block: (isTwoWayTalk: Boolean) -> Unit) {
        _startTalkWithPermission = block
    }

    fun setNeedOpenVideoCallWhenPlaying(needOpenVideoCallWhenPlaying: Boolean) {
        this.needOpenVideoCallWhenPlaying = needOpenVideoCallWhenPlaying
        Logger2.info(TAG, "needOpenVideoCallWhenPlaying:${needOpenVideoCallWhenPlaying}")
    }

    suspend fun setPlayerAIDefinitionEnable(enable: Boolean): Boolean {
        // Returns false when there is no player or the call does not return true. The callback
        // logs msg in hexadecimal.
        val isSuccess = monitorPlayer?.setVideoSREnable(enable) { result, msg ->
            Logger2.info(TAG, "setVideoSREnable.callback.result=${result};msg=${msg.toString(radix = 16)}")
        } == true
        return isSuccess
    }

    var mDeviceId: String? = null
    private var monitorPlayer: MonitorPlayer? = null

    fun setVideoView(videoView: List<GwVideoView>) {
        // Replaces the whole list, but only the first view is bound to the player. An empty list
        // keeps whatever view was bound before.
        videoViewList.clear()
        videoViewList.addAll(videoView)
        if (videoView.isNotEmpty()) {
            monitorPlayer?.setVideoView2(videoView[0])
        }
    }

    fun shakeHead(
        deviceId: String,
        dir: Int,
        camId: Int,
        agreementType: Int,
        forceHead: Boolean
    ) {
        // Moves are dropped unless PTZ is selected; forceHead bypasses this gate.
        if (!forceHead && !isPtzSelected) {
            Logger2.info(TAG, "device ptz isPtzSelected:$isPtzSelected")
            return
        }
        // With no device id or no model service, PTZ counts as enabled. Note that this check uses
        // mDeviceId while the agreement check below uses the deviceId parameter.
        val isEnable = mDeviceId?.let { id ->
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.enablePtz(id, camId)
        } ?: true
        if (!isEnable) {
            Logger2.info(TAG, "device ptz is disable:$mDeviceId")
            return
        }
        val isNewAgreementType = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.devSupportPtzNewAgreement(deviceId, camId) == true
        val penetrateShakeHead = if (isNewAgreementType) {
            PenetrateShakeHead(22)
        } else {
            PenetrateShakeHead(2)
        }
        // Mirror the direction when the picture is flipped
        var mDir = dir
        if (isHorizontalFlip) {
            when (dir) {
                0 -> {
                    mDir = 1
                }

                1 -> {
                    mDir = 0
                }
            }
        }
        if (isVerticalFlip) {
            when (dir) {
                2 -> {
                    mDir = 3
                }

                3 -> {
                    mDir = 2
                }
            }
        }
        // Horizontal flip swaps directions 0 and 1, and vertical flip swaps 2 and 3. Each check
        // looks at the original dir, so both flips can apply at once without undoing each other.
        // Any other value is sent unchanged.
        penetrateShakeHead.dir = mDir
        // touchType is only set for the new agreement; the old payload leaves it untouched.
        if (isNewAgreementType) {
            penetrateShakeHead.touchType = agreementType
        }
        val data = GsonUtils.toJson(penetrateShakeHead)
        Logger2.info(TAG, "shake head data:$data, camId:$camId")
        monitorPlayer?.sendAudio(
            camId.toByte(),
            data.toByteArray()
        )
    }
}
