package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.Context
import android.os.CountDownTimer
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.gw.player.render.GwVideoView
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.CameraZoomInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import com.landalia.t_saas.bean.prowritable.ShowDetectType
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.widget_common.ktx.renderRectLiveData
import com.landalia.widget_common.ktx.zipLiveData
import com.landalia.widget_common.ktx.zipPairWithValue
import com.landalia.widget_common.widget.AnimalInfo
import com.cydara.entity.Device4GPropertiesModel
import app.componentlocator.ServiceLocator
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import app.stats.StatsTracker
import player.state.PlayState
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener, NumberChangedListener,
    VideoBitRateListener, MonitorPlayer.UserDataListener {

    /**
     * 4g设备的相关属性
     */
    private var device4GPropertiesModel: Device4GPropertiesModel? = null

    /**
     * 促销的函时定时器
     */
    private var freeMonitorTimer: CountDownTimer? = null
    private var mDeviceId: String? = null
    private var monitorPlayer: MonitorPlayer? = null

    private val videoCall: LiveData<Boolean> = _videoCall

    private val _cameraZoomInfo = MutableLiveData<List<CameraZoomInfo>>()
    private val _viewRenderModeV = MutableLiveData<Pair<String, Int>>()
    private val updateCameraZoomMutex = Mutex()

    // 每个视频控件对应的动物信息LiveData缓存
    private val videoViewAnimInfoLDMap = mutableMapOf<GwVideoView, LiveData<List<AnimalInfo>>>()

    @Synchronized
    fun addCameraZoomInfo(info: CameraZoomInfo) {
        mainScope.launch {
            updateCameraZoomMutex.withLock {
                val list = _cameraZoomInfo.value ?: emptyList()
                // A fresh list is built instead of changing the current one, so observers get a
                // new instance with every added entry. An empty or unset value starts a list of
                // one.
                _cameraZoomInfo.value = mutableListOf<CameraZoomInfo>().also {
                    it.addAll(list)
                    it.add(info)
                }
            }
        }
    }

    /**
     * 添加预置点
     *
     * @param camId    对应摄像头id
     * @param position 位置id
     */
    fun addPreset(camId: Int, position: Int, addSuccessCallback: (Boolean) -> Unit) {
        val penetratePreset = PenetratePreset(6)
        val positionIDList = intArrayOf(position)
        penetratePreset.setData(1, positionIDList, camId)
        // Seconds since the epoch fit in an Int, for example 12_345_678 ms becomes 12_345. Two
        // requests sent within the same second share a msgId.
        val msgId = (System.currentTimeMillis() / 1000).toInt()
        penetratePreset.setMsgId(msgId)
        val json = GsonUtils.toJson(penetratePreset)
        Logger2.info(TAG, "addPreset:$position, camId:$camId, json:$json")
        // When no player is attached, the frame is not sent and addSuccessCallback is never
        // called.
        monitorPlayer?.also {
            // toByte keeps only the low 8 bits of camId, so 300 is sent as 44.
            it.sendFrame(camId.toByte(), json!!.toByteArray()) { res, buf, len ->
                if (res == 0) {
                    // Only the first len bytes of buf are reply text. Success needs a "Data"
                    // object that holds a "PresetAdd" object. Any other reply, or a non-zero res,
                    // falls through to the false callback below.
                    JSONObject(String(buf, 0, len.toInt())).also { object2 ->
                        object2.optJSONObject("Data")?.also { json2 ->
                            if (json2.optJSONObject("PresetAdd") != null) {
                                //addSuccess
                                addSuccessCallback(true)
                                // Returning here skips the false callback, so each reply reports
                                // exactly once.
                                return@sendFrame
                            }
                        }
                    }
                }
                addSuccessCallback(false)
            }
        }

    }

    /**
     * 返回一个LiveData<List<AnimalInfo>>
     */
    fun animalInfoLiveData(videoView: GwVideoView): LiveData<List<AnimalInfo>> {
        Logger2.info(TAG, "animalInfoLiveData")
        // There is one LiveData per video view. Later calls return the cached one, so the BIS
        // flags below are read only on the first call for that view.
        videoViewAnimInfoLDMap[videoView]?.also {
            Logger2.info(TAG, "animalInfoLiveData.lastLd is not null")
            return it
        }
        val renderRectLD = renderRectLiveData(videoView)
        val infoAndSnapshot = trackedInfoSnapshot
        val birdImageMap = birdImageMap
        // Equal consecutive combinations of render rect, tracked info and bird images are emitted
        // only once.
        val resultLD = Transformations.distinctUntilChanged(
            renderRectLD.zipLiveData(infoAndSnapshot).zipPairWithValue(birdImageMap)
        )

        // With no device id, this flag and the two below are false.
        val devSupportBISServer = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevPayServerApi>(IDevPayServerApi::class.java)
                ?.devBISStatus(it) == IDevPayServerApi.ServerType.ACTIVATED
        } ?: false

        val devSupportBISAlgorithm = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevPayServerApi>(IDevPayServerApi::class.java)
                ?.devSupportBIS(it)
        } ?: false

        val isChecked = mDeviceId?.let {
            ServiceLocator.getInstance().getApi<IDevModelInfoApi>(IDevModelInfoApi::class.java)
                ?.let { s ->
                    val mainSwitchOpen = s.hasOpenMainSwitchShowFrame(it)
                    val birdFrameOpen = s.hasOpenShowFrameByDetectType(
                        it, ShowDetectType.FRAME_TYPE_BIRD_BIT
                    )
                    mainSwitchOpen && birdFrameOpen
                }
        } ?: false
        // The upstream work of the combined source runs on the IO dispatcher.
        val flow = resultLD.asFlow().flowOn(Dispatchers.IO)

        val liveData = animalInfoFlowMap(
            resultLD = flow,
            videoView = videoView,
            isSupportBIS = devSupportBISAlgorithm,
            checkBIS = isChecked,
            isBuyServer = devSupportBISServer,
            vmRef = this
        ).asLiveData()

        videoViewAnimInfoLDMap[videoView] = liveData
        return liveData
    }

    /**
     * 申请白名单
     */
    fun applyWhiteList(deviceId: String, context: Context) {
        loadDialogState.postValue(2)
        viewModelScope.launch {
            handleGetWhiteListDeviceFlow(deviceId)
                .collect(ApplyWhiteListCollector(this@MonitorViewVM, context))
        }
    }

    fun cameraOrientation(orientation: Int) {
        monitorPlayer?.setCameraOrientation(orientation)
    }

    fun cameraRotation(angel: Int) {
        monitorPlayer?.setDisplayMode(angel)
    }

    fun cancelFreeMonitorTimer() {
        freeMonitorTimer?.cancel()
    }

    private val _aiDefinitionProcessStatus: Channel<PlayState> = Channel()
    val aiDefinitionProcessStatus: Channel<PlayState>
        get() = _aiDefinitionProcessStatus

    fun changeAiDefinitionProcessStatus(newStatus: PlayState) {
        Logger2.info(TAG, "changeAiDefinitionProcessStatus($newStatus)")
        // Channel() has no buffer, so trySend only succeeds if a receiver is already waiting.
        // Otherwise the status is dropped.
        _aiDefinitionProcessStatus.trySend(newStatus)
    }

    /**
     * 转换清晰度
     */
    fun changeDefinition(streamType: Int, l: ((Boolean) -> Unit)? = null) {
        Logger2.info(TAG, "changeDefinition:$streamType")
        // The local copy gives a non-null player that cannot change between the check and its use.
        val monitorPlayer = monitorPlayer
        if (monitorPlayer == null) {
            l?.invoke(false)
            return
        }
        // The change-definition flag is set before the connect request, so it is already on when
        // the callback runs.
        setIsPlayerChangeDefinition(true)
        monitorPlayer.setConnectCallback(streamType) {
            l?.invoke(it)
        }
    }

    /**
     * 切换设备渲染方式
     * @param deviceId 设备id
     * @param mode  渲染方式
     */
    fun changeDeviceViewMode(deviceId: String, mode: Int) {
        Logger2.info(TAG, "changeDeviceViewMode($deviceId,$mode)")
        val userId = ServiceLocator.getInstance().getApi<AccountSPApi>(AccountSPApi::class.java)?.getUserId() ?: ""
        val oldMode = MonitorSPUtils.getInstance().getPanoramaPorViewMode(userId, deviceId)
        // The mode is saved and posted only when it differs, so repeating the current mode does
        // nothing. postValue makes this safe to call off the main thread.
        if (oldMode != mode) {
            MonitorSPUtils.getInstance().savePanoramaPorViewMode(userId, deviceId, mode)
            _viewRenderModeV.postValue(deviceId to mode)
        }
    }

    /**
     * 变焦
     */
    fun changeFocusZoom(deviceId: String, zoom: Float, l: ((Boolean) -> Unit)? = null) {
        IotDeviceWriteUtils.instance.setZoomFocusW(
            deviceId,
            zoom.toString(),
            ZoomFocusCallback(deviceId, l, zoom)
        )
    }

    /**
     * 切换通讯方式
     */
    fun changeSoundType(speed: Float) {
        monitorPlayer?.setPlaySpeed(speed)
        // The match is on exact float values. Any other speed is still applied but not tracked.
        when (speed) {
            0f -> {
                StatsTracker.trackIntercomFunction("0")
            }

            -6f -> {
                StatsTracker.trackIntercomFunction("2")
            }

            12f -> {
                StatsTracker.trackIntercomFunction("1")
            }
        }
    }

    /**
     * 切换到内网模式
     *
     * @param deviceId 设备id
     */
    fun changeToNetMode(deviceId: String) {
        ServiceLocator.getInstance().getApi<IDevIotPenetrateApi>(IDevIotPenetrateApi::class.java)
            ?.switchNetMode(deviceId, 0, EmptyMessageCallback())
    }

    fun closeCamera(deviceId: String) {
        monitorPlayer?.closeCamera()
    }

    /**
     * 关闭白光灯
     * @param deviceId 设备id
     * @param isOpen 是否关闭
     */
    fun closeWhiteLight(deviceId: String, isOpen: Boolean) {
        ServiceLocator.getInstance().getApi<IDevIotPenetrateApi>(IDevIotPenetrateApi::class.java)?.apply {
            changeWhiteLightMode(
                deviceId, isOpen, weakListener({ _, ret ->
                    Logger2.info(
                        TAG, "changeWhiteLightMode success:$deviceId,ret:"
                                + ret
                    )
                }, { _, errorCode ->
                    Logger2.info(
                        TAG, "changeWhiteLightMode failure:$deviceId,err:"
                                + errorCode
                    )
                })
            )
        }
    }

    fun definitionOrAiRes(@StringRes resId: Int): Int {
        // 语音通话期间，屏蔽清晰度、AI检测按钮
        val callType = videoCall.value
        // A null call state counts as no call. The replacement string is returned only when AI
        // definition is enabled.
        if (isEnablePlayerAIDefinition && true != callType) {
            return R.string.Lr
        }
        return resId
    }

    /**
     * 删除预置点
     *
     * @param camId       摄像头id
     * @param positionIds 删除预置点的id
     */
    fun deletePreset(camId: Int, positionIds: IntArray) {
        val penetratePreset = PenetratePreset(6)
        penetratePreset.setData(0, positionIds, camId)
        val msgId = (System.currentTimeMillis() / 1000).toInt()
        penetratePreset.setMsgId(msgId)
        val json = GsonUtils.toJson(penetratePreset)
        Logger2.info(
            TAG,
            "deletePreset:" + positionIds.contentToString() + ", camId:" + camId + ", json:" + json
        )
        monitorPlayer?.also {
            // The reply is ignored, so the caller gets no result for the deletion.
            it.sendFrame(camId.toByte(), json!!.toByteArray()) { res, buf, len ->

            }
        }
    }

    fun get4GDeviceProperties(deviceId: String) {
        val contact = DeviceUtils.getContactById(deviceId)
        // For an unknown device, any earlier properties model is kept.
        if (contact != null) {
            device4GPropertiesModel = Device4GPropertiesModel(
                contact.switchMinSignal, contact.networkAdvice, contact.triggerCaptchaSec
            )
        }
    }

    companion object {
        private const val TAG = "MonitorViewVM"
    }

}
