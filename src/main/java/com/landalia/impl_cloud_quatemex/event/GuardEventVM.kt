/*
 * Drives the detail page for one guard event: it holds the EventInfo, creates a CloudPlayer for
 * video events, and exposes player status, position, menus and one-shot UI signals as LiveData.
 * initData sets the event and player that the other methods read, so it runs first; after that,
 * lifecycle callbacks start, pause and release the player. Player callbacks pass through
 * playerListener into _playerStatus and _playingDuration, while the free-trial limit from
 * getDevFreeStatus caps the position, seeking and replay. Video views reach the player in two
 * steps: onAddView and onRemoveView keep videoViewList up to date, and the player's view factory
 * looks views up there by stream id. AI definition state is shared with GuardEventAcVM: merged
 * display and entitlement LiveData edit the menu, and optEnableAIDefinition switches image or
 * video sharpening while aiProgress carries the overlay states.
 */
package com.landalia.impl_cloud_quatemex.event

import android.app.Activity
import android.text.TextUtils
import android.util.Size
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IEventDownloadApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.global.constants.FreeVideoType
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventAcVM
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.mergeLiveData
import com.prinodex.component_modules.api_plugin.IPluginApi
import player.state.DeviceLoadState
import player.state.PlayState
import app.cloud2.AIStatusInfo
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device.permission.DevicePermissionUtils
import app.device4.DeviceVersionKits
import eventimage.EventImageLoader
import app.keyvalue.SaveImageUtils
import app.quatemex.QuateMexSpUtils
import logging.Logger2
import player.CloudPlayer
import player.PlayerApi
import app.player.PlayerCallbackAdapter
import app.account7.PluginApiCheck
import app.recording.RecordPaths
import app.toast.Toaster
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * initData registers this object as a lifecycle observer, and initCloudPlayer registers it as the
 * player's view listener.
 */
class GuardEventVM : ABaseVM(), DefaultLifecycleObserver, PlayerApi.ViewListener {

    companion object {
        private const val TAG = "GuardEventVM"
    }

    // 视频播放相关
    internal var cloudPlayer: PlayerApi? = null

    /**
     * Holds the last frame size reported by onVideoSizeChanged, starting at 640x360 until the
     * player reports one. screenShot passes it when asking for the watermark overlay path.
     */
    private var videoWidth = 640
    private var videoHeight = 360
    /**
     * True between onResume and onPause. download refuses to run while it is false, and
     * toggleAIDefinitionEnable shows the failure toast only while it is true.
     */
    private var isResume = false
    /**
     * The activity-level view model set in initData. It may be null: the AI definition flows then
     * return early, and onAddView expects only one view.
     */
    private var activityVM: GuardEventAcVM? = null
    /**
     * Holds the activity passed to initData. onResume and the AI definition menu click read it
     * back and return without work when it is empty.
     */
    private val activityRef = AtomicReference<Activity>()


    // 事件数据
    internal val _eventInfo = MutableLiveData<EventInfo>()
    /**
     * Image AI definition posts a copy of the EventInfo with aiDefinitionImageFile set or cleared,
     * so observers receive a new object instead of an edited one.
     */
    val eventInfo: LiveData<EventInfo> = _eventInfo

    // 播放器状态
    private val _playerStatus = MutableLiveData<PlayerStatus>()
    val playerStatus: LiveData<PlayerStatus> = _playerStatus


    // 移除SurfaceView
    private val _removeView = MutableLiveData<Int>()
    val removeView: LiveData<Int> = _removeView

    // 视频播放多分屏
    private val _multiVideoViewList = MutableLiveData<List<GwVideoView>>()
    /**
     * Holds the attached GwVideoView instances. Every change republishes a copy through
     * _multiVideoViewList, so observers never hold this mutable list. onAddView caps its size at
     * the activity's expected view count.
     */
    private val videoViewList = mutableListOf<GwVideoView>()
    val multiVideoViewList: LiveData<List<GwVideoView>> = _multiVideoViewList


    // 功能菜单
    internal val _functionMenuList = MutableLiveData<List<PlayBarMenu>>()
    val functionMenuList: LiveData<List<PlayBarMenu>> = _functionMenuList

    // 视频时长
    private val _totalDuration = MutableLiveData<Long>()
    val totalDuration: LiveData<Long> = _totalDuration


    /**
     * The playback position in milliseconds shown to the UI. freeVideoComplete and seekTo clamp it
     * to the free-trial limit, the destroy callback sets it to the full duration, and onResume
     * reads it to decide where playback resumes.
     */
    private val _playingDuration = MutableLiveData<Long>()
    val playingDuration: LiveData<Long> = _playingDuration


    //免费条点击
    private val _freeVideoClick = MutableLiveData<Int>()
    val freeVideoClickLD: LiveData<Int> = _freeVideoClick

    //切换到另一个消息
    private val _changeNextEvent = MutableLiveData<Boolean>()
    val changeNextEvent: LiveData<Boolean> = _changeNextEvent

    // 删除成功
    private val _deleteEventSuccess = MutableLiveData<String>()
    val deleteEventSuccess: LiveData<String> = _deleteEventSuccess


    // windows popup
    internal val _albumWindow = MutableLiveData<Triple<WindowStatus, String?, Int>>()
    val albumWindow: LiveData<Triple<WindowStatus, String?, Int>> = _albumWindow


    // 打开付费界面
    val openVasWeb = MutableLiveData<Boolean>()

    // 访客无权限
    private val _visitorNoPermission = MutableLiveData<Boolean>()
    val visitorNoPermission: LiveData<Boolean> = _visitorNoPermission

    // 下载事件
    val downloadEvent = MutableLiveData<Boolean>()

    // 视频AI清晰帧率太低
    val aiDefinitionLowFrameLD = MutableLiveData<Boolean>()

