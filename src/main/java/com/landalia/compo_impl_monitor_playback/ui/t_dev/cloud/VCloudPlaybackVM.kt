/*
 * Cloud playback view model that drives a CloudPlayer from per-day recording lists fetched over
 * HTTP. Each list and URL request first checks that the device's value-added service is ACTIVATED.
 * If not, it posts the status to devVasServerErrorLD. Server records in seconds are split into
 * half-hour slices, turned into millisecond PlaybackFile2 entries and stored in playbackFileMap
 * under a "yyyy-MM-dd" key, and the UI is notified through the LiveData fields of VPlaybackVM.
 * getPlayUrl fetches a stream address, sets the view mode and starts the player, while player
 * callbacks are turned into status and position updates. initPlayer must run before any playback
 * call, and onDestroy releases the player and sets the flag that setVideoSREnable checks.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.cloud

import android.content.Context
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.vm.DayFileState
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CloudPlaybackAddress
import com.landalia.t_saas.bean.http.CloudPlaybackDate
import com.landalia.t_saas.bean.http.CloudPlaybackMessage
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import player.CloudPlayer
import player.PlayerApi
import app.player.PlayerCallbackAdapter
import app.toast.Toaster
import app.vas.CloudPlayerUtils
import app.vas.HttpResultAdapter
import java.util.TimeZone

/**
 * 云回放逻辑交互层
 */
class VCloudPlaybackVM : VPlaybackVM() {

    companion object {
        private const val TAG = "VCloudPlaybackVM"

        //是否打开声音
        private const val OPEN_VOICE = 1.0F
        /**
         * Used as both stereo channel volumes, in initPlayer from the stored mute status and again
         * in mute().
         */
        private const val CLOSE_VOICE = 0.0F
        /**
         * Compared against endTime - startTime of server records, which are in seconds; they
         * become milliseconds only when converted to PlaybackFile2.
         */
        private const val SPLIT_VIDEO_DURATION = 1800L  //单位s
    }

    //播放器
    private var cloudPlayer: PlayerApi? = null
    /**
     * Set true in onDestroy before release, so the rollback in setVideoSREnable's finally block
     * does not touch a released player.
     */
    private var cloudPlayerReleased = false

    //视频分辨率太低的提示是否提示过
    private var hasShowLowFrame = false

    //设备增值服务未开通或状态异常
    private val devVasServerErrorLD = MutableLiveData<IDevPayServerApi.ServerType>()

    //截图
    private var snapShotCallback: ((Boolean, String?) -> Unit)? = null
    /**
     * Defaults are used until onVideoSizeChanged reports the real size; snapShot passes them when
     * asking for the watermark overlay path.
     */
    private var videoWidth: Int = 640
    private var videoHeight: Int = 360
    /**
     * Millisecond start of the address returned by getPlayUrl; base for calculateSeekPosition in
     * the position callback.
     */
    private var playStartTime: Long = 0
    /**
     * Start time the user asked getPlayUrl for; it is the lower bound of every position posted to
     * playPtsLD.
     */
    private var loadPlayUrlStartTime: Long = 0

    /**
     * Lets the player ask whether each extra video view may be shown, forwarding accepted views to
     * the UI callbacks.
     */
    private class PlayerViewListener(
        private val removeViewCallback: (Int, View) -> Unit,
        private val vm: VCloudPlaybackVM,
        private val addViewCallback: (View) -> Unit
    ) : PlayerApi.ViewListener {
        /**
         * Returning false rejects the view. Only for devices that isDigitalGunBallDevice reports
         * true and whose close-up is off is any index above 0 rejected; index 0 is always added.
         */
        override fun onAddView(view: View?, index: Int): Boolean {
            Logger2.info(TAG, "onAddView:${view}")
            var notDisplay = false

            val service = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
            if (service != null && service.isDigitalGunBallDevice(vm.deviceId)) {
                if (!service.isOpenCloseUpScreen(vm.deviceId)) {
                    //设备下无开启近景功能，只添加索引值为0的视频画面
                    if (index > 0) {
                        notDisplay = true
                    }
                }
            }
            if (notDisplay) {
                return false
            }
            // Assumes the player never adds a null view; a null here throws.
            addViewCallback(view!!)
            return true
        }

        override fun onRemoveView(view: View?, index: Int): Boolean {
            // Removal is always accepted and forwarded with its index.
            removeViewCallback(index, view!!)
            return true
        }
    }

