/*
 * Shows one alarm record from a list, either as a still picture or as a cloud video played through
 * a PlayerApi, with previous/next stepping, download, share, snapshot, mute and full-screen
 * controls. A host assigns contact and a callback, calls setSelectAlarm to pick the record and
 * switch between image and video panes, and for videos calls setVideoPath, which creates or reuses
 * the player, attaches its views and can start playback. The internal methods turn playback state
 * into UI changes such as the elapsed time, the play/replay icon and the loading spinner.
 * Function-bar visibility changes go through messages on weakHandler that handleMsg applies. A
 * Timer arms a five-second check after each started playback and recreates the player up to three
 * times while isPlaying stays false.
 */
package com.landalia.smart_guard.view

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.bottom_snap.BottomScreenShotView
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView
import com.landalia.event_play_complete.KeyboardPlayCompleteView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.mobile_flow_tip_view.MobileFlowTipView
import com.landalia.p2p.utils.ThreadUtils
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.CloudPlayerLayout
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_cloud_player.setDefaultCamWithView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.impl_main.databinding.ImageVideoViewBinding
import app.alarm.ui.ImageLoader2
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.keyvalue.SaveImageUtils
import app.locale.LocaleChecker
import logging.Logger2
import app.recording.RecordPaths
import app.quatemex.QuateMexSpUtils
import app.timer.WeakMessageHandler
import app.toast.Toaster
import tracking.EventTracker
import app.utils.DensityUtils
import player.CloudPlayer
import player.PlayerApi
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The class implements the listener interfaces of its own child views (bottom seek bar, completion
 * view, mobile-flow tip, screenshot strip) and the handler callback, so those children report
 * straight to this view's overrides below.
 */