    /**
     * AI锐化加载中蒙版状态
     * GoneState(true)-消失
     * PlayLoadingState-开始加载
     * PlaySuccessState-加载成功
     */
    val aiProgress = Channel<PlayState>(1)
    /**
     * The last AI definition state requested through optEnableAIDefinition. Null means no request
     * yet and is read as false, so a first request to disable returns true without calling the
     * player or the image api.
     */
    private val aiEnableCache = AtomicReference<Boolean>()
    /**
     * The latest merged displayable and entitlement pair seen by observerAIDefinitionMenu. It is
     * stored before the null check, so it can hold partial values.
     */
    private val lastAiStatusInfo = AtomicReference<AIStatusInfo>()
    /**
     * Translates player callbacks into LiveData updates. All updates use postValue, so they are
     * valid from any thread.
     */
    private val playerListener = object : PlayerCallbackAdapter() {
        override fun onInfo(what: Int, what2: Int, arg: Long) {
            super.onInfo(what, what2, arg)
            // The numeric what codes are matched as given. Only the listed codes change state; any
            // other code gets only the base class handling.
            when (what) {
                10001 -> {
                    _playerStatus.postValue(PlayerStatus.LOADING)
                }

                3 -> {
                    _playerStatus.postValue(PlayerStatus.PLAYING)
                }

                // For this code, what2 is treated as a position in milliseconds. At or past the
                // free limit the player is paused and FREE_COMPLETE is posted; otherwise PAUSE is
                // posted and the position is recorded.
                30008 -> {
                    val isFreePlay = freeVideoComplete(what2.toLong())
                    if (isFreePlay) {
                        // 试看播放完成
                        _playerStatus.postValue(PlayerStatus.FREE_COMPLETE)
                    } else {
                        _playerStatus.postValue(PlayerStatus.PAUSE)
                    }
                }

                10004 -> {
                    // Same limit check as above: it records the position and pauses at the limit,
                    // but posts no status.
                    freeVideoComplete(what2.toLong())
                }

            }
        }

        // When the video surface goes away, the full duration is posted as the playing position.
        // The status becomes FREE_COMPLETE for free-trial devices and COMPLETE otherwise; onResume
        // restarts from zero only on COMPLETE.
        override fun onVideoDestroyed() {
            super.onVideoDestroyed()
            val freePlay = getDevFreeStatus().first
            _playingDuration.postValue(
                cloudPlayer?.duration() ?: 0L
            )
            if (freePlay) {
                _playerStatus.postValue(PlayerStatus.FREE_COMPLETE)
            } else {
                _playerStatus.postValue(PlayerStatus.COMPLETE)
            }
        }

        override fun onInfoHandled(what: Int, s: String?, s1: String?): Boolean {
            Logger2.debug(TAG, "onError: $what, $s, $s1")
            // Play errors are passed to the shell api's statistics before the base class decides
            // the return value.
            ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.staticsPlayError(s, s1)
            return super.onInfoHandled(what, s, s1)
        }

        override fun onBufferingUpdate(p0: Int) {
            super.onBufferingUpdate(p0)
            // The integer from the buffering callback is published unchanged as the total
            // duration.
            _totalDuration.postValue(p0.toLong())
        }

        override fun onVideoSizeChanged(p0: Int, p1: Int) {
            // Only stores the size; nothing is posted.
            videoWidth = p0
            videoHeight = p1
        }

        // Saves each captured file to the gallery, then posts a SCREEN_SHOT album window with the
        // id and the number of paths.
        override fun onRecordFinished(
            type: Int,
            id: String?,
            path: List<String>,
            displayView: View
        ) {
            var filePaths: List<String?> = path
            // With no paths, the id is used as the only path. For example, path=[] and id "a"
            // gives one save and a count of 1. A null or blank entry is not saved.
            if (filePaths.isEmpty()) {
                filePaths = listOf(id)
            }
            filePaths.forEach {
                if (!it.isNullOrBlank()) {
                    SaveImageUtils.saveImgToGallery2(
                        it,
                        0,
                        arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                    )
                }
            }
            // The count is filePaths.size, so it includes blank entries that were not saved.
            _albumWindow.postValue(Triple(WindowStatus.SCREEN_SHOT, id, filePaths.size))
        }
    }

    /**
     * The event is set synchronously with value, which requires the main thread. It must be set
     * before initFunctionMenu and initCloudPlayer, because both read _eventInfo.value: with it
     * null they skip the device menus and create no player.
     */
    fun initData(
        activity: Activity,
        eventInfo: EventInfo,
        owner: LifecycleOwner,
        activityVM: GuardEventAcVM?,
    ) {
        activityRef.set(activity)
        val lifecycle = owner.lifecycle
        this.activityVM = activityVM
        _eventInfo.value = eventInfo
        // Once registered as an observer, onResume, onPause and onDestroy start, pause and release
        // the player for this owner.
        lifecycle.addObserver(this)
        initFunctionMenu()
        initCloudPlayer(activity, lifecycle)
        // initDataWhenResumed runs in the owner's lifecycleScope, so it is cancelled when the
        // owner is destroyed rather than when this view model is cleared.
        owner.lifecycleScope.launch {
            initDataWhenResumed(owner, this@GuardEventVM, activity)
        }
        _playingDuration.postValue(0L)
    }