    /**
     * Steps exactly 86,400,000 ms either way. With showLoading false, the requests made here never
     * reach loadNextPreviousPlayback again, so only one day on each side is prefetched per call.
     * Days already present per dayHaveLoadPlayback are skipped.
     */
    private fun loadNextPreviousPlayback(deviceId: String, dateStartTime: Long, dateEndTime: Long) {
        //加载后一天（一天的毫秒数）
        val nextDateStartTime = dateStartTime + 86_400_000L
        if (!dayHaveLoadPlayback(nextDateStartTime)) {
            val nextDateEndTime = dateEndTime + 86_400_000L
            loadPlaybackByTime(deviceId, nextDateStartTime, nextDateEndTime, false)
        }
        //加载前一天
        val previousDateStartTime = dateStartTime - 86_400_000L
        if (!dayHaveLoadPlayback(previousDateStartTime)) {
            val previousDateEndTime = dateEndTime - 86_400_000L
            loadPlaybackByTime(deviceId, previousDateStartTime, previousDateEndTime, false)
        }
    }

    /**
     * 把回放录像的时间范围时长小于等于1800s（半小时）就不拆分，
     * 大于1800s就拆成半小时的文件的回放录像
     */
    private fun splitVideoRange(playbackMessage: CloudPlaybackMessage?) {
        // Null or empty lists are left unchanged. Worked example, record 0..4000 s: slices 0-1800
        // and 1800-3600, then a 400 s tail, which is at least 180, becomes 3600-4000. Record
        // 0..3700 s: slices 0-1800 and 1800-3600, then the 100 s tail is under 180 and is merged,
        // giving 1800-3700.
        if (playbackMessage?.playBackList != null && playbackMessage.playBackList!!.size > 0) {
            val playbackList = ArrayDeque<CloudPlaybackMessage.PlayBack>()
            for (record in playbackMessage.playBackList!!) {
                // Seconds, since the record times come straight from the server response.
                val videoDuration = record.endTime - record.startTime
                if (videoDuration <= SPLIT_VIDEO_DURATION) {
                    playbackList.add(record)
                    continue
                }
                var index = record.startTime + SPLIT_VIDEO_DURATION
                var startTime = record.startTime
                var hasNext = true
                do {
                    val playBack = CloudPlaybackMessage.PlayBack()
                    if (index >= record.endTime) {
                        //时长小于180s的视频分片就和上一个合并
                        val lastIndexTime = record.endTime - startTime
                        // A record longer than 1800 s always adds at least one slice before this
                        // branch, so the merge extends a slice of the same record.
                        if (lastIndexTime < 180 && playbackList.size > 0) {
                            playbackList[playbackList.size - 1].endTime += (record.endTime - startTime)
                            break
                        }
                        playBack.startTime = startTime
                        playBack.endTime = record.endTime
                        hasNext = false
                    } else {
                        playBack.startTime = startTime
                        playBack.endTime = index
                        startTime = index
                        index += SPLIT_VIDEO_DURATION
                    }
                    playbackList.add(playBack)
                } while (hasNext)
            }
            // The list is replaced by the new deque, so later readers of playbackMessage see only
            // the sliced records.
            playbackMessage.playBackList = playbackList
        }
    }

    /**
     * Tells shared VPlaybackVM logic that this instance serves cloud playback.
     */
    override val vmType: VPlaybackVM.VMType = VPlaybackVM.VMType.V_CLOUD