class KeyBoardImageOrVideoView : ConstraintLayout,
    EventVideoPlayBottomSeekView.OnVideoItemChangedListener, KeyboardPlayCompleteView.OnCompleteViewCallBack,
    MobileFlowTipView.OnEventListener, BottomScreenShotView.OnShotClickListener, WeakMessageHandler.MessageCallback2 {

    /**
     * Inflated in the constructor with attachToRoot false and then added with addView, so it is
     * ready before initView wires any listener.
     */
    lateinit var binding: ImageVideoViewBinding
    /**
     * Index of alarmRecord inside alarmRecords. initSelectPosition sets it and
     * nextAlarm/previousAlarm move it. It keeps its old value when the record is not found in the
     * list or the list is null.
     */
    private var selectPosition = 0
    var onImgVideoCallBack: OnImgVideoCallBack? = null
    /**
     * The record currently on screen. setSelectAlarm replaces it, and the download and share
     * buttons act on it.
     */
    var alarmRecord: AlarmRecord? = null
    /**
     * Created lazily by initCloudPlayer. releasePlayer and resetCloudPlayer set it back to null so
     * that the next setVideoPath builds a fresh instance.
     */
    var cloudPlayer: PlayerApi? = null
    /**
     * setVideoPath clears this flag. PlayTimeoutTask reads it when the timeout fires to decide
     * whether a retry is due.
     */
    var isPlaying: Boolean = false
    /**
     * Set to true by each path that starts or resumes playback (setVideoPath, the play button,
     * onReplay, seeking) and set to false by pauseVideo.
     */
    var canPlay = false
    /**
     * Passed with videoHeight to getWaterOverlayPath when a snapshot is taken. Both stay 0 until
     * other code assigns them.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    /**
     * Either VOLUME_OPEN or VOLUME_CLOSE. It is applied to both stereo channels and saved as the
     * user's mute status, so a newly created player starts with the last choice.
     */
    private var volume = VOLUME_OPEN

    /**
     * Built in the constructor with this view as its callback. Every message posted to it ends up
     * in handleMsg.
     */
    lateinit var weakHandler: WeakMessageHandler
    /**
     * The list that previous/next navigation walks through. Each setSelectAlarm call replaces it.
     */
    private var alarmRecords: List<AlarmRecord>? = null
    /**
     * One-shot timer for the playback timeout. cancelTimeoutTask drops it, so startTimeoutTask
     * creates a new one each time it arms.
     */
    private var playTimer: Timer? = null
    /**
     * The pending PlayTimeoutTask. It is rebuilt for each schedule because a cancelled or already
     * scheduled TimerTask cannot be scheduled again.
     */
    private var playTimeoutTask: TimerTask? = null

    /**
     * 播放失败重试次数
     */
    private var replayCount = 0

    /**
     * Device information for the current record. setSelectAlarm replaces it with the result of
     * obtainDevInfoWithDevId, which may be null. Most button handlers do nothing when it is null.
     */
    var contact: Contact? = null

    var isFreePlayComplete = false

    /**
     * Holds a view the player offered through onAddView but that was kept out of the layout (the
     * gun-ball device case). releasePlayer clears it.
     */
    var videoView: View? = null

    /**
     * Delay in milliseconds between starting playback and the check that PlayTimeoutTask performs.
     */
    private val KEY_PLAY_TIME_OUT = 5000L

    /**
     * 播放的链接
     */
    var playUrl: String? = null

    /**
     * The last chosen panorama render mode. initCloudPlayer applies it to the player when the
     * layout is panoramic, so a recreated player keeps the user's choice.
     */
    private var panoramaRenderMode = RenderMode.PANO_HALF_SPHERE

    /**
     * Delegates to the attribute constructor with null attributes, so both construction paths
     * inflate and initialise the same way.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is false here, and the next line adds the root explicitly. initView must
        // run afterwards because it reads views from binding.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.prinodex.impl_main.R.layout.image_video_view, this, false
        )
        addView(binding.root)
        weakHandler = WeakMessageHandler(this)
        initView()
    }

    /**
     * Stores the mode first, so that a player created later inherits it. It then applies the mode
     * right away to the camera-0 view, but only if that view is a GwVideoView.
     */
    fun setPanoView(clickMode: RenderMode) {
        panoramaRenderMode = clickMode
        val videoView = binding.layoutVideo.playLayout.getVideoViewWithCamId(0)
        if (videoView is GwVideoView) {
            videoView.setRenderMode(clickMode)
        }
    }

    /**
     * 获取播放view ID
     */
    private fun getCloudPlayerID(): Int =
        resources.getIdentifier("video_player", "id", context.packageName)

    /**
     * Decides orientation from the display's pixel size rather than from the Configuration. For
     * example, 2400x1080 gives landscape and 1080x2400 gives portrait. A square display counts as
     * portrait.
     */
    private fun getCurrentOrientation(): Int {
        val width: Int = context.resources.displayMetrics.widthPixels
        val height: Int = context.resources.displayMetrics.heightPixels
        Logger2.info(TAG, "width:$width,height:$height")
        return if (width > height) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The panorama check comes first and overrides the view count. It applies when the model API
     * says the device is panoramic or when contact.isPanorama is set, and it is skipped while
     * contact or its id is null. Otherwise the video view count picks the type: 2, 3 or 4 map to
     * the multi-view types, and any other count gives TYPE_NORMAL.
     */
    private fun getLayoutType(): PlayerLayoutType {
        var layoutType = PlayerLayoutType.TYPE_NORMAL
        val videoViewCount = DeviceInfoUtils.getInstance().getVideoViewCount(contact?.contactId)
        contact?.contactId?.let { contactId ->
            if (ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                    ?.isPanoDev(contactId) == true ||
                contact?.isPanorama == true
            ) {
                return PlayerLayoutType.TYPE_PANORAMA_PLAYER
            }
        }

        when (videoViewCount) {
            2 -> {
                layoutType = PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
            }

            3 -> {
                layoutType = PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER

            }

            4 -> {
                layoutType = PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            }
        }
        return layoutType
    }

    /**
     * 格式化播放时间
     */
    private fun getStrByDuration(duration: Long): String {
        // Turns milliseconds into a clock string. Minutes wrap at 60 because hours are shown
        // separately. For example, 3,725,000 ms gives second=3725, minute=62%60=2, second=5,
        // hour=1, so "01:02:05". 65,000 ms has no hour part and gives "01:05".
        var second = duration / 1000
        val minute = second / 60 % 60
        second %= 60
        val hour = duration / 1000 / 3600
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }

    /**
     * 初始化GW播放器
     */
    private fun initCloudPlayer() {
        Logger2.info(TAG, "initCloudPlayer")
        // Only a call that finds no player builds one. It chooses the constructor argument 1 when
        // the debug API enables the QL player and 2 otherwise (2 also when the debug API is
        // absent). It then sets the layout type, reads the saved mute status and matches the voice
        // icon to it.
        if (cloudPlayer == null) {
            val useQLPlayer = ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.isEnableQLPlayer() ?: false
            cloudPlayer = CloudPlayer(context, if (useQLPlayer) 1 else 2)

            binding.layoutVideo.playLayout.setPlayerLayoutType(getLayoutType())
            volume = if (ServiceLocator.getInstance().getApi(IAppShellApi::class.java)
                ?.getUserMuteStatus(IAppShellApi.MuteModule.SMART_GUARD) == true
            )
                VOLUME_CLOSE
            else
                VOLUME_OPEN
            cloudPlayer?.setStereoVolume(volume, volume)
            binding.layoutVideo.funDown.voice_iv.setImageResource(
                if (VOLUME_CLOSE == volume) {
                    R.drawable.icon_voice_close
                } else {
                    R.drawable.icon_voice_open
                }
            )
        }

        // A local copy lets the nullable, mutable property be smart-cast inside the block below.
        val contact = this.contact
        cloudPlayer?.run {
            // The player's view is added only while the layout's first slot is empty, so repeated
            // calls reuse the existing view. If getView returns null, return@run skips everything
            // below, including the listeners and the view mode.
            if (!binding.layoutVideo.playLayout.containsFirstVideoView()) {
                val videoView = getView() ?: return@run
                videoView.id = getCloudPlayerID()
                binding.layoutVideo.playLayout.addVideoView(videoView)
            }
            // Safe to call on every setVideoPath, because initPlayerListener installs each
            // listener only when none is set yet.
            initPlayerListener()
            val cloudPlayer = this
            // The cast gives null when the view or its layout params are missing, and the size
            // assignments are then skipped. Panorama contacts get WRAP_CONTENT with setVolume(2),
            // while all other contacts get MATCH_PARENT with setVolume(1).
            val params = cloudPlayer.getView()?.layoutParams as LayoutParams?
            if (contact != null && contact.isPanorama) {
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setVolume(2)
            } else {
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                setVolume(1)
            }
            // Falls back to VideoViewMode.AUTO when there is no contact id or the playback API is
            // missing or returns null.
            val devVideoMode =
                contact?.contactId?.let {
                    ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)?.getCloudPlayerVideoMode(it)
                } ?: VideoViewMode.AUTO

            // The stored panorama render mode is applied only when the layout type is panoramic.
            if (getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
                cloudPlayer.setRenderMode(panoramaRenderMode)
            }
            setViewMode(devVideoMode)
        }
    }

    /**
     * 播放器回调函数
     */
    private fun initPlayerListener() {
        // The null checks keep the listeners registered on the first call and avoid replacing them
        // on later initCloudPlayer calls.
        cloudPlayer?.run {
            if (getListener() == null) {
                setPlayerListener(PlayerListener(this, this@KeyBoardImageOrVideoView))
            }
            if (getViewListener() == null) {
                setViewListener(object : PlayerApi.ViewListener {

                    // Returns true after putting the view in the play layout. For a digital
                    // gun-ball device whose close-up screen is off, it keeps the view in videoView
                    // instead and returns false. A null view also returns false.
                    override fun onAddView(view: View?, isFirst: Int): Boolean {
                        if (view == null) return false
                        val isMiniBallDevice = contact?.contactId?.run {
                            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(this)
                        } == true
                        val isOpenCloseUpScreen = contact?.contactId?.run {
                            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(this)
                        } == true
                        if (isMiniBallDevice && !isOpenCloseUpScreen) {
                            videoView = view
                            return false
                        }
                        binding.layoutVideo.playLayout.addVideoView(view)
                        return true
                    }

                    // Removes the layout's second view whatever view or flag the player passes in,
                    // and reports true.
                    override fun onRemoveView(view: View?, isSecond: Int): Boolean {
                        Logger2.info(TAG, "onRemoveView")
                        binding.layoutVideo.playLayout.removeSecondView()
                        return true
                    }
                })
            }
        }
    }

    /**
     * 切换报警记录
     */
    private fun initSelectPosition(record: AlarmRecord) {
        // A linear search by alarmId. When the record is absent or the list is null,
        // selectPosition is left unchanged.
        alarmRecords?.run {
            for (rec in this) {
                if (record.alarmId == rec.alarmId) {
                    selectPosition = this.indexOf(rec)
                    break
                }
            }
        }
    }

    /**
     * Called once from the constructor. It starts in the "no event" state and wires every button,
     * so later calls only need to change data and visibility.
     */
    private fun initView() {
        setNoMessage(true)
        binding.layoutVideo.funDown.setOnVideoItemChangedListener(this)
        binding.layoutVideo.funDown.setToMonitorVisible(false)
        binding.layoutVideo.funDown.setSizeToggleSelected(true)

        binding.layoutVideo.tvOpenTips.text =
            resources.getString(R.string.open_cloud_tips_title) + "\n" + resources.getString(R.string.open_cloud_tips_content)
        // In China this opens the purchase flow with an empty channel. Elsewhere it shows the
        // free-play dialog, whose flag is true when the free time is 4, which is also the default
        // when the account API is missing.
        binding.layoutVideo.btnOpenCloud.setOnClickListener {
            if (LocaleChecker.isChina()) {
                onImgVideoCallBack?.buyCloud(contact, "")
            } else {
                val freeVideo =
                    ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(contact?.contactId)
                        ?: 4
                onImgVideoCallBack?.showFreeDialog(freeVideo == 4)
            }
        }

        // Flips orientation through the host callback. The tracking event fires only when going to
        // landscape.
        binding.layoutVideo.funDown.scale_iv.setOnClickListener {
            Logger2.info(TAG, "current orientation:${getCurrentOrientation()}")
            if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } else {
                EventTracker.trackEvent("full_screen_video_cloud_list", "FULL_SCREEN_VIDEO_CLOUD_LIST")
                onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }


        // A video record (isLoad) needs playUrl; without it nothing happens and no animation
        // starts. For a picture, the download is requested first and the animation starts after
        // it.
        binding.ivDownload.setOnClickListener {
            alarmRecord?.run {
                if (this.isLoad) {
                    playUrl?.let { url ->
                        setDownloading(binding.ivDownload)
                        onImgVideoCallBack?.downloadVideo(this, url)
                    }
                } else {
                    onImgVideoCallBack?.downloadImg(this)
                    setDownloading(binding.ivDownload)
                }
            }
        }
        // Needs both a contact id and a snapshot path map. The watermark path falls back to an
        // empty string when the download API is missing. Here `it` is the clicked View, because
        // the inner lambdas use `this` and `path`. The tracking event fires even when no snapshot
        // is taken.
        binding.layoutVideo.funDown.snap_iv.setOnClickListener {
            // 点击截图
            Logger2.info(TAG, "click snap shot")
            contact?.contactId?.run {
                ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                    ?.getSnapshotPathWithCamId(this, true)?.let { path ->
                        val waterOverHeadPath =
                            ServiceLocator.getInstance().getApi(ISnapRecordDownloadUtilsApi::class.java)
                                ?.getWaterOverlayPath(false, videoWidth, videoHeight, this) ?: ""

                        cloudPlayer?.prepareFileMap(path.toMutableMap(), waterOverHeadPath, it)
                    }
            }
            EventTracker.trackEvent("screenshot_video_cloud_list", "SCREENSHOT_VIDEO_CLOUD_LIST")
        }
        binding.ivBack.setOnClickListener {
            onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            EventTracker.trackEvent("cancel_full_screen_video", "CANCEL_FULL_SCREEN_VIDEO")
        }
        // Flips volume and its icon, then saves the mute state so that initCloudPlayer restores it
        // for a later player. It applies the volume to the current player only if one exists.
        binding.layoutVideo.funDown.voice_iv.setOnClickListener {
            if (VOLUME_OPEN == volume) {
                volume = VOLUME_CLOSE
                binding.layoutVideo.funDown.voice_iv.setImageResource(R.drawable.icon_voice_close)
            } else {
                volume = VOLUME_OPEN
                binding.layoutVideo.funDown.voice_iv.setImageResource(R.drawable.icon_voice_open)
            }

            // 保存静音模式
            ServiceLocator.getInstance().getApi(IAppShellApi::class.java)
                ?.setUserMuteStatus(IAppShellApi.MuteModule.SMART_GUARD, volume == VOLUME_CLOSE)
            cloudPlayer?.setStereoVolume(volume, volume)
        }
        // 图片
        binding.layoutImage.ivImage.setOnClickListener {
            // The tap on the picture does not change views directly. It posts the toggle message,
            // and handleMsg applies it.
            weakHandler.sendEmptyMessage(MSG_SHOW_HIDE_FUNCTION_BAR)
        }

        // Share does nothing until a record has been selected.
        binding.ivShare.setOnClickListener {
            alarmRecord?.run {
                onImgVideoCallBack?.shareImg(this)
                EventTracker.trackEvent("share_picture_cloud_list", "SHARE_PICTURE_CLOUD_LIST")
            }
        }

        // 开始播放和暂停
        binding.layoutEventSwitch.ivPlayEvent.setOnClickListener {
            // Pauses when the player reports it is playing. Otherwise, if the button's tag holds
            // the replay drawable (set through setPlayImage by setCompleteType), it restarts with
            // onReplay. In the remaining cases it starts playback and shows the loading state. The
            // tag is checked as an Int first because View.tag can hold any type.
            if (null != cloudPlayer && cloudPlayer?.isPlaying() == true) {
                cloudPlayer?.pause()
                setPlayImage(R.drawable.icon_event_play)
                EventTracker.trackEvent("pause_video_cloud_list", "PAUSE_VIDEO_CLOUD_LIST")
            } else {
                if ((binding.layoutEventSwitch.ivPlayEvent.tag is Int)
                    && binding.layoutEventSwitch.ivPlayEvent.tag == com.landalia.impl_monitor.R.drawable.icon_replay
                ) {
                    onReplay()
                } else {
                    canPlay = true
                    EventTracker.trackEvent("play_video_cloud_list", "PLAY_VIDEO_CLOUD_LIST")
                    cloudPlayer?.start()
                    setPlayImage(R.drawable.icon_event_pause)
                    showHideLoading(true)
                }
            }
        }
        // The previous and next buttons share their logic with the onPrevious and onNext
        // overrides.
        binding.layoutEventSwitch.ivPreviousEvent.setOnClickListener { previousAlarm() }
        binding.layoutEventSwitch.ivNextEvent.setOnClickListener { nextAlarm() }
        binding.ivBack.setOnClickListener {
            onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            EventTracker.trackEvent("cancel_full_screen_picture", "CANCEL_FULL_SCREEN_PICTURE")
        }
        // Same orientation toggle as the video scale button, with the picture's tracking event.
        binding.layoutImage.ivScale.setOnClickListener {
            Logger2.info(TAG, "current orientation:${getCurrentOrientation()}")
            if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } else {
                EventTracker.trackEvent("full_screen_picture_cloud_lis", "FULL_SCREEN_PICTURE_CLOUD_LIS")
                onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }

        // The mobile-flow tip view and the screenshot strip report back through the override
        // methods of this class.
        binding.fvCloud.setOnEventListener(this)
        binding.layoutVideo.svScreenShot.setOnShotClickListener(this)

        binding.layoutImage.tvImgBuyCloud.setOnClickListener {
            onImgVideoCallBack?.onImgBuyCloud(contact)
        }
        // The player is resized only when the layout reports both camera ids.
        binding.layoutVideo.playLayout.addChangedVideoRenderListener { camId1: Int?, camId2: Int? ->
            Logger2.info(TAG, "changedVideoRender _camId1:$camId1, camId2:$camId2")
            if (camId1 != null && camId2 != null) {
                cloudPlayer?.resize(camId1, camId2)
            }
        }

        // Records through the monitor API that the landscape guide has been finished, so
        // setCurrentOrientation does not show it again.
        binding.layoutVideo.playLayout.addLandGuideFinishListener {
            ServiceLocator.getInstance()
                .getApi(IMonitorCompoApi::class.java)?.showLandGuideFinish()
        }

        // This runs during construction while contact is still null, so getLayoutType cannot
        // return the panorama type here. isPanoramaModel can update the flag later.
        binding.layoutVideo.funDown.setPanoramaModel(getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER)
        // Saves the user's arrangement after a swap. The two-view layout saves the top camera id.
        // The three-view layout saves the view tags in order, which requires every tag to be an
        // Int, as swapViewWithLocalTopCamId sets them. Other layout types save nothing.
        binding.layoutVideo.playLayout.addOnTopBottomChangeListener {
            contact?.run {
                if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType()) {
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                        ?.setMonitorTopCamId(contactId, binding.layoutVideo.playLayout.topCamId)
                } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType()) {
                    val videoViewList = binding.layoutVideo.playLayout.getVideoViewList()
                    val layoutCamIdList = ArrayList<Int>()
                    for (view in videoViewList) {
                        val tag = view.tag as Int
                        layoutCamIdList.add(tag)
                    }
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.run {
                        setMonitorLayoutCamList(contactId, layoutCamIdList)
                    }
                }
            }
        }
    }

    /**
     * With a null list nothing happens. At the last index a toast is shown instead; for example,
     * with size 5 and selectPosition 4 there is no move. The index advances before the isCloudTip
     * check, so a cloud-tip entry is stepped over without a redraw. For a video, the URL is
     * requested before setSelectAlarm is called with isPlay true, which keeps the thumbnail
     * hidden.
     */
    private fun nextAlarm() {
        val size = alarmRecords?.size

        size?.run {
            if (selectPosition >= size - 1) {
                val msg = context.getString(R.string.no_next_event)
                Toaster.showShortMessage(msg)
                return
            }
            selectPosition++
            val selectAlarm = alarmRecords?.get(selectPosition)
            selectAlarm?.run {
                if (!this.isCloudTip) {
                    if (this.isLoad) {
                        EventTracker.trackEvent(
                            "click_to_next_video",
                            "CLICK_TO_NEXT_VIDEO"
                        )
                        onImgVideoCallBack?.getPlayUrl(this)
                    } else {
                        EventTracker.trackEvent(
                            "click_to_next_picture",
                            "CLICK_TO_NEXT_PICTURE"
                        )
                    }
                    setSelectAlarm(this, alarmRecords, true)
                }
            }
        }
    }

    /**
     * Mirror of nextAlarm. At index 0 it shows a toast. Otherwise it decrements first and then
     * redraws, but only for records that are not cloud tips.
     */
    private fun previousAlarm() {
        if (selectPosition <= 0) {
            val msg = context.getString(R.string.no_previous_event)
            Toaster.showShortMessage(msg)
            return
        }
        selectPosition--

        val selectAlarm = alarmRecords?.get(selectPosition)
        selectAlarm?.run {
            if (!this.isCloudTip) {
                if (this.isLoad) {
                    EventTracker.trackEvent(
                        "click_to_previous_video",
                        "CLICK_TO_PREVIOUS_VIDEO"
                    )
                    onImgVideoCallBack?.getPlayUrl(this)
                } else {
                    EventTracker.trackEvent(
                        "click_to_previous_picture",
                        "CLICK_TO_PREVIOUS_PICTURE"
                    )
                }
                setSelectAlarm(this, alarmRecords, true)
            }
        }
    }

    /**
     * PlayTimeoutTask calls this from the Timer thread, so the work is posted to the main thread.
     * The player is released and its views are removed. setVideoPath with isPlay true then builds
     * a new player and arms a new timeout, which forms the retry loop. When playUrl is null, the
     * player is released and nothing restarts.
     */
    private fun resetCloudPlayer() {
        Logger2.info(TAG, "resetCloudPlayer start")
        ThreadUtils.runOnMainThread(this) {
            // 释放原来的player实例，并重新创建实例
            if (cloudPlayer != null) {
                cloudPlayer?.release()
                binding.layoutVideo.playLayout.removeAllVideoView()
                cloudPlayer = null
            }
            Logger2.info(TAG, " 重新创建player的实例 playUrl = $playUrl")
            playUrl?.run {
                setVideoPath(this, true)
            }
        }
    }

    /**
     * The remaining service time (expiry minus now, both in seconds) is computed for the log only.
     * The visible effect is the replay icon, so the next tap on play goes to onReplay.
     */
    internal fun setCompleteType() {
        contact?.run {
            val currentTime = System.currentTimeMillis() / 1000
            val vasExpireTime = vasExpireTime
            val surplusVas = vasExpireTime - currentTime
            Logger2.info(
                TAG, "vasExpireTime:$vasExpireTime" +
                        ",currentTime:$currentTime,surplusVas:$surplusVas,vasType:${vasType}"
            )
            setPlayImage(com.landalia.impl_monitor.R.drawable.icon_replay)
        }
    }

    /**
     * Stops any running animation, loads the Lottie asset by name and plays it from the start.
     * setDownloadNormal puts the static icon back.
     */
    private fun setDownloading(target: LottieAnimationView) {
        target.clearAnimation()
        target.pauseAnimation()
        target.setAnimation(EVENT_DOWNLOAD_JSON_FILE_NAME)
        target.playAnimation()
    }

    /**
     * The elapsed time is formatted from milliseconds. The seek bar max is in whole seconds and
     * truncated, so a duration of 9,800 ms gives a max of 9. The position is also forwarded to the
     * host with the current alarm id.
     */
    internal fun setPlayDuration(poslong: Long, duration: Long) {
        val playingTime = getStrByDuration(poslong)
        binding.layoutVideo.funDown.playing_tv.text = playingTime
        val max = (duration / 1000).toInt()
        binding.layoutVideo.funDown.setSeekbarMax(max)

        onImgVideoCallBack?.run {
            onPlayDuration(alarmRecord?.alarmId, poslong, duration)
        }
    }

    /**
     * Keeps the drawable id in the view tag, so the play button's click handler can tell the
     * replay state from the pause state.
     */
    internal fun setPlayImage(@DrawableRes id: Int) {
        binding.layoutEventSwitch.ivPlayEvent.setImageResource(id)
        binding.layoutEventSwitch.ivPlayEvent.tag = id
    }

    //loading
    internal fun showHideLoading(isShow: Boolean) {
        // Showing the spinner hides the event switch bar, the completion card and the open-cloud
        // prompt. Hiding the spinner does not bring those back.
        if (isShow) {
            binding.layoutVideo.ivLoading.visibility = View.VISIBLE
            binding.layoutVideo.ivLoadingBg.visibility = View.VISIBLE
            binding.layoutEventSwitch.root.visibility = View.GONE
            binding.layoutVideo.cvComplete.visibility = View.GONE
            binding.layoutVideo.llOpenCloud.visibility = View.GONE
        } else {
            binding.layoutVideo.ivLoading.visibility = View.GONE
            binding.layoutVideo.ivLoadingBg.visibility = View.GONE
        }
    }

    /**
     * The buy-cloud text becomes visible only for a cloud alarm on a known contact whose device
     * supports neither traffic nor 4G and whose cloud service has expired. For a cloud alarm with
     * a null contact, the visibility is left as it was.
     */
    private fun showImgBuyCloud(record: AlarmRecord) {
        if (!record.isCloudAlarm) {
            binding.layoutImage.tvImgBuyCloud.visibility = View.GONE
        } else {
            contact?.run {
                var isOpen = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                    ?.verifyIsWifi4GDevice(record.deviceId) == true
                if (DeviceUtils.supportsTrafficById(record.deviceId)) {
                    binding.layoutImage.tvImgBuyCloud.visibility = View.GONE
                } else {
                    if (isOpen) {
                        // 4G 设备
                        binding.layoutImage.tvImgBuyCloud.visibility = View.GONE
                    } else {
                        val isShow = if (isCloudExpire) View.VISIBLE else View.GONE
                        binding.layoutImage.tvImgBuyCloud.visibility = isShow
                    }
                }
            }
        }
    }

    /**
     * Each file is saved to the gallery with the same two directory arguments. The host then gets
     * the first path and the file count. An empty list does nothing.
     */
    internal fun showSnapShot(path: List<String>, position: View?) {
        if (path.isNotEmpty()) {
            for (p in path) {
                SaveImageUtils.saveImgToGallery2(
                    p, 0, arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                )
            }
            path[0]?.run {
                onImgVideoCallBack?.onSnapSuccess(this, path.size, position)
            }
        }
    }

    /**
     * Restores a saved camera arrangement. Each GwVideoView's tag is first set to its view handle
     * so that tags match the ids being saved and compared.
     */
    internal fun swapViewWithLocalTopCamId(contactId: String) {
        ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.let { api ->
            if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType()) {
                api.getMonitorTopCamId(contactId)?.let { saveTopCamId ->
                    var topCamId = -1
                    for (view in binding.layoutVideo.playLayout.getVideoViewList()) {
                        if (view is GwVideoView) {
                            val viewHandle = view.viewHandle()
                            if (view.tag != viewHandle) {
                                view.tag = viewHandle
                            }
                            if (topCamId == -1) {
                                topCamId = viewHandle
                            }
                        }
                    }
                    Logger2.info(TAG, "topCamId:$topCamId, _saveTopCamId:$saveTopCamId")
                    if (saveTopCamId != topCamId) {
                        binding.layoutVideo.playLayout.topBottomChange(true)
                    }
                }
            } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType()
                || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType()
            ) {
                val layoutCamIdList = api.getMonitorLayoutCamList(contactId)
                Logger2.info(TAG, "TYPE_THREE_VIDEO_PLAYER layoutCamIdList:$layoutCamIdList")
                for (view in binding.layoutVideo.playLayout.getVideoViewList()) {
                    if (view is GwVideoView) {
                        val viewHandle = view.viewHandle()
                        if (view.tag != viewHandle) {
                            view.tag = viewHandle
                        }
                    }
                }
                // At least three saved ids are needed, and a fourth is optional. For example,
                // saved [2, 0, 1] gives first=2, second=0, third=1, fourth=null. The layout change
                // is launched on a main-thread coroutine scope.
                if (layoutCamIdList != null && layoutCamIdList.size > 2) {
                    val firstCam = layoutCamIdList[0]
                    val secondCam = layoutCamIdList[1]
                    val thirdCam = layoutCamIdList[2]
                    val fourthCam = if (layoutCamIdList.size > 3) layoutCamIdList[3] else null
                    MainScope().launch {
                        binding.layoutVideo.playLayout.setDefaultCamWithView(firstCam, secondCam, thirdCam, fourthCam)
                    }
                }
            } else {
                Logger2.info(TAG, "not support")
            }
        }
    }

    /**
     * Image mode has only one extra control to hide or show.
     */
    private fun visibleImageFunction(visibility: Int) {
        binding.layoutImage.ivScale.visibility = visibility
    }

    /**
     * In video mode, the function bar means the bottom control strip together with the event
     * switch bar.
     */
    private fun visibleVideoFunction(visibility: Int) {
        binding.layoutVideo.funDown.visibility = visibility
        binding.layoutEventSwitch.root.visibility = visibility
    }

    /**
     * Cancelling first leaves both fields null, so the null checks below always build a new Timer
     * and task. A cancelled Timer throws if it is scheduled again. The task runs on the Timer's
     * own thread.
     */
    private fun startTimeoutTask() {
        cancelTimeoutTask()
        if (playTimer == null) {
            playTimer = Timer()
        }
        if (playTimeoutTask == null) {
            playTimeoutTask = PlayTimeoutTask()
        }
        playTimer!!.schedule(playTimeoutTask, KEY_PLAY_TIME_OUT)
    }

    /**
     * Also called on detach, so a pending retry cannot recreate the player after the view has left
     * the window.
     */
    fun cancelTimeoutTask() {
        if (playTimer != null) {
            playTimer?.cancel()
            playTimer = null
        }
        if (playTimeoutTask != null) {
            playTimeoutTask?.cancel()
            playTimeoutTask = null
        }
    }

    /**
     * Forwards the screenshot preview request together with the current contact.
     */
    override fun go2SeeImg(path: String?) {
        onImgVideoCallBack?.go2SeeImg(contact, path)
    }

    /**
     * Handles four message ids. SHOW removes any pending HIDE, so a delayed hide cannot close a
     * bar that was just shown. Its arg1 compared with ShowChangeView.SHOW.type (0) decides whether
     * the event switch bar appears. The back icon is shown only in landscape.
     */
    override fun handleMsg(msg: Message?) {
        Logger2.info(TAG, "handleMsg(what = ${msg?.what})")
        if (MSG_SHOW_FUNCTION_BAR == msg?.what) {
            val type = msg.arg1
            weakHandler.removeMessages(MSG_HIDE_FUNCTION_BAR)
            binding.flBack.visibility = View.VISIBLE
            binding.layoutVideo.playLayout.visibleChangeIcon(true)

            if (getCurrentOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.ivBack.visibility = View.VISIBLE
            } else {
                binding.ivBack.visibility = View.GONE
            }

            binding.layoutVideo.funDown.visibility = View.VISIBLE
            if (type == ShowChangeView.SHOW.type) {
                binding.layoutEventSwitch.root.visibility = View.VISIBLE
            } else {
                binding.layoutEventSwitch.root.visibility = View.GONE
            }
        } else if (MSG_HIDE_FUNCTION_BAR == msg?.what) {
            binding.flBack.visibility = View.GONE
            visibleVideoFunction(View.GONE)
            visibleImageFunction(View.GONE)
            binding.layoutVideo.playLayout.visibleChangeIcon(false)
        } else if (MSG_SHOW_HIDE_FUNCTION_BAR == msg?.what) {
            weakHandler.removeMessages(MSG_HIDE_FUNCTION_BAR)
            if (View.GONE == binding.flBack.visibility) {
                binding.flBack.visibility = View.VISIBLE
            } else {
                binding.flBack.visibility = View.GONE
            }
            if (binding.layoutVideo.clVideo.visibility == View.VISIBLE) {
                if (binding.layoutVideo.funDown.visibility == View.VISIBLE) {
                    visibleVideoFunction(View.GONE)
                    binding.layoutVideo.playLayout.visibleChangeIcon(false)
                } else {
                    visibleVideoFunction(View.VISIBLE)
                    binding.layoutVideo.playLayout.visibleChangeIcon(true)
                }

            } else if (binding.layoutImage.clImage.visibility == View.VISIBLE) {
                if (binding.flBack.visibility == View.VISIBLE) {
                    visibleImageFunction(View.VISIBLE)
                    binding.layoutEventSwitch.root.visibility = View.VISIBLE
                } else {
                    visibleImageFunction(View.GONE)
                    binding.layoutEventSwitch.root.visibility = View.GONE
                }
            }
        } else if (MSG_HIDE_SCREEN_SHOT_UI == msg?.what) {
            binding.layoutVideo.svScreenShot.visibility = View.GONE
        }
    }

    /**
     * Shows the panorama button and sets the bottom bar's panorama mode from the same flag.
     */
    fun isPanoramaModel(isPanorama: Boolean) {
        binding.layoutVideo.funDown.ivPanorama.visibility = if (isPanorama) View.VISIBLE else View.GONE
        binding.layoutVideo.funDown.setPanoramaModel(isPanorama)
    }

    /**
     * The alarm id is not used. The dialog flag is computed from the free time the same way as in
     * the open-cloud button.
     */
    override fun onBuyCloud(alarmId: String?) {
        val freeVideo =
            ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(contact?.contactId) ?: 4
        onImgVideoCallBack?.showFreeDialog(freeVideo == 4)
    }

    /**
     * true switches the multi-view layout to split screen, and false switches it to the big/small
     * arrangement.
     */
    override fun onChangeSize(isChange: Boolean) {
        if (isChange) {
            binding.layoutVideo.playLayout.changeToSplitScreen()
        } else {
            binding.layoutVideo.playLayout.changeToBigSmall()
        }
    }

    /**
     * Saves the current time in milliseconds, as a string under the contact's id, before hiding
     * the cloud banner. Without a contact, nothing is saved but the banner still hides.
     */
    override fun onClose(hintType: Int) {
        Logger2.info(TAG, "onClose(hintType = $hintType)")
        contact?.run {
            QuateMexSpUtils.getInstance().setKeyboardVideoCloudOutDay(
                contactId,
                System.currentTimeMillis().toString()
            )
        }

        binding.rlCloud.visibility = View.GONE
    }

    /**
     * Landscape widens the side margins. For a panorama layout it also stretches the background to
     * the screen width, constrained to both parent edges. Portrait sets narrower margins. The
     * params are written back at the end so that the changes take effect.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        val shareLp = binding.ivShare.layoutParams as LayoutParams
        val downloadLp = binding.ivDownload.layoutParams as LayoutParams
        val backLp = binding.ivBack.layoutParams as LayoutParams
        val bgLp = binding.layoutVideo.ivBg.layoutParams as LayoutParams
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            backLp.marginStart = DensityUtils.dp2px(context, 6)
            shareLp.marginEnd = DensityUtils.dp2px(context, 24)
            downloadLp.marginEnd = DensityUtils.dp2px(context, 21)
            if (getLayoutType() == PlayerLayoutType.
                TYPE_PANORAMA_PLAYER) {
                bgLp.width = DensityUtils.getScreenWidth(context)
                bgLp.startToStart = LayoutParams.PARENT_ID
                bgLp.endToEnd = LayoutParams.PARENT_ID
            } else {
                bgLp.width = LayoutParams.MATCH_PARENT
            }
        } else {
            backLp.marginStart = DensityUtils.dp2px(context, 2)
            shareLp.marginEnd = DensityUtils.dp2px(context, 16)
            downloadLp.marginEnd = DensityUtils.dp2px(context, 16)
        }
        binding.ivShare.layoutParams = shareLp
        binding.ivDownload.layoutParams = downloadLp
        binding.ivBack.layoutParams = backLp
        binding.layoutVideo.ivBg.layoutParams = bgLp
    }

    /**
     * Stops a pending timeout before releasing, so the retry path cannot build a new player for a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimeoutTask()
        cloudPlayer?.release()
    }

    /**
     * Pivots the background at the top center so that it scales from the top edge. The scaleX
     * animation (500 ms) is posted so that it runs after the pending layout pass.
     */
    fun onEventScrollHeight(scaleY: Float) {
        binding.layoutVideo.ivBg.pivotY = 0f
        binding.layoutVideo.ivBg.pivotX = DensityUtils.getScreenWidth(AppBuildInfo.application) / 2f
        binding.layoutVideo.playLayout.onCloudPlayerScrollHeight(scaleY)
        binding.layoutVideo.ivBg.post {
            binding.layoutVideo.ivBg.animate().scaleX(scaleY).setDuration(500).start()
        }
    }

    override fun onFlowTimeOut() {
        Logger2.info(TAG, "onFlowTimeOut()")
    }

    override fun onFreeVideoClick(isFree: Boolean) {
        onImgVideoCallBack?.showFreeDialog(isFree)
    }

    override fun onNext() {
        nextAlarm()
    }

    override fun onOpenCardPlayback() {
        onImgVideoCallBack?.onOpenCardPlayback()
    }

    override fun onPlayStatusClick() {
    }

    override fun onPrevious() {
        previousAlarm()
    }

    override fun onQuestion() {
        onImgVideoCallBack?.onQuestion()
    }

    override fun onQuitFull() {
        onImgVideoCallBack?.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Resets the player, shows the loading state and locks render-view switching. Without a
     * player, only the UI changes.
     */
    fun onReplay() {
        canPlay = true
        cloudPlayer?.reset()
        showHideLoading(true)
        binding.layoutVideo.playLayout.canChangeRenderView(false)
    }

    /**
     * The seek bar reports whole seconds, converted here to milliseconds. For an expired-cloud
     * contact without traffic support, any target at or beyond the free time shows the dialog and
     * snaps the bar back. For example, with a free time of 4, a drag to 10 shows the dialog and
     * sets the progress to 4, while a drag to 3 seeks to 3000 ms.
     */
    override fun onSeekbarStopTrackingTouch(position: Int) {
        val duration = position * 1000L
        val freeVideo = ServiceLocator.getInstance().getApi(
            AccountRaltaraSPApi::class.java
        )?.getFreeVideoSecond(contact?.contactId) ?: 4

        if (null != contact && contact?.isCloudExpire == true && !DeviceUtils.supportsTraffic(contact)) {

            if (position >= freeVideo) {
                //弹出提示
                onImgVideoCallBack?.showFreeDialog(freeVideo == 4)
                binding.layoutVideo.funDown.setSeekbarProgress(freeVideo)
                return
            }
        }

        canPlay = true
        cloudPlayer?.seekTo(duration)
        cloudPlayer?.start()
    }

    override fun onShowPanorama(view: View?, isMiniDev: Boolean, isMiniDigitalGunBallDevice: Boolean) {
        onImgVideoCallBack?.onPanoramaShow(view, isMiniDev, isMiniDigitalGunBallDevice)
    }

    /**
     * Opens purchase with a fixed channel string that names the expiring-service reminder.
     */
    override fun onToBuyCloud() {
        Logger2.info(TAG, "onToBuyCloud()")
        onImgVideoCallBack?.buyCloud(contact, "智能守护_服务即将过期提醒")
    }

    /**
     * canPlay is cleared even when there is no player.
     */
    fun pauseVideo() {
        Logger2.info(TAG, "pauseVideo")
        canPlay = false
        cloudPlayer?.run {
            if (isPlaying) {
                pause()
            }
        }
    }

    /**
     * Clears the kept view, releases the player and empties the layout. Setting cloudPlayer to
     * null makes the next setVideoPath build a new one.
     */
    fun releasePlayer() {
        videoView = null
        cloudPlayer?.release()
        binding.layoutVideo.playLayout.removeAllVideoView()
        cloudPlayer = null
    }

    /**
     * Landscape shows the back icon, switches to exit-full-screen icons, hides the buy-cloud text
     * and widens the switch-button margins to 100dp. Portrait uses 80dp, restores the full-screen
     * icons, re-checks the buy-cloud text for the current record and reselects the size toggle.
     */
    fun setCurrentOrientation(orientation: Int) {
        Logger2.info(TAG, "setCurrentOrientation:$orientation")
        val nextLP = binding.layoutEventSwitch.ivNextEvent.layoutParams as LayoutParams
        val previousLp = binding.layoutEventSwitch.ivPreviousEvent.layoutParams as LayoutParams
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (binding.layoutImage.clImage.visibility == View.VISIBLE) {
                binding.ivBack.visibility = View.VISIBLE
            } else {
                binding.ivBack.visibility = View.VISIBLE
            }
            binding.layoutImage.ivScale.setImageResource(R.drawable.icon_exit_full_screen)
            binding.layoutVideo.funDown.scale_iv.setImageResource(R.drawable.icon_exit_full_screen)
            binding.layoutImage.tvImgBuyCloud.visibility = View.GONE

            binding.layoutVideo.playLayout.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
            // The landscape guide is shown only until it has been finished once, and never for
            // panoramic box devices.
            val landGuideFinish =
                ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.haveShowLandGuide() == true


            // 盒子全景摄像头不显示横屏遮罩
            val isMiniDev =
                contact?.contactId?.run {
                    ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(this)
                } ?: false

            if (!landGuideFinish && !isMiniDev) {
                binding.layoutVideo.playLayout.showLandGuide(true)
            }
            previousLp.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 100)
            nextLP.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 100)
        } else {
            binding.ivBack.visibility = View.GONE
            binding.ivBack.visibility = View.GONE
            binding.layoutImage.ivScale.setImageResource(R.drawable.icon_full_screen)
            binding.layoutVideo.funDown.scale_iv.setImageResource(R.drawable.icon_full_screen)
            alarmRecord?.run {
                showImgBuyCloud(this)
            }
            binding.layoutVideo.playLayout.setOrientation(Configuration.ORIENTATION_PORTRAIT)
            binding.layoutVideo.funDown.setSizeToggleSelected(true)
            previousLp.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 80)
            nextLP.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 80)
        }
        binding.layoutEventSwitch.ivNextEvent.layoutParams = nextLP
        binding.layoutEventSwitch.ivPreviousEvent.layoutParams = previousLp
    }

    /**
     * Stops the Lottie download animation and puts the static download icon back.
     */
    fun setDownloadNormal() {
        binding.ivDownload.pauseAnimation()
        binding.ivDownload.clearAnimation()
        binding.ivDownload.setImageResource(R.drawable.icon_download)
    }

    fun setDownloadSuccess() {
        binding.ivDownload.pauseAnimation()
        binding.ivDownload.clearAnimation()
        binding.ivDownload.setImageResource(R.drawable.icon_download)
    }

    /**
     * isVideo chooses the "no event" icon and text over the "no message" variant. The video,
     * image, cloud banner, share, download and switch views are all hidden.
     */
    fun setNoMessage(isVideo: Boolean) {
        binding.llNoMsg.visibility = View.VISIBLE
        if (isVideo) {
            binding.ivNoMessage.setImageResource(R.drawable.icon_no_event)
            binding.tvNoMessage.setText(R.string.no_event_message)
        } else {
            binding.ivNoMessage.setImageResource(R.drawable.icon_no_message)
            val string = context.getString(R.string.no_message_title) + "\n" + context.getString(R.string.no_message_content)
            binding.tvNoMessage.text = string
        }
        binding.layoutVideo.clVideo.visibility = View.GONE
        binding.layoutImage.clImage.visibility = View.GONE
        binding.rlCloud.visibility = View.GONE
        binding.ivShare.visibility = View.GONE
        binding.ivDownload.visibility = View.GONE
        binding.layoutEventSwitch.root.visibility = View.GONE
    }

    fun setSelectAlarm(
        alarmRecord: AlarmRecord, alarmRecords: List<AlarmRecord>?,
        isPlay: Boolean = false, replayOnError: Boolean = false,
        @DrawableRes placeHolder: Int = R.drawable.icon_event_placeholder
    ) {
        // The record is stored and reported to the host first. The completion and open-cloud
        // overlays are hidden before the new content is drawn.
        this.alarmRecord = alarmRecord
        binding.layoutVideo.cvComplete.visibility = View.GONE
        binding.layoutVideo.llOpenCloud.visibility = View.GONE
        onImgVideoCallBack?.changeSelectAlarmRecord(alarmRecord)

        // 多于一路摄像头，先显示多路摄像头的占位图
        val isMuteParam = DeviceInfoUtils.getInstance().getVideoViewCount(alarmRecord.deviceId) > 1
        // The multi-camera placeholder applies only to the video thumbnail. The picture path below
        // uses placeHolder as it was passed.
        val placeResId = if (isMuteParam) {
            R.drawable.icon_multi_camera_placeholder
        } else {
            placeHolder
        }
        this.alarmRecords = alarmRecords
        // This must be computed before contact is replaced on the next line. The layout type is
        // then reset only when the device changes.
        val isNewDevice = alarmRecord.deviceId != contact?.contactId
        // 切换选中报警记录时，重新获取设备信息
        contact = ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(alarmRecord.deviceId)
        if (isNewDevice) {
            binding.layoutVideo.playLayout.setPlayerLayoutType(getLayoutType())
        }

        val isPanorama = contact?.contactId?.run {
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(this)
        } ?: false

        // Defaults to 4 when the account API is missing. The plugin branch below can override it.
        var freeVideo =
            ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(contact?.contactId) ?: 4

        val netStatus: IDevPayServerApi.ServerType? =
            ServiceLocator.getInstance()
                .getApi(IDevPayServerApi::class.java)
                ?.devVasServerStatus(alarmRecord.deviceId)

        ServiceLocator.getInstance()
            .getApi(IPluginApi::class.java)?.let {
                // Outside the Prinodex app the free time comes from the plugin's OEM setting,
                // replacing the account value.
                if (!it.isPrinodexApp()) {
                    freeVideo = it.getOEMFreeEventTime(alarmRecord.deviceId)
                }
            }

        // An activated or unsupported service hides the free-play mark. Otherwise a free time of 8
        // gives FREE_8S, and any other value, including a null server status, gives FREE_4S.
        val payStatus = if (IDevPayServerApi.ServerType.ACTIVATED == netStatus
            || netStatus == IDevPayServerApi.ServerType.NOT_SUPPORT
        ) {
            EventVideoPlayBottomSeekView.FreeVideoStatus.NOT_SHOW
        } else if (freeVideo == 8) {
            EventVideoPlayBottomSeekView.FreeVideoStatus.FREE_8S
        } else {
            EventVideoPlayBottomSeekView.FreeVideoStatus.FREE_4S
        }

        binding.layoutVideo.funDown.setFreeVideoStatus(payStatus)
        // Runs after alarmRecords has been replaced, so the index refers to the new list.
        initSelectPosition(alarmRecord)
        // 设置上一个、下一个按钮是否激活

        if (selectPosition <= 0) {
            binding.layoutEventSwitch.ivPreviousEvent.visibility = View.GONE
            binding.layoutEventSwitch.ivNextEvent.visibility = View.VISIBLE
            binding.layoutVideo.funDown.setPreviousNextEnabled(false, true)
        } else if (selectPosition >= (alarmRecords?.run {
                this.size - 1
            } ?: Int.MAX_VALUE)) {
            binding.layoutVideo.funDown.setPreviousNextEnabled(true, false)

            binding.layoutEventSwitch.ivPreviousEvent.visibility = View.VISIBLE
            binding.layoutEventSwitch.ivNextEvent.visibility = View.GONE
        } else {
            binding.layoutVideo.funDown.setPreviousNextEnabled(true, true)
            binding.layoutEventSwitch.ivPreviousEvent.visibility = View.VISIBLE
            binding.layoutEventSwitch.ivNextEvent.visibility = View.VISIBLE
        }
        // Only video records get the play button and the video pane; pictures get the image pane.
        binding.layoutEventSwitch.ivPlayEvent.visibility = if (alarmRecord.isLoad) View.VISIBLE else View.GONE
        Logger2.info(TAG, "selectPosition:$selectPosition")
        binding.llNoMsg.visibility = View.GONE
        binding.layoutImage.clImage.visibility = if (alarmRecord.isLoad) View.GONE else View.VISIBLE
        binding.layoutVideo.clVideo.visibility = if (alarmRecord.isLoad) View.VISIBLE else View.GONE
        binding.layoutVideo.svScreenShot.visibility = View.GONE
        binding.layoutVideo.funDown.setSeekbarProgress(0)
        binding.rlCloud.visibility = View.GONE
        binding.ivDownload.visibility = View.VISIBLE
        // The picture path shows share and loads the image. The buy-cloud text is re-checked only
        // in portrait. A video that is still playing is stopped.
        if (!alarmRecord.isLoad) {
            binding.ivShare.visibility = View.VISIBLE

            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == getCurrentOrientation()) {
                showImgBuyCloud(alarmRecord)
            }
            ImageLoader2.instance.load(
                AppBuildInfo.application,
                alarmRecord.alarmPictruePath,
                placeHolder, binding.layoutImage.ivImage, null, false, isPanorama
            )

            if (cloudPlayer?.isPlaying() == true) {
                cloudPlayer?.stop()
            }
        } else {
            // 云视频播放界面，隐藏分享
            binding.ivShare.visibility = View.GONE
            // Without autoplay, the thumbnail is loaded into the video background as a still
            // frame. With autoplay the background is left untouched.
            if (!isPlay) {
                binding.layoutVideo.ivBg.visibility = View.VISIBLE
                ImageLoader2.instance.load(
                    AppBuildInfo.application,
                    alarmRecord.alarmPictruePath,
                    placeResId, binding.layoutVideo.ivBg, null, false, isPanorama
                )
            }
        }

        // Resets the download icon whenever the record changes. replayOnError keeps the switch bar
        // visible.
        setDownloadNormal()
        if (replayOnError) {
            binding.layoutEventSwitch.root.visibility = View.VISIBLE
        }
    }

    /**
     * Java callers see this method as setViewHeight.
     */
    @JvmName("setViewHeight")
    fun setVideoHeight(height: Int) {
        binding.layoutVideo.playLayout.setViewHeight(height)
    }

    /**
     * Stores the URL first, so that resetCloudPlayer can replay it. It creates or reuses the
     * player and reapplies the mute state, then sets the data source. The size toggle is enabled
     * only for multi-view layouts. With isPlay true, playback starts at rate 1, the loading state
     * appears and the timeout is armed.
     */
    fun setVideoPath(playUrl: String, isPlay: Boolean) {
        this.playUrl = playUrl
        canPlay = true
        Logger2.info(TAG, "setVideoPath:isPlay" + isPlay + ", playUrl:" + playUrl)
        initCloudPlayer()
        isPlaying = false
        cloudPlayer?.setStereoVolume(volume, volume)
        if (VOLUME_OPEN == volume) {
            binding.layoutVideo.funDown.voice_iv.setImageResource(R.drawable.icon_voice_open)
        } else {
            binding.layoutVideo.funDown.voice_iv.setImageResource(R.drawable.icon_voice_close)
        }

        cloudPlayer?.setDataResource(playUrl)
        binding.layoutVideo.funDown.setSizeToggleEnabled(getLayoutType() != PlayerLayoutType.TYPE_NORMAL
                && getLayoutType() != PlayerLayoutType.TYPE_PANORAMA_PLAYER)
        setPlayImage(R.drawable.icon_event_play)
        if (isPlay) {
            canPlay = true
            cloudPlayer?.start()
            cloudPlayer?.setPlayRate(1f)
            showHideLoading(true)
            startTimeoutTask()
        }
    }

    /**
     * Visibility changes are logged and otherwise keep the default behaviour.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        Logger2.info(TAG, "setVisibility:$visibility")
    }

    /**
     * 播放超时,再次播放
     */
    inner class PlayTimeoutTask : TimerTask() {
        /**
         * Runs on the Timer thread. While isPlaying is false, counts 0, 1 and 2 each cause a
         * player rebuild, and the rebuild arms the next check. When the count has reached 3, it is
         * set back to 0 and no further retry is scheduled.
         */
        override fun run() {
            Logger2.info(TAG, "PlayTimeoutTimerTask run")
            if (!isPlaying) {
                if (replayCount < 3) {
                    replayCount++
                    resetCloudPlayer()
                } else {
                    replayCount = 0
                }
            }
        }
    }

    /**
     * Host callbacks for the actions this view cannot perform itself: purchasing, sharing,
     * downloading, orientation changes and fetching a record's play URL.
     */
    interface OnImgVideoCallBack {

        fun go2SeeImg(contact: Contact?, filePath: String?)

        fun onPlayDuration(alarmId: String?, position: Long, duration: Long)

        fun onStartPlay(alarmRecord: AlarmRecord?)

        fun shareImg(alarmRecord: AlarmRecord)

        fun downloadVideo(alarmRecord: AlarmRecord?, playUrl: String)

        fun downloadImg(alarmRecord: AlarmRecord)

        fun changeOrientation(orientation: Int)

        fun getPlayUrl(alarmRecord: AlarmRecord?)

        fun changeSelectAlarmRecord(alarmRecord: AlarmRecord)

        fun showFreeDialog(isContinuePlay: Boolean)

        fun buyCloud(contact: Contact?, channel: String?)

        fun onSnapSuccess(path: String, fileSize: Int, view: View?)

        fun onOpenCardPlayback()

        fun onPanoramaShow(view: View?, isSingle: Boolean, isLock: Boolean)

        fun onQuestion()

        fun onImgBuyCloud(contact: Contact?)
    }

    /**
     * type is matched against msg.arg1 of MSG_SHOW_FUNCTION_BAR to decide whether the event switch
     * bar is shown.
     */
    enum class ShowChangeView(var type: Int) {
        SHOW(0),
        HIDE(1)
    }

    /**
     * Same as assigning onImgVideoCallBack directly.
     */
    fun addCallBack(onImgVideoCallBack: OnImgVideoCallBack) {
        this.onImgVideoCallBack = onImgVideoCallBack
    }

    companion object {
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

        // 一个星期(单位秒)
        const val ONE_WEEK = 7 * 24 * 60 * 60L

        // 免费可播放4 观看时长
        const val TIME_FREE = 4

        const val TAG = "KeyBoardImageOrVideoView"

        /**
         * The what values handled in handleMsg. 101 toggles the bars, 102 hides them, 103 shows
         * them and 104 hides the screenshot strip.
         */
        const val MSG_SHOW_HIDE_FUNCTION_BAR = 101
        const val MSG_HIDE_FUNCTION_BAR = 102
        const val MSG_SHOW_FUNCTION_BAR = 103
        const val MSG_HIDE_SCREEN_SHOT_UI = 104

        /**
         * Passed as both the left and the right channel to setStereoVolume.
         */
        const val VOLUME_OPEN = 1.0f
        const val VOLUME_CLOSE = 0.0f

        // 消息延迟3秒隐藏
        const val TIME_HIDE_FUNCTION_BAR: Long = 3000

        /**
         * 视频下载的json文件名
         */
        private const val EVENT_DOWNLOAD_JSON_FILE_NAME = "download/download_video.json"

        const val TYPE_DOWNLOAD_IMG = 0
        const val TYPE_DOWNLOAD_VIDEO = 1

    }
}