    /**
     * Only video events get a player. For images cloudPlayer stays null, so every cloudPlayer?.
     * call in this class does nothing and muteStatus reads false.
     */
    private fun initCloudPlayer(activity: Activity, lifecycle: Lifecycle) {
        // 根据事件类型，选择播放器
        val eventInfo = _eventInfo.value ?: return
        if (!eventInfo.isVideo) {
            Logger2.debug(TAG, "prepare event not video")
            return
        }
        cloudPlayer = CloudPlayer(activity)
        val playbackCompoApi = ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)
        // The per-device view mode comes from the playback component and falls back to AUTO when
        // that api is not registered.
        val videoViewMode = playbackCompoApi?.getCloudPlayerVideoMode(eventInfo.deviceId)
            ?: VideoViewMode.AUTO
        cloudPlayer?.setViewMode(videoViewMode)
        preparePlayer(eventInfo, lifecycle)
        cloudPlayer?.setPlayerListener(playerListener)
        cloudPlayer?.setViewListener(this)
        // The factory maps a stream id to a view already registered through onAddView, and returns
        // null when none matches.
        cloudPlayer?.setVideoViewFactory {
            videoViewList.find { view -> view.streamId() == it }
        }
    }

    /**
     * Builds the base menu in a fixed order: DownLoad, then Delete for master devices, then
     * Feedback when the plugin check passes, and SDCardPlayback last. addBirdMenu and
     * optDisplayAIDefinition insert entries relative to these positions.
     */
    private fun initFunctionMenu() {
        val menus = mutableListOf<PlayBarMenu>()
        // 添加下载菜单
        menus.add(PlayBarMenu.DownLoad.createDefault())
        // 根据权限添加删除菜单
        val deviceId = _eventInfo.value?.deviceId
        // Without a device id neither Delete nor Feedback is added, which leaves only DownLoad and
        // SDCardPlayback.
        if (deviceId != null) {
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            val contact = devListApi?.obtainDevInfoWithDevId(deviceId)
            if (contact != null && DevicePermissionUtils.isMasterDevice(contact)) {
                // 管理员添加删除菜单
                menus.add(PlayBarMenu.Delete)
            }
            // 插件可用时添加意见反馈菜单
            val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
            if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                menus.add(PlayBarMenu.Feedback)
            }
        }
        // 添加SD卡回放菜单
        menus.add(PlayBarMenu.SDCardPlayback)
        _functionMenuList.value = menus
    }

    /**
     * Builds the play bar list from the caller's current UI state and returns it; nothing is
     * posted.
     */
    fun initPlayBarMenu(
        orientation: Int,
        isSplitMode: Boolean,
        isRecording: Boolean,
        isHd: Boolean,
        isMute: Boolean,
        isFullScreen: Boolean
    ): List<PlayBarMenu> {
        // A free device gets the eight-second menu when its stored limit is 8, and the four-second
        // menu for any other value. A paid device gets no free menu.
        fun getFreeVideoMenu(): PlayBarMenu? {
            val (isFreePlay, freeSeconds) = getDevFreeStatus()
            if (isFreePlay) {
                if (freeSeconds == 8) {
                    return PlayBarMenu.FreeVideo.createFreeEightSeconds()
                }
                return PlayBarMenu.FreeVideo.createFreeFourSeconds()
            }
            return null
        }

        val menus = mutableListOf<PlayBarMenu>()
        val isVideo = _eventInfo.value?.isVideo ?: false
        // 横屏
        val isLandscape = orientation == 2
        // Defaults to one camera when the model info api is missing.
        var videoCount = 1
        val devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
        if (devModelInfoApi != null) {
            videoCount = devModelInfoApi.getDevVideoCount(_eventInfo.value?.deviceId ?: "")
        }
        if (isVideo) {
            val freeVideoMenu = getFreeVideoMenu()
            if (freeVideoMenu != null) {
                menus.add(freeVideoMenu)
            }
            menus.add(PlayBarMenu.Mute(selected = isMute))
            menus.add(PlayBarMenu.Snapshot)
            if (isLandscape) {
                // Only landscape video gets a view-mode menu. Four cameras give four-cam, two or
                // three give three-cam, and one or more than four give none.
                val viewMode = if (videoCount == 4) {
                    PlayBarMenu.PlayerViewMode.createFourCam(isSplitMode)
                } else if (videoCount in 2 until 4) {
                    PlayBarMenu.PlayerViewMode.createThreeCam(isSplitMode)
                } else {
                    null
                }
                if (viewMode != null) {
                    menus.add(viewMode)
                }
            }
        }
        // FullScreen is offered in portrait for both video and image events.
        if (!isLandscape) {
            menus.add(PlayBarMenu.FullScreen)
        }
        return menus
    }


    /**
     * URL collection runs in viewModelScope, so it stops when this view model is cleared, even if
     * the lifecycle is still alive.
     */
    private fun preparePlayer(eventInfo: EventInfo, lifecycle: Lifecycle) {
        viewModelScope.launch {
            // Each URL is handed to the player in turn, checking the lifecycle at every one.
            GuardServiceFactory.getPlayUrl2(eventInfo.deviceId, eventInfo).collect(
                PlayerUrlCollector(this@GuardEventVM, eventInfo, lifecycle)
            )
        }
    }


    /**
     * @return 是否试看结束
     */
    private fun freeVideoComplete(position: Long): Boolean {
        // Example with a 4 s limit: position 4200 is at least 4000, so the player is paused, 4000
        // is posted and true is returned. Position 3000 posts 3000 and returns false. Non-free
        // devices always take the second path.
        val (devFreePlayer, freeSeconds) = getDevFreeStatus()
        if (devFreePlayer && position >= freeSeconds * 1000L) {
            if (cloudPlayer?.isPlaying() == true) {
                cloudPlayer?.pause()
            }
            _playingDuration.postValue(freeSeconds * 1000L)
            return true
        }
        _playingDuration.postValue(position)
        return false
    }

    /**
     * @return 是否免费视频及免费秒数
     */
    fun getDevFreeStatus(): Pair<Boolean, Int> {
        // With no event or device id, the result is (false, 0).
        val info = _eventInfo.value
        val devId = info?.deviceId
        if (devId != null) {
            val api = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)
            // The stored limit defaults to 4 seconds when the account api is missing. It is
            // returned only in free mode; otherwise the second value is 0.
            val freeCont = api?.getFreeVideoSecond(devId) ?: 4
            val devPayServerApi = ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)
            val serverType =
                devPayServerApi?.devVasServerStatus(devId)
            // Free-trial mode applies only when the pay server status is NOT_ACTIVATED or EXPIRED.
            // A missing pay api gives a null status and so no free mode.
            val isFreePlay = IDevPayServerApi.ServerType.NOT_ACTIVATED == serverType
                    || IDevPayServerApi.ServerType.EXPIRED == serverType
            return Pair(isFreePlay, if (isFreePlay) freeCont else 0)
        } else {
            return Pair(false, 0)
        }
    }


    /**
     * Takes milliseconds and drops any remainder below a second. Hours appear only when nonzero:
     * 3725000 gives 01:02:05 and 65000 gives 01:05.
     */
    fun formatDuration(duration: Long): String {
        val seconds = duration / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
        } else {
            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }




    /**
     * 免费视频按钮点击
     */
    fun freeVideoClick(activity: Activity) {
        // A limit of 8 maps to Free_8s; every other value, including 0 for paid devices, maps to
        // Free_4s.
        val freeSeconds = getDevFreeStatus().second
        val eventInfo = _eventInfo.value
        // 获取设备ID
        eventInfo ?: return
        val devId = eventInfo.deviceId
        val monitorCompoApi = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
        monitorCompoApi?.onFreeVideoClick(
            activity,
            devId,
            if (freeSeconds == 8) FreeVideoType.Free_8s else FreeVideoType.Free_4s,
            "视频事件_弹窗",
            eventInfo.startTime
        )
    }

    fun goToVasWeb(fromPage: String) {
        // Runs in a new MainScope rather than viewModelScope, so it is not tied to this view model
        // being cleared.
        MainScope().launch {
            val eventInfo = this@GuardEventVM.eventInfo.value ?: return@launch
            val devId = eventInfo.deviceId
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            val contact = devListApi?.obtainDevInfoWithDevId(devId)
            contact ?: return@launch
            // When the contact has no cur_version and vasAccessWay is false, the version query is
            // awaited before the web view opens.
            if (TextUtils.isEmpty(contact.cur_version) && !contact.vasAccessWay) {
                // 还没获取版本号
                getGDevVersion(contact)
            }
            val webView = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
            webView?.run {
                openVasMainWebView(
                    AppBuildInfo.application,
                    contact.contactId,
                    fromPage,
                    null, null
                )
            }
        }
    }

    /**
     * Turns the callback-based query into a suspend call: DevVersionCallback receives the
     * deferred, and this call suspends until the callback completes it.
     */
    private suspend fun getGDevVersion(contact: Contact): String? {
        val deferred = CompletableDeferred<String?>()
        DeviceVersionKits.queryDeviceVersion(
            contact.contactId,
            contact.contactPassword,
            contact.deviceIp,
            DevVersionCallback(deferred, contact)
        )
        return deferred.await()
    }

    /**
     * Reads false when there is no player, as for image events.
     */
    val muteStatus: Boolean
        get() {
            return cloudPlayer?.isMuted() ?: false
        }

    /**
     * In free mode, a target at or beyond the limit is not sought. Instead the position is clamped
     * to the limit and freeVideoClick is posted with the seconds. Example: with a 4 s limit,
     * seekTo(6000) posts 4000 and 4.
     */
    fun seekTo(position: Long) {
        val (isFreePlay, freeSeconds) = getDevFreeStatus()
        Logger2.info(
            TAG, "seekTo position:$position," +
                    "freeVideo:$isFreePlay,freeVideoSeconds:$freeSeconds"
        )
        if (isFreePlay) {
            val freeVideoSecond = freeSeconds * 1000L
            if (position >= freeVideoSecond) {
                _playingDuration.postValue(freeVideoSecond)
                _freeVideoClick.postValue(freeSeconds)
                return
            }
        }
        val seekTo = cloudPlayer?.seekTo(position) ?: false
        Logger2.info(TAG, "seekTo position:$position,seekSuccess:$seekTo")
        // When the seek reports false, or there is no player, start() is called so playback
        // continues.
        if (!seekTo) {
            cloudPlayer?.start()
        }
    }

    fun swapVideoRenderView(organWidth: Int, organHeight: Int) {
        cloudPlayer?.resize(organWidth, organHeight)
    }

    /**
     * Toggles based on the player's current state; with no player nothing happens.
     */
    fun playPause() {
        Logger2.info(TAG, "playPause isPlaying:${cloudPlayer?.isPlaying()}")
        if (cloudPlayer?.isPlaying() == true) {
            cloudPlayer?.pause()
        } else cloudPlayer?.start()
    }

    fun download() {
        // Only acts while resumed. Otherwise it logs the event time and returns without posting
        // anything.
        if (!isResume) {
            val alarmTime =
                _eventInfo.value?.startTime ?: 0L
            Logger2.info(
                TAG, "download() is not resume alarmTime ${DateUtils.formatLocalized(alarmTime, "yyyy/MM/dd HH:mm")}"
            )
            return
        }
        viewModelScope.launch {
            val event = _eventInfo.value ?: return@launch
            // Video URLs come from the first value of the same play-URL flow the player uses;
            // images use imgUrl. A null URL is passed on as empty.
            val url = getDownloadUrl(event)
            val downloadApi = ServiceLocator.getInstance().getApi(IEventDownloadApi::class.java)
            // Without the download api, a toast is shown and the DownLoad entry is replaced with
            // DownLoad.createDefault().
            if (downloadApi == null) {
                Logger2.debug(TAG, "download() downloadApi is null")
                Toaster.showShortRes(R.string.N1)
                val functionMenuList = functionMenuList.value.orEmpty().toMutableList()
                functionMenuList.replaceAll {
                    if (it is PlayBarMenu.DownLoad) {
                        PlayBarMenu.DownLoad.createDefault()
                    } else {
                        it
                    }
                }
                _functionMenuList.postValue(functionMenuList)
                return@launch
            }
            // Each download status the api emits goes to DownloadStatusCollector along with this
            // view model.
            downloadApi.downloadEvent(event.deviceId, url.orEmpty(), event.isVideo).collect(
                DownloadStatusCollector(this@GuardEventVM)
            )
        }

    }

    private suspend fun getDownloadUrl(event: EventInfo): String? {
        return if (event.isVideo) {
            GuardServiceFactory.getPlayUrl2(event.deviceId, event).first()
        } else {
            event.imgUrl
        }
    }

    /**
     * Opens live monitoring for this event's device using the application context. Nothing happens
     * without an event or the monitor api.
     */
    fun toLive() {
        val event = _eventInfo.value
        event?.let {
            val compoApi = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
            compoApi?.startMonitorActivity(
                AppBuildInfo.application,
                MonitorLaunchConfig.Builder().setDeviceId(event.deviceId).build()
            )
        }
    }

    /**
     * Mute sets both channels to volume 0 and unmute sets them to 1. The choice is saved as the
     * player's last muted state.
     */
    fun updateMuteMenu(mute: Boolean) {
        val volume = if (mute) 0f else 1f
        cloudPlayer?.setStereoVolume(volume, volume)
        QuateMexSpUtils.getInstance().setPlayerLastMuted(mute)
    }

    /**
     * Free devices replay through seekTo(0), which goes through the free-limit check; other
     * devices restart from zero directly.
     */
    fun replay() {
        Logger2.info(TAG, "replay")
        val freePlay = getDevFreeStatus().first
        if (freePlay) {
            seekTo(0)
        } else {
            cloudPlayer?.start(0L)
        }
    }

    fun deleteEvent() {
        val eventInfo = _eventInfo.value ?: return
        // startTime is multiplied by 1000 before it is passed. The callback pauses playback and
        // posts the alarm id for observers of deleteEventSuccess.
        GuardServiceFactory.deleteDevGuardEvents2(
            eventInfo.deviceId,
            listOf(eventInfo),
            eventInfo.startTime * 1000L
        ) {
            cloudPlayer?.pause()
            _deleteEventSuccess.postValue(eventInfo.alarmId)
        }
    }

    // 截图
    private fun screenShot() {
        // Returns after logging when either the monitor api or the device id is missing.
        val monitorCompoApi = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
        if (monitorCompoApi == null) {
            Logger2.debug(TAG, "screenShot() compoApi is null")
            return
        }
        val deviceId = _eventInfo.value?.deviceId ?: run {
            Logger2.debug(TAG, "screenShot() deviceId is null")
            return
        }
        // Snapshot paths per camera come from the monitor api. The watermark path is sized by the
        // last reported video size, and is empty when the snapshot api is missing.
        val photoMap = monitorCompoApi.getSnapshotPathWithCamId(
            deviceId,
            true
        )
        val snapRecordDownloadUtilsApi =
            ServiceLocator.getInstance().getApi(ISnapRecordDownloadUtilsApi::class.java)
        val waterMarkPath =
            snapRecordDownloadUtilsApi?.getWaterOverlayPath(false, videoWidth, videoHeight, deviceId)
                ?: ""
        // A fresh View built on the application context is passed as the display view.
        cloudPlayer?.prepareFileMap(photoMap.toMutableMap(), waterMarkPath, View(AppBuildInfo.application))
    }

    /**
     * Accepts a view only if it is a GwVideoView, is not already in the list (checked by
     * identity), and the list is below the activity's expected count, which is 1 without an
     * activity view model. Example: with an expected count of 2 and two views registered, a third
     * view is rejected.
     */
    override fun onAddView(view: View?, viewHandle: Int): Boolean {
        Logger2.info(TAG, "onAddView:${_eventInfo.value?.alarmId},viewHandle:$viewHandle")
        if (view !is GwVideoView) {
            Logger2.debug(TAG, "onAddView view is not GwVideoView")
            return false
        }
        if (videoViewList.any { it === view }) {
            Logger2.info(TAG, "onAddView view already added, viewHandle:$viewHandle")
            return false
        }
        val expectCount = activityVM?.videoViewCountLD?.value ?: 1
        if (videoViewList.size >= expectCount) {
            Logger2.debug(
                TAG,
                "onAddView viewCount:${videoViewList.size} exceed expectCount:$expectCount, viewHandle:$viewHandle"
            )
            return false
        }
        videoViewList.add(view)
        _multiVideoViewList.postValue(videoViewList.toList())
        return true
    }

    /**
     * Any GwVideoView is reported as removed, even one that was never in the list.
     */
    override fun onRemoveView(view: View?, viewHandle: Int): Boolean {
        Logger2.info(TAG, "onRemoveView:${_eventInfo.value?.alarmId},viewHandle:$viewHandle")
        if (view is GwVideoView) {
            videoViewList.remove(view)
            _multiVideoViewList.postValue(videoViewList.toList())
            return true
        }
        return false
    }

    /**
     * Chooses how playback resumes. COMPLETE restarts from 0; a free device at or past its limit
     * seeks to 0; anything else resumes. Example: with a 4 s limit, a saved position of 4000 seeks
     * to 0 instead of starting.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 判断是否需要播放
        val playPosition = playingDuration.value ?: 0L
        val playComplete = playerStatus.value == PlayerStatus.COMPLETE
        val (freeVideo, freeVideoSeconds) = getDevFreeStatus()
        Logger2.info(
            TAG, "onResume:${_eventInfo.value?.alarmId}," +
                    "playPosition:$playPosition,playComplete:$playComplete," +
                    "freeVideo:$freeVideo,freeVideoSeconds:$freeVideoSeconds"
        )
        if (playComplete) {
            // 从头开始播放
            cloudPlayer?.start(0L)
        } else if (freeVideo) {
            if (playPosition >= freeVideoSeconds * 1000L) {
                cloudPlayer?.seekTo(0L)
            } else {
                cloudPlayer?.start()
            }
        } else {
            cloudPlayer?.start()
        }
        // Set before the AI coroutine starts, so toggleAIDefinitionEnable sees the page as
        // resumed.
        isResume = true
        viewModelScope.launch {
            // AI definition should be on if the activity reports it enabled or the user has
            // toggled it. If it should be on but the known entitlement is missing, nothing
            // changes.
            val enableBy: Boolean = activityVM?.getAIDefinitionEnable() == true
                    || activityVM?.hasUserToggledAIDefinition() == true
            val activity = activityRef.get() ?: return@launch
            val aiEntitlementInfo = activityVM?.aiEntitlementInfo?.value
            if (enableBy && aiEntitlementInfo != null && !aiEntitlementInfo.hasEntitlement()) {
                return@launch
            }
            // loading=true suppresses the overlay and the toasts. When enableBy is false, this
            // call is what switches AI off if it was on, and the method stops right after it.
            val enable = optEnableAIDefinition(activity, enableBy, shouldToast = false, loading = true)
            if (enableBy.not()) {
                // 走到这里说明，不应该开启，则直接返回
                return@launch
            }
            // On success the activity flag is set to true, unless it already is or the entitlement
            // is known to be absent. On failure the flag is cleared.
            if (enable) {
                val info = activityVM?.aiEntitlementInfo?.value
                if (activityVM?.getAIDefinitionEnable() != true && info?.hasEntitlement() != false) {
                    activityVM?.setAIDefinitionEnable(true)
                }
            } else {
                activityVM?.setAIDefinitionEnable(false)
            }
        }
    }

    /**
     * Also clears isResume, which blocks download until the next resume.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logger2.info(TAG, "onPause:${_eventInfo.value?.alarmId}")
        cloudPlayer?.pause()
        isResume = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info(TAG, "onDestroy:${_eventInfo.value?.alarmId}")
        // The player is released before the base call.
        cloudPlayer?.release()
        super.onDestroy(owner)
    }

    /**
     * Statuses posted to playerStatus by the player callbacks. onResume treats only COMPLETE as a
     * reason to restart from zero.
     */
    enum class PlayerStatus {
        LOADING,       // 缓冲中
        PLAYING,
        PAUSE,         // 暂停
        COMPLETE,      // 播放完成
        FREE_COMPLETE, // 试看播放完成
        ERROR          // 播放错误
    }

    enum class WindowStatus {
        SCREEN_SHOT, DOWNLOAD
    }


    // 以下为AI 数字锐化 服务
    // ================= AI定义相关 =================

    /**
     * 跳转回放页面
     */
    private fun goToPlaybackPage(deviceId: String) {
        viewModelScope.launch {
            // PlaybackPageCollector handles each Boolean from the playback query for this device.
            queryCloudPlaybackWeb(deviceId).collect(PlaybackPageCollector(deviceId, this@GuardEventVM))
        }
    }

    private fun queryCloudPlaybackWeb(deviceId: String): Flow<Boolean> {
        // channelFlow is cold, so the query runs once for each collection, inside the producer
        // block.
        return channelFlow {
            queryCloudPlaybackWeb(deviceId, this@GuardEventVM)
        }
    }


    /**
     * Every menu needs both a device id and a start time; without either the click is logged and
     * dropped. Feedback and unlisted menus do nothing here.
     */
    fun onMenuClick(menu: PlayBarMenu) {
        val devId = _eventInfo.value?.deviceId
        val alarmTime = _eventInfo.value?.startTime
        if (devId == null) {
            Logger2.debug(TAG, "onMenuClick() deviceId is null")
            return
        }
        if (alarmTime == null) {
            Logger2.debug(TAG, "onMenuClick() alarmStartTime is null")
            return
        }
        when (menu) {
            PlayBarMenu.Snapshot -> {
                screenShot()
            }

            PlayBarMenu.Feedback -> {
            }

            PlayBarMenu.SDCardPlayback -> {
                goToPlaybackPage(devId)
            }

            is PlayBarMenu.FreeVideo -> {
                _freeVideoClick.postValue(menu.freeSeconds)
            }

            is PlayBarMenu.AIDefinition -> {
                val eventInfo = this@GuardEventVM.eventInfo.value
                Logger2.info(TAG, "onMenuClick.PlayBarMenu.AIDefinition.eventInfo=${eventInfo}")
                eventInfo ?: return
                val activityVM = this.activityVM ?: return
                val activity = activityRef.get() ?: return
                // The new state is the opposite of the activity's current flag and is applied in a
                // coroutine.
                val enable = !activityVM.getAIDefinitionEnable()
                viewModelScope.launch {
                    applyMenuClick(activityVM, devId, enable, activity)
                }
            }

            else -> {}
        }
    }

    internal fun observerBirdIdentifyMenu(info: EventInfo) {
        viewModelScope.launch {
            observeBirdIdentifyMenu(info)
        }
    }

    /**
     * Inserts the menu before SDCardPlayback, or at the end if that entry is absent. For example,
     * [DownLoad, SDCardPlayback] becomes [DownLoad, bird, SDCardPlayback]. It writes with value,
     * so it must run on the main thread.
     */
    internal fun addBirdMenu(menu: PlayBarMenu) {
        val mList = this.functionMenuList.value?.toMutableList() ?: mutableListOf()
        var nSDCardPlaybackMenuIndex = mList.indexOfFirst {
            it is PlayBarMenu.SDCardPlayback
        }
        if (nSDCardPlaybackMenuIndex == -1) {
            nSDCardPlaybackMenuIndex = mList.size
        }
        mList.add(nSDCardPlaybackMenuIndex, menu)
        this._functionMenuList.value = mList
    }
    // ================= AI定义相关 =================

    /**
     * 观察AI定义菜单
     */
    internal fun observerAIDefinitionMenu(activity: Activity, owner: LifecycleOwner) {
        Logger2.info(TAG, "observerAIDefinitionMenu(${eventInfo.value})")
        // Without the activity view model, no observers are registered.
        val aiDisplayableLD = activityVM?.aiDisplayable ?: return
        val aiEntitlementInfoLD = activityVM?.aiEntitlementInfo ?: return
        // The two sources are merged into one AIStatusInfo and duplicates are dropped, so the menu
        // is edited only when the pair changes.
        val aiStatusInfoLD = mergeLiveData(aiDisplayableLD, aiEntitlementInfoLD) { (aiDisplayAble, aiEntitlementInfo) ->
            AIStatusInfo(aiDisplayAble as? Boolean, aiEntitlementInfo as? AIEntitlementInfo)
        }.distinctUntilChanged()
        aiStatusInfoLD.observe(owner) {
            // 更新最后一次的状态
            lastAiStatusInfo.set(it)
            val aiDisplayable = it.displayable
            val aiEntitlementInfo = it.aiEntitlementInfo
            fun log(it: String?) {
                Logger2.info(TAG, "observerAIDefinitionMenu.statusInfo->$it")
            }
            log("$it")
            // Waits until both values are known before showing or hiding the menu.
            if (aiDisplayable == null || aiEntitlementInfo == null) {
                return@observe
            }
            viewModelScope.launch {
                optDisplayAIDefinition(aiDisplayable, aiEntitlementInfo)
            }
        }
        // 自动开启关闭
        activityVM?.aiDefinitionEnable?.distinctUntilChanged()?.observe(owner) {
            // Keeps the menu's selected flag in step with the activity's enable flag.
            syncAIDefinitionMenuSelected(it)
        }
    }

    /**
     * 优化AI-定义按钮显示
     * @param display 是否展示AI-定义按钮
     * @param info 权限信息
     */
    internal suspend fun optDisplayAIDefinition(display: Boolean, info: AIEntitlementInfo) {
        Logger2.info(TAG, "optDisplayAIDefinition($info)")
        val currentList = functionMenuList.value ?: emptyList()
        if (display) {
            // Adding happens once: an existing AIDefinition entry is left as it is, even if the
            // entitlement has changed.
            if (currentList.any { it is PlayBarMenu.AIDefinition }) return
            val newList = currentList.toMutableList()

            // 查找 DeleteMenu 和 DownLoadMenu
            val deleteIndex = newList.indexOfFirst { it is PlayBarMenu.Delete }
            // Example: [DownLoad, Delete, SDCardPlayback] gives indexes 0 and 1, so the AI menu
            // goes in at 2. With neither present the maximum is -1 and it goes first. The entry is
            // locked when the entitlement is missing.
            val downLoadIndex = newList.indexOfFirst { it is PlayBarMenu.DownLoad }
            // AI 菜单放在两者中靠后的一个之后，都没有时放在最前
            val targetIndex = maxOf(deleteIndex, downLoadIndex)
            val aiMenu = PlayBarMenu.AIDefinition(
                selected = activityVM?.getAIDefinitionEnable() == true,
                entitlementInfo = info,
                locked = !info.hasEntitlement()
            )
            if (targetIndex != -1) {
                newList.add(targetIndex + 1, aiMenu)
            } else {
                newList.add(0, aiMenu)
            }
            // withContext(Main) keeps the value assignment on the main thread, whatever dispatcher
            // the caller uses.
            withContext(Dispatchers.Main) {
                _functionMenuList.value = newList
            }
        } else {
            val newList = currentList.toMutableList()
            newList.removeAll { it is PlayBarMenu.AIDefinition }
            withContext(Dispatchers.Main) {
                _functionMenuList.value = newList
            }
        }
    }

    /**
     * 优化AI-定义按钮选中状态
     * @param enable 是否选中
     */
    private fun syncAIDefinitionMenuSelected(enable: Boolean) {
        // Does nothing if there is no menu list or it has no AI entry.
        val menuList = _functionMenuList.value ?: return
        val hasMenu = menuList.any { it is PlayBarMenu.AIDefinition }
        if (hasMenu) {
            val newMenuList = menuList.toMutableList()
            var changed = false
            newMenuList.replaceAll { menu ->
                if (menu is PlayBarMenu.AIDefinition && menu.selected != enable) {
                    changed = true
                    menu.copy(selected = enable)
                } else {
                    menu
                }
            }
            // Skips the write when nothing differs, which avoids a redundant emission to menu
            // observers.
            if (!changed) {
                return
            }
            Logger2.info(TAG, "syncAIDefinitionMenuSelected(enable=$enable)")
            _functionMenuList.value = newMenuList
        }
    }

    /**
     * Returns true at once when the requested state matches the cached one. The cache is set
     * before the toggle, so a second call for the same state during the toggle also returns true;
     * on failure the cache is rolled back.
     */
    internal suspend fun optEnableAIDefinition(activity: Activity, enable: Boolean, shouldToast: Boolean = true, loading: Boolean = false): Boolean {
        val eventInfo = this.eventInfo.value
        Logger2.info(TAG, "optEnableAIDefinition($enable,${eventInfo?.alarmId})")
        // 应该避免重复调用
        val aiEnable = aiEnableCache.get() ?: false
        if (aiEnable == enable) {
            Logger2.info(TAG, "optEnableAIDefinition.aiEnableCache.get() == enable")
            return true
        }
        // 更新缓存的值
        aiEnableCache.set(enable)
        val result = toggleAIDefinitionEnable(activity, enable, shouldToast, loading)
        // On success, the selected flag of every AIDefinition entry follows enable.
        if (result) {
            // 成功后更新菜单状态
            val newMenuList = (functionMenuList.value ?: emptyList()).toMutableList()
            newMenuList.replaceAll { menu ->
                if (menu is PlayBarMenu.AIDefinition) {
                    menu.copy(selected = enable)
                } else {
                    menu
                }
            }
            _functionMenuList.value = newMenuList
        } else {
            // 失败后恢复缓存的值
            aiEnableCache.set(aiEnable)
        }
        return result
    }

    /**
     * mockLoading suppresses the progress states and the toasts. The sharpening itself and the
     * success report still run.
     */
    private suspend fun toggleAIDefinitionEnable(
        activity: Activity,
        enable: Boolean,
        shouldToast: Boolean = true,
        mockLoading: Boolean = false
    ): Boolean {
        Logger2.info(TAG, "toggleAIDefinitionEnable($enable)")
        val eventInfo = this.eventInfo.value
        Logger2.info(TAG, "toggleAIDefinitionEnable.info=$eventInfo")
        eventInfo ?: return false
        if (!mockLoading) {
            changeAiProgress(enable, PlayState.Gone(false))
            changeAiProgress(enable, PlayState.PlayLoading)
        }
        // Images and videos use separate paths but share the caching, reporting and toast logic in
        // this method.
        val success = if (!eventInfo.isVideo) {
            // 图片为了上报以及能改为同一种方式开启
            Logger2.info(TAG, "toggleAIDefinitionEnable.info.isNotVideo")
            enableImageAIDefinition(activity, enable)
        } else {
            Logger2.info(TAG, "toggleAIDefinitionEnable.info.isVideo")
            enableVideoAIDefinition(activity, enable)
        }
        if (enable && success) {
            activityVM?.reportEnableAIDefinitionSuccess()
        }
        val aiDefinitionApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)
        // Toasts: a failed enable shows the failure result only while resumed and with the api
        // present; a successful enable shows success; a successful disable shows a toast only when
        // shouldToast is true. Gone(true) is sent at the end whenever mockLoading is false.
        if (!mockLoading) {
            if (!success) {
                if (enable && isResume && aiDefinitionApi != null) {
                    aiDefinitionApi.toastAIResult(DeviceLoadState.Fail(activity, this.eventInfo.value?.deviceId))
                }
            } else {
                changeAiProgress(enable, PlayState.PlaySuccess)
                if (enable) {
                    aiDefinitionApi?.toastAIResult(DeviceLoadState.Success)
                } else {
                    if (shouldToast) {
                        // 展示Toast
                        Toaster.showShortRes(R.string.kj)
                    }
                }
            }
            changeAiProgress(enable, PlayState.Gone(true))
        }
        Logger2.info(TAG, "toggleAIDefinitionEnable.success=$success")
        return success
    }

    /**
     * Progress states are sent only when enabling, so disabling never drives the overlay. The
     * channel has capacity 1, so send suspends while an earlier state is still unread.
     */
    private suspend fun changeAiProgress(enable: Boolean, state: PlayState) {
        Logger2.info(TAG, "changeAiProgress($state)")
        if (!enable) {
            return
        }
        aiProgress.send(state)
    }

    /**
     * Enabling loads the event's image file, runs image AI definition on it, and posts a copy of
     * the event with the result. Any null step returns false and leaves the event unchanged.
     */
    private suspend fun enableImageAIDefinition(activity: Activity, enable: Boolean): Boolean {
        Logger2.info(TAG, "enableImageAIDefinition($enable)")
        val aiApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        Logger2.info(TAG, "enableImageAIDefinition.aiApi=$aiApi .accountMgrApi=$accountMgrApi ")
        aiApi ?: return false
        accountMgrApi ?: return false
        val eventInfo = this.eventInfo.value
        Logger2.info(TAG, "enableImageAIDefinition.eventInfo=$eventInfo")
        eventInfo ?: return false
        // Turning off for an image only drops aiDefinitionImageFile. It still fails when either api
        // above is missing.
        if (!enable) {
            _eventInfo.postValue(eventInfo.copy(aiDefinitionImageFile = null))
            return true
        }
        val imgFile = EventImageLoader.loadImageFile(eventInfo)
        Logger2.info(TAG, "enableImageAIDefinition.imgFile=$imgFile")
        imgFile ?: return false
        val aiDefinitionImage = aiApi.imageAIDefinition(imgFile)
        Logger2.info(TAG, "enableImageAIDefinition.aiDefinitionImageUrl=$aiDefinitionImage")
        aiDefinitionImage ?: return false
        _eventInfo.postValue(eventInfo.copy(aiDefinitionImageFile = aiDefinitionImage))
        return true
    }

    /**
     * Fails when there is no player. Enabling starts a paused player first.
     */
    private suspend fun enableVideoAIDefinition(activity: Activity, enable: Boolean): Boolean {
        Logger2.info(TAG, "enableVideoAIDefinition($enable)")
        val player = cloudPlayer
        Logger2.info(TAG, "enableVideoAIDefinition.player = $player")
        player ?: return false
        if (enable && !player.isPlaying()) {
            player.start()
        }
        // The callback reads the current event and player again rather than the captured ones. On
        // a low frame rate it posts aiDefinitionLowFrameLD and reports the slowness with the
        // player's current size and the cost time.
        val result = player.setVideoSREnable(enable) { isLowFrame, costTime ->
            val deviceId = eventInfo.value?.deviceId
            Logger2.info(TAG, "enableVideoAIDefinition.devId=$deviceId")
            deviceId ?: return@setVideoSREnable
            val aiApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)
                ?: return@setVideoSREnable
            val currentPlayer = cloudPlayer
            Logger2.info(TAG, "enableVideoAIDefinition.player=$currentPlayer")
            currentPlayer ?: return@setVideoSREnable
            if (isLowFrame) {
                aiDefinitionLowFrameLD.postValue(true)
                aiApi.reportAIDefinitionSlow(
                    deviceId,
                    Size(currentPlayer.getVideoWidth(), currentPlayer.getVideoHeight()),
                    costTime
                )
            }
        }
        Logger2.info(TAG, "enableVideoAIDefinition.result = $result")
        return result
    }

}