    /**
     * The player is created only when context is non-null. The listener calls after that are
     * null-safe and do nothing without a player, and the init callback receives whether a player
     * instance exists.
     */
    override fun initPlayer(
        context: Context?,
        playerInitCallback: (success: Boolean) -> Unit,
        addViewCallback: (view: View) -> Unit,
        removeViewCallback: (index: Int, view: View) -> Unit
    ) {
        //初始化播放器实例
        val success = false
        if (context != null) {
            cloudPlayer = CloudPlayer(context, 2)
            cloudPlayer?.setVolume(1) //设置音量值
            val service = ServiceLocator.getInstance().find(IAppShellApi::class.java)
            // With no shell service the stored mute status counts as false, so both channels start
            // at full volume.
            val mute = service?.getUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK) ?: false
            cloudPlayer?.setStereoVolume(
                if (mute) CLOSE_VOICE else OPEN_VOICE,
                if (mute) CLOSE_VOICE else OPEN_VOICE
            )
            // AUTO stays unless the playback component supplies a device-specific mode;
            // addVideoViewMode may override it after each address load.
            var videoViewMode = VideoViewMode.AUTO
            val playbackApi = ServiceLocator.getInstance().find(IPlaybackCompoApi::class.java)
            if (playbackApi != null) {
                videoViewMode =
                    playbackApi.getCloudPlayerVideoMode(this@VCloudPlaybackVM.deviceId)
            }
            cloudPlayer?.setViewMode(videoViewMode)
            // Starts each new player at normal speed; the result callback is ignored.
            setPlayRate(1.0F) {  }
        }
        cloudPlayer?.setViewListener(PlayerViewListener(removeViewCallback, this, addViewCallback))
        cloudPlayer?.setPlayerListener(object : PlayerCallbackAdapter() {
            override fun onInfo(category: Int, code: Int, value: Long) {
                when (category) {
                    3 -> {
                        //开始渲染
                        playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.PLAYING to 0))
                    }

                    10004 -> {
                        //当前播放时间
                        cloudPlayer?.let {
                            // Example: the computed position is 10:00:12 and the user asked for
                            // 10:00:30, so 10:00:30 is posted. The timeline never shows a point
                            // before the requested start.
                            val playPosition: Long =
                                it.calculateSeekPosition(playStartTime, code.toLong(), 0L)
                            if (playPosition < loadPlayUrlStartTime) {
                                playPtsLD.postValue(loadPlayUrlStartTime)
                            } else {
                                playPtsLD.postValue(playPosition)
                            }
                        }
                    }

                    30008 -> {
                        //播放状态回调
                        playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.PAUSE to 0))
                    }
                }
            }

            // The end of the video surface is reported to the UI as playback complete.
            override fun onVideoDestroyed() {
                playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.COMPLETE to 0))
            }

            // Each error is logged, sent to the shell's play-error statistics and opens the help
            // window. Whether it counts as handled is left to the adapter's default.
            override fun onInfoHandled(errorCode: Int, userInfo: String?, dataSource: String?): Boolean {
                Logger2.error(
                    TAG,
                    "onError errorCode:$errorCode, userInfo:$userInfo, dataSource:$dataSource"
                )

                //统计播放错误
                val service = ServiceLocator.getInstance().find(IAppShellApi::class.java)
                service?.staticsPlayError(userInfo, dataSource)

                //播放出错，显示帮助界面
                showHelpWindowLD.postValue(true)

                return super.onInfoHandled(errorCode, userInfo, dataSource)
            }

            // Every buffering update posts LOADING, whatever the percentage.
            override fun onBufferingUpdate(percent: Int) {
                super.onBufferingUpdate(percent)
                playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOADING to 0))
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                super.onVideoSizeChanged(width, height)
                videoWidth = width
                videoHeight = height
            }

            // The player's record-finished callback carries the result of snapShot. Error code 0
            // means success, and the callback is cleared so each snapshot is answered once.
            override fun onRecordFinished(
                errorCode: Int,
                dataSource: String?,
                pathList: List<String>,
                view: View
            ) {
                snapShotCallback?.invoke(0 == errorCode, dataSource)
                snapShotCallback = null
            }
        })
        // Same as reporting cloudPlayer != null.
        playerInitCallback(if (cloudPlayer != null) true else success)
    }


    /**
     * Runs only when the service status is ACTIVATED. If the pay-server service is missing, the
     * status is null, so nothing is requested and no error is posted, unlike loadPlaybackByTime.
     * The offset sent is rawOffset in seconds, without DST; UTC+8 gives 28,800,000 / 1000 = 28800.
     */
    override fun loadPlaybackDates(
        deviceId: String,
        month: String,
        repeate: Boolean,
        duration: Int
    ) {
        val devPayServer = ServiceLocator.getInstance().find(IDevPayServerApi::class.java)
        val type = devPayServer?.devVasServerStatus(deviceId)
        if (IDevPayServerApi.ServerType.ACTIVATED == type) {
            val account = ServiceLocator.getInstance().find(AccountMgrApi::class.java)
            account?.getAccountMgr()?.httpService?.getVideoDateListWithDeviceId(deviceId,
                TimeZone.getDefault().rawOffset / 1000,
                object : SubscriberListener {
                    override fun onStart() {}

                    override fun onSuccess(response: JsonObject) {
                        val dateMessage = GsonKit.fromJson(
                            response.toString(),
                            CloudPlaybackDate::class.java
                        )
                        if (dateMessage != null) {
                            if (dateMessage.data != null) {
                                if (dateMessage.data!!.dateList != null && dateMessage.data!!.dateList!!.isNotEmpty()) {
                                    for (date in dateMessage.data!!.dateList!!) {
                                        // Server dates are in seconds and are stored as
                                        // milliseconds in the shared playbackDates collection.
                                        playbackDates.add(date * 1000)
                                    }
                                }
                                // Posted whenever data is non-null, even if no dates were added.
                                loadDatesLD.postValue(playbackDates)
                            }
                        }
                    }

                    override fun onFail(e: Throwable) {
                    }
                })
        }
    }

    /**
     * 按照特定时间段加载视频列表
     */
    private fun loadPlaybackByTime(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        showLoading: Boolean = false,
        callback: ((success: Boolean) -> Unit)? = null
    ) {
        // If the pay-server service is missing, the status counts as NOT_ACTIVATED, so the else
        // branch posts that value rather than nothing.
        val devPayServer = ServiceLocator.getInstance().find(IDevPayServerApi::class.java)
        val type = devPayServer?.devVasServerStatus(deviceId) ?: IDevPayServerApi.ServerType.NOT_ACTIVATED
        if (IDevPayServerApi.ServerType.ACTIVATED == type) {
            if (showLoading) {
                //显示loading事件轴
                playerStatusLD.postValue(mapOf(PlaybackPlayerStatus.LOADING to 0))
                showEventListLoadingIfEmpty(startTime)
            }
            // Local-date key shared with playbackFileMap, rvEventMap and the DayFileState posts; a
            // request spanning midnight is filed under its start day.
            val key = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")

            //取上次刷新的数据列表，遇到10010或10018时直接同步文件列表和事件轴
            val dateFileList = playbackFileMap[key] ?: ArrayList()
            val account = ServiceLocator.getInstance().find(AccountMgrApi::class.java)
            account?.getAccountMgr()?.httpService?.getVideoPlayListWithDeviceId(
                deviceId,
                startTime / 1000,
                endTime / 1000,
                object : SubscriberListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(response: JsonObject) {
                        // The response is normalised for the "/vas/playback/list" endpoint before
                        // Gson parsing.
                        val transformedResult = HttpResultAdapter.transformResult(
                            "/vas/playback/list",
                            response
                        )
                        val playbackMessage = GsonKit.fromJson(
                            transformedResult.toString(),
                            CloudPlaybackMessage::class.java
                        )
                        // Slicing happens before conversion, so the 1800 s and 180 s rules apply
                        // to server seconds.
                        splitVideoRange(playbackMessage)
                        if (null != playbackMessage) {
                            Logger2.info(TAG, "playbackMessage:$playbackMessage")
                            if (null != playbackMessage.playBackList && playbackMessage.playBackList.isNotEmpty()) {
                                for (item in playbackMessage.playBackList!!) {
                                    // Seconds become milliseconds here; every PlaybackFile2 in the
                                    // map is in ms.
                                    val playbackFile = PlaybackFile2(
                                        startTime = item.startTime * 1000,
                                        endTime = item.endTime * 1000,
                                        recordType = ""
                                    )
                                    // New files are appended to the day's existing list rather
                                    // than replacing it.
                                    dateFileList.add(playbackFile)
                                }
                            }
                            // The whole map is posted, not only the day just loaded.
                            playbackFileMap[key] = dateFileList
                            loadPlaybackLD.postValue(playbackFileMap)
                            //加载事件
                            this@VCloudPlaybackVM.loadEvent(deviceId, startTime, endTime, false, true)
                            // Only a parsed message reaches this point; if parsing yields null,
                            // the callback is never invoked, so callers' follow-up lambdas do not
                            // run.
                            callback?.invoke(true)
                            // Only user-facing loads prefetch neighbouring days; the prefetch
                            // calls pass false, which stops the chain.
                            if (showLoading) {
                                //加载前后各一天的视频列表
                                loadNextPreviousPlayback(deviceId, startTime, endTime)
                            }
                        }
                        if (playbackMessage == null) {
                            if (showLoading) {
                                postEventListError(key, null)
                            }
                        }
                    }

                    override fun onFail(throwable: Throwable) {
                        Logger2.error(TAG, "loadPlaybackByTime onFail:${throwable.message}")
                        // A parsed code of "10010" or "10018" takes the first branch; any other
                        // code is reported only when showLoading is set.
                        var errorCode = parseEventErrorCode(throwable)
                        if ("10010" == errorCode || "10018" == errorCode) {
                            //遇到10010或10018直接同步文件列表和事件轴
                            playbackFileMap[key] = dateFileList
                            // The copy is logged from a main-thread coroutine, so later appends to
                            // the live list do not change the logged content.
                            val dateFileList2 = dateFileList.toMutableList()
                            MainScope().launch(Dispatchers.Main) {
                                Logger2.info(TAG, "loadPlaybackByTime onFail date:$key, dateList:$dateFileList2")
                            }
                            loadPlaybackLD.postValue(playbackFileMap)
                            // These two codes still report success, so callers go on to pick a
                            // file from the cached list.
                            callback?.invoke(true)
                        } else {
                            if (showLoading) {
                                //loading转换成error提示
                                if (isNetworkError(errorCode, throwable)) {
                                    //网络错误
                                    errorCode = null
                                }
                                // A network failure is reported with a null code, any other with
                                // the parsed code.
                                postEventListError(key, errorCode)
                            }
                        }
                    }

                })
        } else {
            // Inactive or unknown service status is handed to the UI through devVasServerErrorLD.
            devVasServerErrorLD.postValue(type)
        }
    }

    /**
     * 1 is reported while there is no player.
     */
    override val playRate: Float
        get() = cloudPlayer?.getPlayRate() ?: 1F

    override val isRecording: Boolean
        get() = false

    /**
     * False while there is no player, including after onDestroy.
     */
    override val isPlaying: Boolean
        get() = cloudPlayer?.isPlaying() ?: false

    /**
     *  防止播放库一直抛警告，用于存储当前是否已经处理视频分辨率过低提示
     * @param alert Boolean
     */
    private fun showAiDefinitionLowFrameToast(alert: Boolean) {
        // Shown at most once per view model instance; hasShowLowFrame is never reset.
        if (!hasShowLowFrame && alert) {
            Toaster.showShortRes(R.string.vj)
            hasShowLowFrame = true
        }
    }

    /**
     * Used for device ids outside the uint32 range. The toast and report run when the callback's
     * first value is true and both the AI API and a player exist, and the report reads width and
     * height from the current player. Failure triggers no rollback.
     */
    private suspend fun setVideoSREnableOriginal(enable: Boolean): Boolean {
        return cloudPlayer?.let {
            return it.setVideoSREnable(enable) { success, processTime ->
                val aiDefinitionApi = ServiceLocator.getInstance().find(IAIDefinitionApi::class.java)
                val player = cloudPlayer
                if (aiDefinitionApi != null && player != null) {
                    if (success) {
                        //AI画质增强处理过慢，进行提示
                        showAiDefinitionLowFrameToast(success)
                        //上报
                        aiDefinitionApi.reportAIDefinitionSlow(
                            deviceId,
                            Size(player.getVideoWidth(), player.getVideoHeight()),
                            processTime
                        )
                    }
                }
            }
        } ?: false
    }

    /**
     * Other ids take this path. If enabling returns false or setVideoSREnable throws, success
     * stays false, so finally tries to switch SR off while the player is not released. runCatching
     * swallows any error from that attempt, and the original exception still propagates.
     */
    override suspend fun setVideoSREnable(enable: Boolean): Boolean {
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            return setVideoSREnableOriginal(enable)
        }
        return cloudPlayer?.let {
            var success = false
            try {
                success = it.setVideoSREnable(enable) { isSlow, processTime ->
                    if (isSlow) {
                        //AI画质增强处理过慢，进行提示
                        showAiDefinitionLowFrameToast(isSlow)
                        //上报
                        val aiDefinitionApi = ServiceLocator.getInstance().find(IAIDefinitionApi::class.java)
                        aiDefinitionApi?.reportAIDefinitionSlow(
                            deviceId,
                            Size(it.getVideoWidth(), it.getVideoHeight()),
                            processTime
                        )
                    }
                }
                return success
            } finally {
                //目标是打开且操作失败，播放器未释放时把模式关掉
                if (enable && !success && !cloudPlayerReleased) {
                    runCatching { it.setVideoSREnable(false) { _, _ -> } }
                }
            }
        } ?: false
    }

    /**
     * False while there is no player.
     */
    override val videoSREnable: Boolean
        get() = cloudPlayer?.isSrEnabled() ?: false

    /**
     * If the day's list is cached, the nearest file is selected at once. Only user-triggered
     * scrolls refresh events, from rvEventMap when cached or by a full-day load. An uncached day
     * is first loaded as a whole with showLoading, and the file is chosen in the success callback.
     */
    override fun scrollToPosition(startTime: Long, scroll: Boolean, fromUser: Boolean) {
        val key = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")
        if (playbackFileMap.containsKey(key)) {
            //有播放列表
            //获取最近的文件
            getNearlyPlaybackFile(startTime, scroll)
            //刷新事件列表
            if (fromUser) {
                //如果是用户触发，先检查事件缓存 有就显示；没有就进行加载
                if (rvEventMap.containsKey(key)) {
                    eventLoadFromCacheLD.postValue(key)
                } else {
                    // Loads the full local day containing startTime, not only the scrolled
                    // position.
                    loadEvent(
                        deviceId,
                        DateUtils.getDayStartMillis(startTime),
                        DateUtils.getDayEndMillis(startTime),
                        true,
                        true
                    )
                }
            }
        } else {
            //没有播放列表，先加载
            loadPlaybackByTime(
                deviceId,
                DateUtils.getDayStartMillis(startTime),
                DateUtils.getDayEndMillis(startTime),
                true
            ) {
                if (it) {
                    //成功加载了此时间的视频列表
                    getNearlyPlaybackFile(startTime, scroll)
                    //不需要再进行事件轴的加载
                }
            }
        }
    }

    /**
     * Requires ACTIVATED status. An unloaded day is fetched with showLoading and may start
     * playback from the callback. A loaded day reuses cached events, plays its earliest file and
     * prefetches neighbours immediately.
     */
    override fun loadPlayback(
        deviceId: String,
        startTime: Long,
        endTime: Long,
        startPlay: Boolean,
        firstLoad: Boolean,
        startPlayTime: Long
    ) {
        Logger2.info(
            TAG,
            "loadPlayback startTime:${startTime}, endTime:${endTime}, startPlay:${startPlay}, firstLoad:${firstLoad}, startPlayTime:${startPlayTime}"
        )
        val key = DateUtils.formatLocalized(startTime, "yyyy-MM-dd")
        val devPayServer = ServiceLocator.getInstance().find(IDevPayServerApi::class.java)
        val type = devPayServer?.devVasServerStatus(deviceId) ?: IDevPayServerApi.ServerType.NOT_ACTIVATED
        if (IDevPayServerApi.ServerType.ACTIVATED == type) {
            if (!dayHaveLoadPlayback(startTime)) {
                //加载此日的回放列表
                loadPlaybackByTime(deviceId, startTime, endTime, true) {
                    // The copy is taken for logging only, so the coroutine logs the list as it was
                    // when the callback ran.
                    val dateFileList = playbackFileMap[key]?.toMutableList()
                    MainScope().launch(Dispatchers.Main) {
                        Logger2.info(
                            TAG,
                            "loadPlaybackByTime _success:$it, dateFileList:${dateFileList?.toString()}"
                        )
                    }
                    // Playback starts only when the caller asked for it and the load reported
                    // success; on first load the caller's time takes priority over the earliest
                    // file.
                    if (startPlay && it) {
                        if (firstLoad) {
                            //第一次加载直接使用外面传入的时间
                            val getStartTime = getFirstLoadPlayTime(startPlayTime)
                            Logger2.info(TAG, "startPlayTime:${getStartTime}")
                            if (getStartTime != null) {
                                startPlayLD.postValue(getStartTime)
                            } else {
                                dayNotHaveFileLD.postValue(DayFileState(key, false))
                            }
                        } else {
                            playFirstFile(key)
                        }
                    }
                }
            } else {
                Logger2.info(TAG, "today have loaded:${key}")
                // Cached events are shown from rvEventMap; otherwise the day's events are loaded
                // without replaying the file list.
                if (rvEventMap.containsKey(key)) {
                    eventLoadFromCacheLD.postValue(key)
                } else {
                    loadEvent(deviceId, startTime, endTime, false, true)
                }
                //播放第一个视频
                playFirstFile(key)
                //加载前后各一天的视频列表
                loadNextPreviousPlayback(deviceId, startTime, endTime)
            }
        } else {
            devVasServerErrorLD.postValue(type)
        }
    }

    /**
     * 播放指定日期播放列表的第一条数据
     * @param loadDate String
     */
    private fun playFirstFile(loadDate: String) {
        // Sorts the stored list in place, so the map's list stays ordered by startTime afterwards.
        // The earliest start is posted, then the day is marked as having files; an empty or
        // missing list marks the day as having none.
        Logger2.info(TAG, "playFirstFile loadDate:$loadDate")
        val dateFileList = playbackFileMap[loadDate]
        if (!dateFileList.isNullOrEmpty()) {
            //按时间排序
            if (dateFileList.size > 1) {
                dateFileList.sortWith(compareBy<PlaybackFile2> { it.startTime })
            }
            startPlayLD.postValue(dateFileList[0].startTime)
            dayNotHaveFileLD.postValue(DayFileState(loadDate, true))
        } else {
            dayNotHaveFileLD.postValue(DayFileState(loadDate, false))
        }
    }

    /**
     * 播放指定时间之后的第一个文件
     * @param time Long
     * @return Boolean 是否存在可播放的文件
     */
    fun playNext(time: Long): Boolean {
        //在全量的回放列表中查找是否存在下一个视频需要播放
        val playbackFile = playbackFileMap.values.flatten()
            .sortedBy { it.endTime }
            .firstOrNull { it.startTime >= time }
        // All loaded days are searched. Example: files 09:00-09:30 and 10:00-10:30 with time
        // 09:30, so 10:00 is posted and true returned. If nothing starts at or after time, nothing
        // is posted and false is returned.
        if (playbackFile != null) {
            //续播
            startPlayLD.postValue(playbackFile.startTime)
        }
        return playbackFile != null
    }

    override fun recordClick(
        resultCallback: (result: Boolean, dataSource: String?) -> Unit,
        progressCallback: (result: Long, startRecord: Boolean) -> Unit
    ) {

    }

    /**
     * Resumes the existing data source without reloading the address.
     */
    override fun resumePlay() {
        Logger2.info(TAG, "resumePlay")
        cloudPlayer?.start(0)
    }

    override fun pausePlay() {
        Logger2.info(TAG, "pausePlay")
        cloudPlayer?.pause()
    }

    /**
     * The callback always gets true, even when there is no player.
     */
    override fun setPlayRate(rate: Float, callback: (success: Boolean) -> Unit) {
        this.cloudPlayer?.setPlayRate(rate)
        callback(true)
    }

    //设置画面显示模式
    private fun addVideoViewMode() {
        // Only gun-ball devices with exactly two video streams are affected; the version check in
        // CloudPlayerUtils picks forced split or AUTO. Any other device keeps the mode set in
        // initPlayer.
        val service = ServiceLocator.getInstance().find(IDevModelInfoApi::class.java)
        if (service?.isGunBallDevice(deviceId) == true) {
            val videoCount = service?.getDevVideoCount(deviceId)
            if (videoCount == 2) {
                val version = service?.getDevVersion(deviceId)
                if (CloudPlayerUtils.isForceSplitVersion(version ?: "")) {
                    Logger2.info(TAG, "set force split video frame, version:$version")
                    cloudPlayer?.setViewMode(VideoViewMode.V_E_DIV)
                } else {
                    Logger2.info(TAG, "below threshold version, not force split, version:$version")
                    cloudPlayer?.setViewMode(VideoViewMode.AUTO)
                }
            }
        }
    }

    /**
     * Records the requested start before the request so position callbacks can clamp to it. On
     * success the order is callback with the URL, then view mode, data source and start, so the
     * mode is in place before playback begins.
     */
    fun getPlayUrl(
        startTime: Long,
        callback: ((String) -> Unit)? = null
    ) {
        val terminalId = IoTVideoInitializer.getP2pAlgorithm().getTerminalId()
        val hlsPort = IoTVideoInitializer.getP2pAlgorithm().getHLSPort()
        //按结束时间倒序排列
        val list =
            playbackFileMap.values.flatten()
                .sortedByDescending { it.endTime }
        //请求时长为一小时
        var playbackFileEndTime = startTime + 3_600_000L
        // Example: start 10:00 gives 11:00, but if the latest file across all days ends at 10:20,
        // the request ends at 10:20.
        if (list.isNotEmpty() && playbackFileEndTime >= list[0].endTime) {
            playbackFileEndTime = list[0].endTime
        }
        // The server takes seconds; startTime is divided the same way below.
        playbackFileEndTime /= 1000
        loadPlayUrlStartTime = startTime
        val account = ServiceLocator.getInstance().find(AccountMgrApi::class.java)
        account?.getAccountMgr()?.httpService?.getVideoPlayAddressWithDeviceId(
            deviceId,
            terminalId.toString(),
            hlsPort,
            startTime / 1000,
            playbackFileEndTime,
            object : SubscriberListener {
                override fun onStart() {
                }

                override fun onSuccess(response: JsonObject) {
                    val playbackMessage = GsonKit.fromJson(
                        response.toString(),
                        CloudPlaybackAddress::class.java
                    )
                    val address = playbackMessage?.address
                    if (address != null) {
                        // The address start arrives in seconds; stored in ms as the base for
                        // calculateSeekPosition.
                        playStartTime = address.startTime * 1000
                        Logger2.info(TAG, "getPlayUrl:${this}, response:${response}")
                        if (callback != null) {
                            callback(address.url)
                        }

                        //设置画面显示模式
                        addVideoViewMode()

                        cloudPlayer?.setDataResource(address.url)
                        cloudPlayer?.start(0)
                    }
                }

                override fun onFail(e: Throwable) {
                }
            })
    }

    /**
     * Same address endpoint as getPlayUrl, but the times are passed unchanged, so callers must
     * already supply seconds. This path neither changes the player nor updates playStartTime or
     * loadPlayUrlStartTime.
     */
    fun getDownloadUrl(
        startTime: Long,
        endTime: Long,
        callback: ((String) -> Unit)? = null
    ) {
        val terminalId = IoTVideoInitializer.getP2pAlgorithm().getTerminalId()
        val hlsPort = IoTVideoInitializer.getP2pAlgorithm().getHLSPort()
        val account = ServiceLocator.getInstance().find(AccountMgrApi::class.java)
        account?.getAccountMgr()?.httpService?.getVideoPlayAddressWithDeviceId(
            deviceId,
            terminalId.toString(),
            hlsPort,
            startTime,
            endTime,
            PlayAddressListener(callback)
        )
    }

    /**
     * Nested rather than inner, so it holds no reference to the view model and only delivers the
     * URL. A missing address or a failure produces no callback.
     */
    class PlayAddressListener(private val callback: ((String) -> Unit)?) : SubscriberListener {
        override fun onStart() {
        }

        override fun onSuccess(response: JsonObject) {
            val playbackMessage =
                GsonKit.fromJson(
                    response.toString(),
                    CloudPlaybackAddress::class.java
                )
            val address = playbackMessage?.address
            if (address != null) {
                Logger2.info(TAG, "getPlayUrl:${this}, response:${response}")
                if (callback != null) {
                    callback.invoke(address.url)
                }
            }
        }

        override fun onFail(e: Throwable) {

        }
    }

    /**
     * Lets the caller supply the GwVideoView used for each video index.
     */
    fun setDrawRectVideoView(callback: (Int) -> GwVideoView?) {
        cloudPlayer?.setVideoViewFactory(callback)
    }

    /**
     * Runs only when the monitor service exists. The callback is stored before prepareFileMap,
     * because the result arrives later through onRecordFinished. view must be non-null, and the
     * watermark path uses the last known video size.
     */
    override fun snapShot(view: View?, callback: (Boolean, String?) -> Unit) {
        val service = ServiceLocator.getInstance().find(IMonitorCompoApi::class.java)
        if (service != null) {
            val snapshotPathMap = service.getSnapshotPathWithCamId(deviceId, true)
            val service2 = ServiceLocator.getInstance().find(ISnapRecordDownloadUtilsApi::class.java)
            val filePathList =
                service2?.getWaterOverlayPath(false, videoWidth, videoHeight, deviceId) ?: ""
            snapShotCallback = callback

            cloudPlayer?.prepareFileMap(snapshotPathMap.toMutableMap(), filePathList, view!!)
        }
    }

    /**
     * Playback resumes only for a visible fragment, when the last posted day state is absent or
     * has files, and when no event image is showing.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        var hidden = false
        if (owner is Fragment) {
            hidden = owner.isHidden
        }
        if (hidden) {
            Logger2.info(TAG, "onResume:isHidden")
            return
        }
        val playFileState = dayNotHaveFileLD.value
        if (playFileState != null) {
            val dayFileState: DayFileState = playFileState
            if (!dayFileState.hasFile) {
                Logger2.info(TAG, "today not have file")
                return
            }
        }
        if (showEventImageNow.value == true) {
            Logger2.info(TAG, "current showing event image")
            return
        }
        resumePlay()
    }

    /**
     * Hidden fragments keep their current play state; visible ones pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        var hidden = false
        if (owner is Fragment) {
            hidden = owner.isHidden
        }
        if (hidden) {
            Logger2.info(TAG, "onPause isHidden")
            return
        }
        pausePlay()
    }

    /**
     * The flag is set before release, and the field is cleared so later null-safe calls do
     * nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.info(TAG, "onDestroy")
        cloudPlayerReleased = true
        cloudPlayer?.release()
        cloudPlayer = null
        super.onDestroy(owner)
    }

    /**
     * The status is stored in the shell service so the next initPlayer starts with the same mute
     * state.
     */
    override fun mute(status: Boolean) {
        Logger2.info(TAG, "mute status:$status")
        val service = ServiceLocator.getInstance().find(IAppShellApi::class.java)
        service?.setUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK, status)
        cloudPlayer?.setStereoVolume(
            if (status) CLOSE_VOICE else OPEN_VOICE,
            if (status) CLOSE_VOICE else OPEN_VOICE
        )
    }

    /**
     * The two view ids are handed to the player's resize.
     */
    override fun swapVideoView(firstVideoViewId: Int, secondVideoViewId: Int) {
        Logger2.info(
            TAG,
            "swapVideoView firstVideoViewId:${firstVideoViewId},secondVideoViewId:${secondVideoViewId}"
        )
        cloudPlayer?.resize(firstVideoViewId, secondVideoViewId)
    }

    /**
     * Exposes the mutable LiveData itself, so observers and posters share the same instance.
     */
    fun obtainDevVasServerErrorLD(): MutableLiveData<IDevPayServerApi.ServerType> = devVasServerErrorLD
}
