package com.landalia.impl_monitor.ui.fragment.monitor_view

import app.numparse.NumberParser
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.iot.IoTAccountHttp
import logging.Logger2
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import com.google.gson.l
import com.gw.player.render.GwVideoView
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.ai_model.AIDefinitionConditions
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.CameraZoomInfo
import com.landalia.impl_monitor.entity.DefinitionInfo
import com.landalia.impl_monitor.entity.InfoAndSnapshot
import com.landalia.impl_monitor.entity.ZoomViewInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingInfo
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.impl_monitor.ui.widget.string_window.SoundModeItem
import com.landalia.impl_monitor.utils.MaxDefinitionUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.widget_common.ktx.zipLiveData
import com.landalia.widget_common.ktx.zipPairWithValue
import com.landalia.widget_common.ktx.zipTripleWithValue
import com.landalia.widget_common.seekbar.ArcSeekBar
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.component_modules.api_plugin.IPluginApi
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow

class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener, NumberChangedListener,
    VideoBitRateListener, MonitorPlayer.UserDataListener {
    var mDeviceId: String? = null
        private set
    private var monitorPlayer: MonitorPlayer? = null
    var needOpenVideoCallWhenPlaying = false
    val monitorStatusLD = MutableLiveData<Map<Int, Any>>()
    val monitorMuteLD = MutableLiveData<Map<Int, Boolean>>()
    val monitorPtsLD = MutableLiveData<Long>()
    val showProhibitDialogLD = MutableLiveData<Boolean>()
    var videoViewList = ArrayList<GwVideoView>()
    var localDevs = ArrayList<DeviceInfo>()
    private val _defaultBrightness = MutableLiveData<Int>()
    val defaultBrightness: LiveData<Int>
        get() = _defaultBrightness
    private val _whiteLightOnStatus = MutableLiveData<Pair<Boolean, Boolean>>()
    val whiteLightOnStatus: LiveData<Pair<Boolean, Boolean>>
        get() = _whiteLightOnStatus
    /**
     * Holds the last entitlement fetched. Null means either nothing has been fetched yet or the
     * last fetch returned null.
     */
    private val aiEntitlementInfo: AtomicReference<AIEntitlementInfo?> = AtomicReference(null)

    private val _onlyUseLowerDefinition: MutableLiveData<Boolean>
    val onlyUseLowerDefinition: LiveData<Boolean>
        get() = _onlyUseLowerDefinition
    private val _changeByUser: MutableLiveData<Boolean>
    val changeByUser: LiveData<Boolean>
        get() = _changeByUser
    private val _currentDefinition: MutableLiveData<DefinitionInfo>
    val currentDefinition: LiveData<DefinitionInfo>
        get() = _currentDefinition
    private val _viewTalkingInfo: MutableLiveData<MonitorTalkingInfo>
    val viewTalkingInfo: LiveData<MonitorTalkingInfo>
        get() = _viewTalkingInfo
    private val _cameraZoomInfo: MutableLiveData<List<CameraZoomInfo>>
    val cameraZoomInfo: LiveData<List<CameraZoomInfo>>
        get() = _cameraZoomInfo
    private val _cameraZoomViewUpdate: MutableLiveData<ZoomViewInfo>
    val cameraZoomViewUpdate: LiveData<ZoomViewInfo>
        get() = _cameraZoomViewUpdate
    private val _viewRenderModeV: MutableLiveData<Pair<String, Int>>
    val viewRenderModeV: LiveData<Pair<String, Int>>
        get() = _viewRenderModeV
    private val _arcSeekBarVisibility: MutableLiveData<Pair<ArcSeekBar, Int>>
    val arcSeekBarVisibility: LiveData<Pair<ArcSeekBar, Int>>
        get() = _arcSeekBarVisibility
    private val _monitorStatusViewListener: MutableLiveData<MonitorStatusView.Listener>
    val monitorStatusViewListener: LiveData<MonitorStatusView.Listener>
        get() = _monitorStatusViewListener
    private val _monitorToastStr: MutableLiveData<CharSequence>
    val monitorToastStr: LiveData<CharSequence>
        get() = _monitorToastStr
    val autoOpenAI: LiveData<Boolean>
    private val _trackedInfoSnapshot: MutableLiveData<InfoAndSnapshot>
    /**
     * Each read wraps the source in a new distinctUntilChanged, so duplicates are suppressed
     * separately for each returned instance.
     */
    val trackedInfoSnapshot: LiveData<InfoAndSnapshot>
        get() = _trackedInfoSnapshot.distinctUntilChanged()
    private val _birdImageMap: MutableLiveData<Map<Int, BirdImageInfo>>
    val birdImageMap: MutableLiveData<Map<Int, BirdImageInfo>>
        get() = _birdImageMap

    /**
     * Each read builds a new combined chain of video call, user change, lower-definition-only and
     * player change state. Observers should keep the instance they got.
     */
    val canChangeDefinition: LiveData<Boolean>
        get() = videoCall.zipLiveData(changeByUser)
            .zipPairWithValue(onlyUseLowerDefinition)
            .zipTripleWithValue(isPlayerChangeDefinition())
            .map { canChangeDefinitionFromQuad(it) }

    fun getSavePtzCamId(deviceId: String): Int {
        val accountSPApi: AccountSPApi? =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // With no account service the saved camera is read under user id "1", so all such sessions
        // share one stored value.
        val userId: String = accountSPApi?.userId ?: "1"

        var camId: Int = MonitorSPUtils.getInstance().getLastPtzCamId(userId, deviceId)
        Logger2.info("MonitorViewVM", "lastPtzCamId:${camId}")
        // A saved camera that no longer supports PTZ is treated like no saved camera (-1), so the
        // device default is used instead.
        if (!camIdSupportPtz(deviceId, camId)) {
            camId = -1
            Logger2.info("MonitorViewVM", "lastPtzCamId not support ptz, need reset")
        }
        if (-1 == camId) {
            camId = getDefaultPtzCamId(deviceId)
        }

        // On a digital gun-ball device with close-up screen off, any positive camera id collapses
        // to 0. Zero and -1 are returned unchanged.
        val isDigitalGunBall = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(deviceId) ?: false
        val isCloseUpScreen = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(deviceId) ?: false
        return if (isDigitalGunBall && !isCloseUpScreen && camId > 0){//数字卡球时作特殊处理
            0
        } else camId
    }

    fun getSeekBarCamIds(deviceId: String): List<Int> {
        val devInfo = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getSupportZoomWCamIds(deviceId) ?: ArrayList()
        val isSupportZoom = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportZoom(deviceId) ?: false
        val devVideoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1

        val camIds = mutableListOf<Int>()
        camIds.addAll(devInfo)
        // Zoom-W cameras stay first, then every other index below the video count is appended in
        // order. For example, zoom-W [2] with 3 videos gives [2, 0, 1]. Without zoom support only
        // the zoom-W list is returned.
        if (isSupportZoom && camIds.size < devVideoCount) { //添加其他支持普通zoom摄像头id
            for (i in 0 until devVideoCount) {
                if (!camIds.contains(i)) {
                    camIds.add(i)
                }
            }
        }
        return camIds
    }

    /**
     * 获取清晰度列表
     */
    fun getClarityItemList(): List<ClarityItem> {
        val clarityItemList: MutableList<ClarityItem> = ArrayList()
        // Without a device id the list is empty.
        val deviceId = mDeviceId ?: return clarityItemList
        val hdItem = ClarityItem()
        val sdItem = ClarityItem()
        val ldItem = ClarityItem()

        val videoChanelSize = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getVideoChanelSize(deviceId) ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2
        // While 4G playback is prohibited the stored choice is ignored. Devices with more than two
        // resolution channels are pinned to LD and the rest to SD.
        val definition: Int = if (FourGPlayState.Prohibit.state == MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)) {
            if (videoChanelSize > ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2) {
                VideoDefinition.LD.getDefinition()
            } else VideoDefinition.SD.getDefinition()
        } else PlayerUtils.getMonitorDefinition(deviceId)

        // Any definition that is neither LD nor HD marks SD as selected.
        if (definition == VideoDefinition.LD.getDefinition()) {
            ldItem.select = true
        } else if (definition == VideoDefinition.HD.getDefinition()) {
            hdItem.select = true
        } else {
            sdItem.select = true
        }

        val maxDefinition = AIDefinitionConditions.getDeviceMaxDefinitionSize2(deviceId)
        // Two-channel devices offer only HD and SD; all others add LD. The last item in each list
        // hides its separator line.
        if (videoChanelSize == 2) {
            hdItem.definition = VideoDefinition.HD
            // The HD label depends on the device's maximum definition rather than a fixed string.
            hdItem.text = MaxDefinitionUtils.getMaxDefinition(deviceId, maxDefinition)
            hdItem.enable = canChangeDefinitionNow()

            sdItem.definition = VideoDefinition.SD
            sdItem.text = AppBuildInfo.application.getString(R.string.R4)
            sdItem.showLine = false

            clarityItemList.add(hdItem)
            clarityItemList.add(sdItem)
        } else {
            hdItem.definition = VideoDefinition.HD
            hdItem.text = MaxDefinitionUtils.getMaxDefinition(deviceId, maxDefinition)
            hdItem.enable = canChangeDefinitionNow()

            sdItem.definition = VideoDefinition.SD
            sdItem.text = AppBuildInfo.application.getString(R.string.R4)
            sdItem.enable = canChangeDefinitionNow()

            ldItem.definition = VideoDefinition.LD
            ldItem.text = AppBuildInfo.application.getString(R.string.X4)
            ldItem.showLine = false

            clarityItemList.add(hdItem)
            clarityItemList.add(sdItem)
            clarityItemList.add(ldItem)
        }
        return clarityItemList
    }

    /**
     * 获取音频模式列表
     */
    fun getSoundModeList(): List<SoundModeItem> {
        val soundModeItemList = ArrayList<SoundModeItem>()
        val normalItem = SoundModeItem()
        normalItem.text = AppBuildInfo.application.getString(R.string.Vb)
        normalItem.setMode(0.0f)
        // Selection uses exact float equality with the player volume. With no player, no mode is
        // selected.
        normalItem.select = 0.0f == monitorPlayer?.volume
        soundModeItemList.add(normalItem)

        val quieterItem = SoundModeItem()
        quieterItem.text = AppBuildInfo.application.getString(R.string.Xb)
        // Modes are 0, -6 and 12, and the player volume must hold exactly one of these for a row
        // to show as selected.
        quieterItem.setMode(-6.0f)
        quieterItem.select = -6.0f == monitorPlayer?.volume
        soundModeItemList.add(quieterItem)

        val louderItem = SoundModeItem()
        louderItem.text = AppBuildInfo.application.getString(R.string.Wb)
        louderItem.setMode(12.0f)
        louderItem.select = 12.0f == monitorPlayer?.volume
        louderItem.showLine = false
        soundModeItemList.add(louderItem)
        return soundModeItemList
    }

    fun getChangeWhiteLightBrightness(deviceId: String) {
        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
            ?.getNewWhiteLightBrightness(deviceId,
                weakListener({ viewModel, bodyStr -> onWhiteLightBrightnessChanged(viewModel, bodyStr) },
                    { viewModel, code -> onWhiteLightBrightnessFailed(viewModel, code) }
                ))
    }

    // Maps the UI rotation direction to the SaaS direction value.
    fun getSaasDir(dir: Int): Int {
        // 0 and 1 swap, 2 passes through, and every other input, negatives included, becomes 3.
        return when (dir) {
            0 -> 1
            1 -> 0
            2 -> 2
            else -> 3
        }
    }

    fun goToV4g(deviceId: String, extra: String?) {
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Outside the Prinodex app the plugin's traffic page opens directly and no 4G info query is
        // made.
        if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            pluginApi.openTrafficPage(deviceId)
            return
        }
        loadDialogState.postValue(2)
        // The device id is parsed to a number for the query. The callback keeps the id, this view
        // model and the extra.
        IoTAccountHttp.queryV4gInfo(NumberParser.parseLong(deviceId), GoToV4gCallback(deviceId, this, extra))
    }

    fun handleGetWhiteListDeviceFlow(deviceId: String): Flow<HttpAction<l>> {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = AccountMgrInstance.YOSEE.get()
        // The account manager from the service locator is preferred, with the YOSEE instance used
        // only when that service is absent.
        return (if (accountMgrApi != null) accountMgrApi.accountMgr else accountMgr)
            .httpService.apply4GWhiteListFlow(deviceId)
    }

    val userDataReceived: LiveData<ByteArray> = _userDataReceived

    suspend fun getAiEntitlementInfo(): AIEntitlementInfo {
        // A non-null cached value is returned without asking the service. Otherwise the service
        // result is stored even when it is null, so the next call queries again. A null result is
        // returned as AIEntitlementInfo(false, 0, 0), and a null mDeviceId is sent as an empty id.
        return aiEntitlementInfo.get() ?: ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
            ?.getAIEntitlementInfo(mDeviceId ?: "")
            .let {
                aiEntitlementInfo.set(it)
                return it ?: AIEntitlementInfo(false, 0, 0)
            }
    }

    val showVerifyCodeLD = MutableLiveData<Boolean>()

    val videoCallFormat: LiveData<Float> = _videoCallFormat
    val devCancelVideoCall: LiveData<Boolean> = _devCancelVideoCall
    val recordTime: LiveData<String> = _recordTime
    val audioCall: LiveData<Boolean> = _audioCall
    val videoCall: LiveData<Boolean> = _videoCall
    var videoCallFrameAspectRatio = 0f

}
