/*
 * Plays back one monitor event inside the monitor page. A recorded clip runs through the
 * PlaybackViewVM player, and a still event image is shown in a portrait strip or in full-screen
 * landscape. Events reach the view model through onPlayBack, and the currentEventBean LiveData
 * drives onEventChange. onEventChange resets the UI and, after a 500 ms mask, asks for a play URL;
 * playUrlLD then starts playback, and the player callbacks drive setPlayStatus and the seek bar.
 * Free-video limits, AI definition, panorama render modes and multi-camera layouts share the same
 * player view. Event switching, downloads and jumps to live view go to the listeners looked up for
 * mDeviceId.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gw.player.constants.RenderMode
import com.gw.player.constants.VideoViewMode
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.FreeDialog
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView
import com.landalia.event_play_complete.KeyboardPlayCompleteView
import com.landalia.global.constants.FreeVideoType
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentPlaybackViewBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.LayoutCamId
import com.landalia.impl_monitor.entity.PlayBackViewBean
import com.landalia.impl_monitor.entity.PlaybackStatus
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import com.landalia.impl_monitor.utils.DeviceBatteryHelper
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.utils.ThreadUtils
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.immersive.statusBarHeight
import app.alarm.ui.ImageLoader2
import app.app.AppBuildInfo
import app.banner2.MonitorPageIo
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.utils.DensityUtils
import dialog.confirm2.ConfirmDialog
import dialog.CommDialog
import monitor.control.NotifyMonitorManager
import panorama.popup.PanoramaModePopup
import player.PlayerApi
import player.state.PlayState
import logging.Logger2
import ui.loading.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment bound to FragmentPlaybackViewBinding and PlaybackViewVM. It is its own listener for
 * player scale gestures, the play-complete view, the bottom seek view, device info changes from
 * IGarveVikApi and panorama timestamps, so all of those callbacks arrive in methods of this class.
 */
class PlayBackViewFragment : ABaseMonitorFragment<FragmentPlaybackViewBinding, PlaybackViewVM>(),
    PlayerApi.ScaleListener, KeyboardPlayCompleteView.OnCompleteViewCallBack,
    EventVideoPlayBottomSeekView.OnVideoItemChangedListener, IGarveVikApi.GarveVikCallback,
    PlayerApi.PtsListener {
    /**
     * Scoped to the activity, not the fragment, so every fragment of the same activity sees one
     * manager. initLiveData registers this fragment's view model in it and then searches it for a
     * MonitorViewVM to read AI entitlement data.
     */
    private val managerChildVM by viewModels<ChildVMManagerVM>({ requireActivity() })
    /**
     * Comes from the arguments at first, then is overwritten by onEventChange with the event's own
     * deviceId and by onChangeMonitorDevice. Nearly every service lookup keys on it, and while it
     * is null those lookups are skipped, so getLayoutType falls back to TYPE_NORMAL.
     */
    private var mDeviceId: String? = null
    /**
     * Local mirror of the mute button state, separate from muteLD. It starts true and is set back
     * to true each time a new play URL starts. The mute listener uses it to choose the next volume
     * and then flips it.
     */
    private var mMute = true
    /**
     * A player view held back instead of shown, used for devices where isDigitalGunBallDevice is
     * true and isOpenCloseUpScreen is false. onCloseUpChanged attaches it later, and
     * onChangeMonitorDevice drops it.
     */
    private var videoView: View? = null
    /**
     * True until the first START_PLAY of a device. That first start enables render-view changes
     * and restores the saved camera layout once. onMonitor and onChangeMonitorDevice set it back
     * to true so the restore runs again.
     */
    private var isFirstPlay = true
    /**
     * Set only in onHiddenChanged and read only by onPermissionUpdated. Because it starts false, a
     * permission update that arrives before any hidden change is ignored.
     */
    private var isShowing = false
    /**
     * Set when the free seconds run out during playback, or when a clip completes on a device
     * whose service is NOT_ACTIVATED or EXPIRED. While it is set, taps on the background or the
     * video do not toggle the event controls, and orientation changes re-show the free-complete
     * view. The next START_PLAY clears it.
     */
    private var isFreeVideoComplete = false
    private var panoramaPopupWindow: PanoramaModePopup? = null
    /**
     * Half-sphere mode at first. initPlayer applies it to panorama layouts, the panorama popup
     * preselects it, and the popup overwrites it when the user picks another mode.
     */
    private var panoramaRenderMode: RenderMode = RenderMode.PANO_HALF_SPHERE
    private var loadingDialog: LoadingDialog? = null
    private var landFreeDialog: CommDialog? = null
    private var portraitFreeDialog: FreeDialog? = null

    override val layoutId: Int get() = R.layout.fragment_playback_view

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The base class asks for the view model class through this method. The unchecked cast
        // holds only when T is PlaybackViewVM or a supertype of it; otherwise the mismatch shows
        // up later as a ClassCastException at the use site.
        return PlaybackViewVM::class.java as Class<T>
    }

    override fun onParseParams(params: Bundle?) {
        super.onParseParams(params)
        // Reads the key that newInstance writes. With no arguments bundle, or no such key,
        // mDeviceId stays null.
        mDeviceId = params?.getString(KEY_DEVICE_ID)
    }

    override fun initData() {
        super.initData()
        // Registered here and removed in onDestroyView, so battery and other device callbacks
        // reach this fragment only while its view exists.
        ServiceLocator.getInstance().getApi(IGarveVikApi::class.java)?.addOnDeviceInfoChangedListener(this)
        // initPlayer reads mDeviceId for the layout type and the free-video status, so it relies
        // on onParseParams having filled it first.
        initPlayer()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // One button serves two roles. In landscape it hands over to live view through
        // goToMonitor. In portrait it only forces landscape, and onConfigurationChanged then
        // rebuilds the UI for the new orientation.
        mViewBinding.videoPlayView.addOnChangeOrientationListener {
            if (Configuration.ORIENTATION_LANDSCAPE == AppBuildInfo.application.resources.configuration.orientation) {
                goToMonitor()
            } else {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        // Each tap flips between full volume and silence based on mMute. Example: mMute is true,
        // so the volume becomes 1.0 on both channels and mMute becomes false; the next tap sets
        // 0.0 and true again.
        mViewBinding.videoPlayView.addOnMuteListener {
            if (mMute) {
                mFgViewModel.setVolume(1.0f, 1.0f)
            } else {
                mFgViewModel.setVolume(0.0f, 0.0f)
            }
            mMute = !mMute
        }
        // A snapshot needs the contact for mDeviceId. If the screenshot API is missing or returns
        // no path, the handler returns early and no snapshot is taken. Otherwise the view model
        // writes to the path map from PlayerUtils for that contact.
        mViewBinding.videoPlayView.addOnSnapListener { clickView ->
            Logger2.info(TAG, "snap event")
            val contact = DeviceUtils.getContactById(mDeviceId)
            if (contact != null) {
                val userId = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.userId ?: ""
                ServiceLocator.getInstance().getApi(IScreenshotApi::class.java)?.getScreenShotPath(contact, userId, 0) ?: return@addOnSnapListener
                val fileMap = PlayerUtils.getSnapshotPathMap(contact.contactId, true)
                mFgViewModel.snapShot(
                    contact.contactId,
                    fileMap,
                    clickView
                )
            }
        }
        mViewBinding.videoPlayView.setToMonitorImgRes(com.landalia.res_shared.R.drawable.k1)
        mViewBinding.videoPlayView.setOnVideoItemChangedListener(this)
        mViewBinding.videoPlayView.setPlayCompleteCallback(this)
        mViewBinding.layoutEventControl.ivQuitFull.setOnClickListener {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mViewBinding.layoutEventControl.ivNextEvent.setOnClickListener {
            changeEvent(true)
        }
        mViewBinding.layoutEventControl.ivPreviousEvent.setOnClickListener {
            changeEvent(false)
        }
        // While the download animation is running, a download is treated as in progress, so a
        // second tap is only logged. Otherwise every listener for the device gets downloadEvent.
        // downloadEventResult later starts or stops the animation.
        mViewBinding.layoutEventControl.ivDownloadEvent.setOnClickListener { clickView ->
            if (mViewBinding.layoutEventControl.ivDownloadEvent.isAnimating) {
                Logger2.info(TAG, "downloading now")
                return@setOnClickListener
            }
            getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
                it.downloadEvent(clickView)
            }
        }
        // The same rule as the orientation button: portrait asks for landscape, and landscape
        // returns to live view.
        mViewBinding.layoutEventControl.ivFullPicEvent.setOnClickListener {
            if (activity?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                goToMonitor()
            }
        }
        // The portrait and landscape still images toggle the event controls. They do nothing while
        // the loading indicator shows or after the free seconds are used up.
        mViewBinding.ivBg.setOnClickListener {
            if (mViewBinding.ivLoading.visibility != View.VISIBLE && !isFreeVideoComplete) {
                showEventChangeVisible()
            }
        }
        mViewBinding.ivBgLand.setOnClickListener {
            if (mViewBinding.ivLoading.visibility != View.VISIBLE && !isFreeVideoComplete) {
                showEventChangeVisible()
            }
        }
        mViewBinding.layoutEventControl.tvToMonitor.setOnClickListener {
            goToMonitor()
        }

        // The title block is set up for this page: the bottom row is hidden, the event title is
        // shown, and the end constraints of the title, device name and bottom row are removed. A
        // value of -1 is ConstraintLayout's unset value, so each of these views is no longer tied
        // to the parent's end edge.
        mViewBinding.layoutEventControl.viewTitleCenter.clBottom.visibility = View.GONE
        mViewBinding.layoutEventControl.viewTitleCenter.tvEventTitle.visibility = View.VISIBLE
        val eventTitleParams =
            mViewBinding.layoutEventControl.viewTitleCenter.tvEventTitle.layoutParams as ConstraintLayout.LayoutParams
        eventTitleParams.endToEnd = -1

        // Changed layout params take effect only after they are assigned back to the view, which
        // is why each params object is written back after it is edited.
        mViewBinding.layoutEventControl.viewTitleCenter.tvEventTitle.layoutParams = eventTitleParams

        mViewBinding.layoutEventControl.viewTitleCenter.tvEventTitle.setTextColor(
            AppBuildInfo.application.resources.getColor(
                com.landalia.res_shared.R.color.F1
            )
        )

        val clDeviceNameParams =
            mViewBinding.layoutEventControl.viewTitleCenter.clDeviceName.layoutParams as ConstraintLayout.LayoutParams
        clDeviceNameParams.endToEnd = -1

        val clBottomParams =
            mViewBinding.layoutEventControl.viewTitleCenter.clBottom.layoutParams as ConstraintLayout.LayoutParams
        clBottomParams.endToEnd = -1
        mViewBinding.layoutEventControl.viewTitleCenter.clDeviceName.layoutParams =
            clDeviceNameParams
        mViewBinding.layoutEventControl.viewTitleCenter.clBottom.layoutParams = clBottomParams
        // A render swap needs both camera ids, so a swap where either id is null is ignored.
        // Otherwise the view model swaps the two streams between their views.
        mViewBinding.videoPlayView.addChangedVideoRenderListener { fromCamId, toCamId ->
            Logger2.info(TAG, "change video render")
            if (fromCamId == null || toCamId == null) return@addChangedVideoRenderListener
            mFgViewModel.swapVideoView(fromCamId, toCamId)
        }
        // Layout type depends on mDeviceId through getLayoutType. onChangeMonitorDevice and
        // onCloseUpChanged set it again when the device or its close-up setting changes.
        mViewBinding.videoPlayView.setPlayerType(this.getLayoutType())
        mViewBinding.videoPlayView.setOnLandFinishedListener {
            ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.showLandGuideFinish()
        }
        // After the user reorders cameras, the new order is passed on for the device. Two-view
        // layouts send only the top camera id. Three- and four-view layouts send the tag of every
        // view, in the order getVideoViewList returns them, so each view's tag must be an Int
        // camera id or the cast throws.
        mViewBinding.videoPlayView.setOnTopBottomChangeListener {
            mDeviceId?.let {
                if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType()) {
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                        ?.setMonitorTopCamId(it, mViewBinding.videoPlayView.getTopCamId())
                } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType() || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType()) {
                    val videoViewList = mViewBinding.videoPlayView.getVideoViewList()
                    val camIds = mutableListOf<Int>()
                    for (videoView in videoViewList) {
                        val camId = videoView.tag as Int
                        camIds.add(camId)
                    }
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                        ?.setMonitorLayoutCamList(it, camIds)
                }
            }
        }
        // aiPopClick suspends while it fetches entitlement data, so the click handler starts it in
        // the fragment's lifecycle scope.
        mViewBinding.vAiDefinitionPop.setVBtnClickListener {
            lifecycleScope.launch { aiPopClick() }
        }
    }

    /**
     * Nothing happens without a device id or an IAIDefinitionApi. A device without AI entitlement
     * opens the privilege page instead of switching the mode; only an entitled device reaches
     * toggleAIDefinition, which receives the current activity.
     */
    suspend fun aiPopClick() {
        val deviceId = mDeviceId ?: return
        val aiDefinitionApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java) ?: return
        val aiInfo = aiDefinitionApi.getAIEntitlementInfo(deviceId)
        if (!aiInfo.hasEntitlement()) {
            aiDefinitionApi.gotoOpenPrivilege(deviceId, "AI画质_监控事件")
            return
        }
        mFgViewModel.toggleAIDefinition(activity)
    }

    override fun initLiveData(viewModel: PlaybackViewVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        // Registering makes this fragment's view model visible in the shared
        // managerChildVM.viewModels list, the same list that is searched below for a
        // MonitorViewVM.
        managerChildVM.register(viewModel, this)

        // A null or empty URL is ignored. For a real URL the path is set before startPlay, and
        // mMute goes back to true because a new stream starts muted as far as the toggle is
        // concerned.
        mFgViewModel.playUrlLD.observe(this) {
            if (!TextUtils.isEmpty(it)) {
                mFgViewModel.setVideoPath(it)
                mFgViewModel.startPlay()
                mMute = true
            }
        }
        mFgViewModel.muteLD.observe(this) {
            mViewBinding.videoPlayView.setMute(it)
        }
        mFgViewModel.showFreeDialogLD.observe(this) {
            // The free-video dialog needs a current event, a device id and an attached activity;
            // if any of them is missing the emission is dropped. The free seconds default to 4.
            // Only the value 4 maps to Free_4s, and every other value maps to Free_8s, so 8 and
            // also 6 give Free_8s. The event start time travels with the click.
            val event = getCurrentEvent() ?: return@observe
            val createTime = event.startTime
            val deviceId = mDeviceId ?: return@observe
            val context = activity ?: return@observe
            val freeEventVideoSecond = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(mDeviceId) ?: 4
            ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.onFreeVideoClick(context, deviceId, when (freeEventVideoSecond) {
                4 -> FreeVideoType.Free_4s
                else -> FreeVideoType.Free_8s
            }, "视频事件_弹窗", createTime)
        }

        // Every new event bean, from onPlayBack through the view model, resets the page in
        // onEventChange.
        mFgViewModel.currentEventBean.observe(this, ::onEventChange)

        // Reads AI processing states from a channel on the IO dispatcher and switches to the main
        // thread for each view change. The loop ends when the lifecycle scope is cancelled, and
        // while it waits on receive it does no work.
        lifecycleScope.launch(MonitorPageIo.getIoDispatcher()) {
            while (isActive) {
                val state = mFgViewModel.aiProcessStatus.receive()
                when (state) {
                    is PlayState.Gone -> withContext(Dispatchers.Main) {
                        mViewBinding.aiProgress.visibility = if (state.gone) View.GONE else View.VISIBLE
                    }
                    PlayState.PlayLoading -> withContext(Dispatchers.Main) {
                        mViewBinding.aiProgress.playLoading()
                    }
                    PlayState.PlaySuccess -> withContext(Dispatchers.Main) {
                        mViewBinding.aiProgress.playSuccess()
                    }
                }
            }

        }
        // Runs once when the LiveData are set up. If no MonitorViewVM is registered yet, or it has
        // no entitlement info, the AI popup keeps its layout defaults. Otherwise it shows the free
        // limit and the remaining count, shows the free popup as the info decides, and shows the
        // lock when there is no entitlement.
        lifecycleScope.launch {
            val monitorViewModel =
                managerChildVM.viewModels.filterIsInstance<MonitorViewVM>()
                    .firstOrNull()
            monitorViewModel ?: return@launch
            val aiEntitlementInfo = monitorViewModel.getAiEntitlementInfo()
            if (aiEntitlementInfo != null) {
                mViewBinding.vAiDefinitionPop.setTimes(
                    aiEntitlementInfo.freeLimit,
                    aiEntitlementInfo.remainingCount
                )
                mViewBinding.vAiDefinitionPop.setPopVisible(aiEntitlementInfo.showFreePopup())
                mViewBinding.vAiDefinitionPop.lockVisible = !aiEntitlementInfo.hasEntitlement()
            }
        }

        viewModel.aiEnableLD.observe(this) {
            mViewBinding.vAiDefinitionPop.btnSelected = it
        }
    }

    override fun onChangeSize(isLand: Boolean) {
        mViewBinding.videoPlayView.changeSize(isLand)
    }

    /**
     * Reacts only for the device this fragment plays. It reapplies the layout type and the height,
     * then attaches the held-back view only when at most one view is on screen and the held view
     * has no parent, so the same view is never added twice.
     */
    override fun onCloseUpChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            mViewBinding.videoPlayView.setPlayerType(getLayoutType())
            setFunctionHeight()
            videoView?.let {
                if (mViewBinding.videoPlayView.getVideoViewList().size <= 1 && it.parent == null) {
                    mViewBinding.videoPlayView.addVideoView(it)
                    mFgViewModel.addVideoView(it)
                }
            }
        }
    }

    /**
     * The player is always scaled. The container height changes only in portrait, because
     * landscape uses MATCH_PARENT. Example: a function height of 600 px with a scale of 0.5 gives
     * a target of 300; any scale of 1 or more gives the full 600.
     */
    override fun onEventScrollHeight(scale: Float) {
        mViewBinding.videoPlayView.scalePlayerView(scale)
        Logger2.info(TAG, "onEventScrollHeight: $scale")
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return
        }
        mDeviceId?.let { deviceId ->
            val layoutParams =
                mViewBinding?.clPlaybackFunction?.layoutParams as ConstraintLayout.LayoutParams
            val animHeightStart: Int = layoutParams.height
            val animHeightEnd: Int = if (scale < 1.0f) {
                (getFunctionViewHeight(deviceId) * scale).toInt()
            } else {
                getFunctionViewHeight(deviceId)
            }
            val viewHeight: Int = layoutParams.height
            Logger2.info(
                TAG,
                "animHeightStart:" + animHeightStart + ", animHeightEnd:" + animHeightEnd + ", viewHeight:" + viewHeight + ", isVideo:" + getCurrentEvent()?.isVideo.toString()
            )

            // only video events animate the player height
            if (layoutParams.height != animHeightEnd && getCurrentEvent() != null && getCurrentEvent()?.isVideo != false) {
                // The view property animator changes no property here and serves only as a 500 ms
                // clock. The update listener sets the height to start plus the difference times
                // the fraction. Example: going from 600 to 300 gives 450 at a fraction of 0.5.
                mViewBinding?.clPlaybackFunction?.animate()?.setDuration(500)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setUpdateListener { animator: ValueAnimator ->
                        val currentLayoutParams = mViewBinding?.clPlaybackFunction?.layoutParams
                        val currentValue = animator.animatedFraction
                        currentLayoutParams!!.height =
                            animHeightStart + ((animHeightEnd - animHeightStart) * currentValue).toInt()
                        mViewBinding?.clPlaybackFunction?.layoutParams = currentLayoutParams
                    }?.start()
            }
        }
    }

    override fun onQuitFull() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Orientation may change only while a clip is playing, so a paused, completed or image event
     * keeps its orientation.
     */
    override fun canChangeOrientation(): Boolean {
        return mFgViewModel.isPlaying()
    }

    override fun onMonitor() {
        super.onMonitor()
        isFirstPlay = true
    }

    /**
     * Hiding pauses playback, but showing again does not resume it. isShowing follows visibility
     * for onPermissionUpdated.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mFgViewModel.pausePlay()
        }
        isShowing = !hidden
    }

    override fun onPause() {
        super.onPause()
        mFgViewModel.pausePlay()
    }

    /**
     * The seek bar works in milliseconds. The log line rounds down to whole seconds, so 12345 is
     * logged as 12000, but the seek itself uses the exact value.
     */
    override fun onSeekbarStopTrackingTouch(progress: Int) {
        val progressMillisChanged = progress.toLong()
        Logger2.info(TAG, "seekBar progressChanged:" + progress + ",progress:" + progressMillisChanged / 1000 * 1000)
        mDeviceId?.let { mFgViewModel.seekTo(it, progressMillisChanged) }
    }

    /**
     * With no event left, playback pauses, the player, loader and mask are hidden, the empty-state
     * view is shown, and the view model is told there is no event.
     */
    override fun onNoEvent() {
        mFgViewModel.pausePlay()
        mViewBinding.videoPlayView.visibility = View.GONE
        mViewBinding.clNoMsg.visibility = View.VISIBLE
        mViewBinding.ivLoading.visibility = View.GONE
        mViewBinding.viewMask.visibility = View.GONE
        mFgViewModel.updateEmptyEvent()
    }

    override fun onNotifyWatchNumAndSpeed(watchNum: String, speed: CharSequence) {
        mViewBinding.layoutEventControl.viewTitleCenter.tvSpeed.text = speed
        mViewBinding.layoutEventControl.viewTitleCenter.tvWatchSpeed.text = watchNum
    }

    /**
     * Creates the player for the current device and wires its callbacks. State changes go to
     * setPlayStatus, the duration sets the bar maximum and the total time, progress ticks drive
     * the free limit and the bar, a single tap toggles the controls, and a double tap goes to the
     * view. The view returned by the player is added at once.
     */
    private fun initPlayer() {
        context?.let { context ->
            val videoView = mFgViewModel.initPlayer(
                context,
                mDeviceId,
                this,
                { playState, duration -> setPlayStatus(playState, duration) },
                { duration ->
                    mViewBinding.videoPlayView.setProgressMax(duration.toInt())
                    mViewBinding.videoPlayView.setVideoTime(mFgViewModel.getStrByDuration(duration))
                },
                { progress, duration ->
                    val contact = DeviceUtils.getContactById(mDeviceId)
                    contact?.let {
                        if (mFgViewModel.overFreePlaySeconds(it.contactId, progress)) {
                            isFreeVideoComplete = true
                            mFgViewModel.pausePlay()
                        }
                    }
                    notifyPlayProgress(progress, duration)
                    mViewBinding.videoPlayView.setProgress(progress.toInt())
                    mViewBinding.videoPlayView.setPlayTime(mFgViewModel.getStrByDuration(progress))
                },
                null,
                { clickView, camId ->
                    if (mViewBinding?.videoPlayView?.clickVideoView(camId) == true
                        && !isFreeVideoComplete
                    ) {
                        // A single tap counts only when the player view accepts it for that
                        // camera, the free seconds are not used up, the loader is hidden and an
                        // event is current. Video events also toggle the player's own overlay, and
                        // every event toggles the event controls.
                        if (mViewBinding?.ivLoading?.visibility != View.VISIBLE) {
                            getCurrentEvent()?.let {
                                if (it.isVideo) {
                                    mViewBinding?.videoPlayView?.clickSetVisible()
                                }
                                showEventChangeVisible()
                            }
                        }
                    }
                }, { clickView, camId ->
                    mViewBinding?.videoPlayView?.doubleClick(camId)
                }
            )
            videoView?.let {
                mViewBinding?.videoPlayView?.addVideoView(it)
            }
        }
        // Lets the view model find the view for a stream by matching streamId; only views of type
        // GwVideoView are searched, and null is returned when none matches.
        mFgViewModel.setDrawRectVideoView {
            mViewBinding.videoPlayView.getVideoViewList().filterIsInstance<GwVideoView>().find { videoView ->
                videoView.streamId() == it
            }
        }
        // Extra camera views come from the player through this listener. A digital gun-ball device
        // without the close-up screen keeps the view in videoView and reports false. A null view
        // reports false. Any other view is added and reports true.
        mFgViewModel.addMultiViewListener(object : PlayerApi.ViewListener {
            override fun onAddView(view: View?, streamId: Int): Boolean {
                val isDigitalGunBall = mDeviceId?.let {
                    ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(it) == true
                } ?: false
                val isOpenCloseUpScreen = mDeviceId?.let {
                    ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(it) == true
                } ?: false
                if (isDigitalGunBall && !isOpenCloseUpScreen) {
                    this@PlayBackViewFragment.videoView = view
                    return false
                }
                mViewBinding?.videoPlayView?.addVideoView(view ?: return false)
                return true
            }

            override fun onRemoveView(view: View?, streamId: Int): Boolean {
                mViewBinding?.videoPlayView?.removeVideoView(view ?: return false)
                return true
            }
        })
        mFgViewModel.setOnPtsChangedListener(this)
        // Panorama layouts get the panorama UI and the mode kept in panoramaRenderMode, so a new
        // player after a device change keeps the last chosen mode.
        if (getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
            mViewBinding.videoPlayView.isPanorama(true)
            mFgViewModel.setPanoramicMode(panoramaRenderMode)
        }
        // Decides the free-video badge on the seek bar. ACTIVATED and NOT_SUPPORT hide it. Any
        // other status, including a missing API, shows the free badge: 8 seconds gives FREE_8S and
        // every other value gives FREE_4S. Example: a status of EXPIRED with 8 seconds gives
        // FREE_8S.
        mDeviceId?.let {

            val freeEventVideoSecond = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(it) ?: 4
            val serverVASStatus =
                (ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)?.devVasServerStatus(it))
            val finalServerStatus = (serverVASStatus == IDevPayServerApi.ServerType.ACTIVATED || serverVASStatus == IDevPayServerApi.ServerType.NOT_SUPPORT)
            mViewBinding.videoPlayView.setFreeVideoStatus(
                if (finalServerStatus) {
                    EventVideoPlayBottomSeekView.FreeVideoStatus.NOT_SHOW
                } else if (freeEventVideoSecond == 8) {
                    EventVideoPlayBottomSeekView.FreeVideoStatus.FREE_8S
                } else {
                    EventVideoPlayBottomSeekView.FreeVideoStatus.FREE_4S
                }
            )
        }

    }

    /**
     * Listeners get every state first, and then the views are changed for that state. PREPARE
     * changes no view.
     */
    private fun setPlayStatus(playState: PlaybackStatus, duration: Long) {
        Logger2.info(TAG, "setPlayStatus:" + playState)
        notifyEventPlayStatus(playState)

        when (playState) {
            PlaybackStatus.PREPARE -> {
            }

            // A new start ends any earlier free-complete state. Only the first start per device
            // enables render-view changes and restores the saved layout; the order matters because
            // the restore swaps views. The controls, seek bar and free-complete view are hidden,
            // and the height is set for the new clip.
            PlaybackStatus.START_PLAY -> {
                if (isFreeVideoComplete) {
                    isFreeVideoComplete = false
                }

                mViewBinding.videoPlayView.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.PLAYING)
                if (isFirstPlay) {
                    mViewBinding.videoPlayView.setCanChangeRenderView(true)
                    isFirstPlay = false
                    swapViewWithLocalTopCamId()
                }
                mDeviceId?.let {
                    NotifyMonitorManager.getDataChangedListeners(it).forEach {
                        it.onPlaybackPlaying()
                    }
                }
                mViewBinding.videoPlayView.setSeekBarGone()
                mViewBinding.layoutEventControl.root.visibility = View.GONE
                mViewBinding.videoPlayView.showChangeVideoIconVisible(false)
                mViewBinding.videoPlayView.showFreeVideoPlayCompleteView(
                    false,
                    getFreeEventCloudServiceGuideEnabled()
                )
                setFunctionHeight()
            }

            // The first frames are playing, so the loader and both still images are hidden and the
            // container gets its playing background.
            PlaybackStatus.PLAYING -> {
                mViewBinding.videoPlayView.setCanChangeRenderView(true)
                mViewBinding.videoPlayView.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.PLAYING)
                mViewBinding.clPlaybackFunction.setBackgroundResource(com.landalia.res_shared.R.color.j)
                mViewBinding.ivLoading.visibility = View.GONE
                mViewBinding.ivBg.visibility = View.GONE
                mViewBinding.ivBgLand.visibility = View.GONE
            }

            PlaybackStatus.PAUSE -> {
                mViewBinding.videoPlayView.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.PAUSE)
            }

            // At the end of a clip the seek bar and controls come back and switching cameras is
            // turned off. Devices whose service is NOT_ACTIVATED or EXPIRED show the free-complete
            // view, hide the event switcher and set the free flag. If the position went past the
            // free limit, the bar is clamped to the free seconds: with 4 free seconds and a
            // position of 9000 ms, it shows 4000.
            PlaybackStatus.COMPLETE -> {
                mViewBinding.videoPlayView.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.COMPLETE)
                mViewBinding.videoPlayView.setSeekBarVisible()
                var progress = mFgViewModel.currentPosition

                mDeviceId?.let {
                    val serverStatus =
                        ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)?.devVasServerStatus(it)
                    if (serverStatus == IDevPayServerApi.ServerType.NOT_ACTIVATED || serverStatus == IDevPayServerApi.ServerType.EXPIRED) {
                        // 如果有免费视频
                        mViewBinding.videoPlayView.showFreeVideoPlayCompleteView(
                            true,
                            getFreeEventCloudServiceGuideEnabled()
                        )
                        isFreeVideoComplete = true
                        mViewBinding.layoutEventControl.clChangeEvent.visibility = View.GONE
                        val freePlaySeconds = mFgViewModel.overFreePlaySeconds(it, progress)
                        if (freePlaySeconds) {
                            progress = 1000L * (ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(it) ?: 4)
                        }
                    }
                }
                mViewBinding.videoPlayView.showChangeVideoIconVisible(true)
                mViewBinding.videoPlayView.setCanChangeRenderView(false)
                mViewBinding.layoutEventControl.root.visibility = View.VISIBLE
                notifyPlayProgress(progress, duration)
                mViewBinding.videoPlayView.setProgress(progress.toInt())
                mViewBinding.videoPlayView.setPlayTime(mFgViewModel.getStrByDurationUpInt(progress))
            }
        }
    }

    /**
     * Sends the position and the duration in milliseconds to every data listener of the current
     * device.
     */
    private fun notifyPlayProgress(progress: Long, duration: Long) {
        getNotifyMonitorDataChangedListenerList(mDeviceId)
            .forEach {
                it.onEventPlayDuration(progress, duration)
            }
    }

    private fun notifyEventPlayStatus(playStatus: PlaybackStatus) {
        getNotifyMonitorDataChangedListenerList(mDeviceId)
            .forEach {
                it.onEventPlayStatus(playStatus)
            }
    }

    /**
     * Rebuilds the page for the new orientation: height, control layout, AI popup, panorama popup
     * and the player's own orientation. The AI popup shows only in landscape, when the API says
     * displayable and the controls are visible. In landscape, a free-complete state is shown
     * again, or a paused image event moves to the landscape image.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandScape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        setFunctionHeight()
        changeUIWithOrientation()
        lifecycleScope.launch {
            val deviceId = mDeviceId ?: return@launch
            val displayable =
                ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)?.displayable(deviceId) ?: false
            mViewBinding.vAiDefinitionPop.isVisible =
                isLandScape && displayable && mViewBinding.layoutEventControl.root.isVisible
        }
        panoramaPopupWindow?.dismiss()
        mViewBinding.videoPlayView.setOrientation(newConfig.orientation)
        if (isLandScape) {
            if (isFreeVideoComplete) {
                mViewBinding.videoPlayView.showChangeVideoIconVisible(true)
                mViewBinding.videoPlayView.showFreeVideoPlayCompleteView(
                    true,
                    getFreeEventCloudServiceGuideEnabled()
                )
            } else if (!mFgViewModel.isPlaying() && (getCurrentEvent() != null && !getCurrentEvent()!!.isVideo)) {
                mViewBinding.ivBg.visibility = View.GONE
                mViewBinding.ivBgLand.visibility = View.VISIBLE

                loadImage(mViewBinding.ivBgLand)
            }
            // From API level 35, where apps draw edge to edge by default, the landscape image gets
            // left padding equal to the status bar height.
            if (Build.VERSION.SDK_INT >= 35) {
                mViewBinding.ivBgLand.setPadding(statusBarHeight, 0, 0, 0)
            }
        } else {
            // Portrait shows the still image again only for image events, but always reloads it,
            // so it is ready as a background when a clip stops.
            if (getCurrentEvent() != null && !getCurrentEvent()!!.isVideo) {
                mViewBinding.ivBg.visibility = View.VISIBLE
            }
            mViewBinding.ivBgLand.visibility = View.GONE
            loadImage(mViewBinding.ivBg)
            if (isFreeVideoComplete) {
                mViewBinding.videoPlayView.showChangeVideoIconVisible(true)
                mViewBinding.videoPlayView.showFreeVideoPlayCompleteView(
                    true,
                    getFreeEventCloudServiceGuideEnabled()
                )
            }
        }
    }

    /**
     * The scale type is set before the event check, so a view with no current event only has its
     * scale type changed. Panorama devices load with forceScale.
     */
    fun loadImage(view: ImageView) {
        var isPanoDev = false
        mDeviceId?.let {
            isPanoDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(it) == true
            getFunctionViewHeight(it)
            DensityUtils.getScreenWidth(AppBuildInfo.application)
        }
        view.scaleType = ImageView.ScaleType.CENTER
        val currentEvent = getCurrentEvent() ?: return
        // prefer the AI enhanced image when it exists
        val imagePath = currentEvent.aiDefinitionImageFile?.absolutePath ?: currentEvent.imgUrl
        ImageLoader2.instance.load(
            view.context,
            imagePath,
            com.landalia.res_shared.R.drawable.S8,
            view,
            forceScale = isPanoDev
        )
    }

    override fun onCurrentZoomChanged(deviceId: String, zoom: Float) {

    }

    /**
     * Releases the player and unregisters the device-info listener that initData added, then
     * closes any loading dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mFgViewModel.releasePlayer()
        ServiceLocator.getInstance().getApi(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
        dismissLoading()
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    private fun goToMonitor() {
        getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
            it.onMonitor()
        }
    }

    private fun getCurrentEvent() = mFgViewModel.currentEventBean.value?.event

    /**
     * Resets the page for a new event. It pauses, stops the download animation, takes the event's
     * device id, covers the player with the mask and sizes the container. It then sets the
     * previous and next buttons, reapplies the orientation layout, the video mode and the free
     * progress, and leaves the rest for the delayed block.
     */
    fun onEventChange(eventViewBean: PlayBackViewBean?) {
        eventViewBean ?: return
        val eventInfo = eventViewBean.event
        val isFirstEvent = eventViewBean.isFirstEvent
        val isLastEvent = eventViewBean.isLastEvent

        // 暂停播放
        mFgViewModel.pausePlay()
        downloadUI(false)
        this.mDeviceId = eventInfo.deviceId
        // 显示黑色遮罩
        mViewBinding.viewMask.visibility = View.VISIBLE
        val params =
            mViewBinding.clPlaybackFunction.layoutParams as ConstraintLayout.LayoutParams
        val isPanoDev =
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(eventInfo.deviceId) == true
        // The value 1 is Configuration.ORIENTATION_PORTRAIT. Portrait panorama devices get a
        // square box of screen width, and other devices get 16:9. Example: 1080 px wide gives 1080
        // * 9 / 16 = 607 with integer division. Landscape fills the parent.
        if (1 == resources.configuration.orientation) {
            params.height = if (isPanoDev) {
                DensityUtils.getScreenWidth(AppBuildInfo.application)
            } else {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
            }
        } else {
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        mViewBinding.clPlaybackFunction.layoutParams = params
        // The first event has no previous button and the last has no next, and the player's change
        // icons follow the same rule.
        mViewBinding.layoutEventControl.ivPreviousEvent.visibility =
            if (isFirstEvent) View.GONE else View.VISIBLE
        mViewBinding.layoutEventControl.ivNextEvent.visibility =
            if (isLastEvent) View.GONE else View.VISIBLE
        mViewBinding.videoPlayView.enableChangeVideoIcon(!isFirstEvent, !isLastEvent)
        mViewBinding.layoutEventControl.clPicBottomBg.visibility =
            if (!eventInfo.isVideo) View.VISIBLE else View.GONE

        changeUIWithOrientation()
        mDeviceId?.let {
            getFunctionViewHeight(it)
            DensityUtils.getScreenWidth(AppBuildInfo.application)
        }
        mViewBinding.videoPlayView.showChangeSizeImage(
            if (getLayoutType() == PlayerLayoutType.TYPE_NORMAL || getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER) false else true
        )
        val videoViewMode = (ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)?.getCloudPlayerVideoMode(eventInfo.deviceId)) ?: VideoViewMode.AUTO
        mFgViewModel.setVideoViewMode(videoViewMode)

        // The free limit is turned into milliseconds for the seek bar: 4 seconds gives 4000, or
        // 8000 for 8. A device with an ACTIVATED or NOT_SUPPORT service gets 0. Without a contact
        // the old value stays.
        DeviceUtils.getContactById(eventInfo.deviceId)?.let {
            val freeEventVideoSecond =
                ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(it.contactId) ?: 4
            val freeProgress = freeEventVideoSecond * 1000
            val serverStatus =
                ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)?.devVasServerStatus(it.contactId)
            if (serverStatus == IDevPayServerApi.ServerType.ACTIVATED || serverStatus == IDevPayServerApi.ServerType.NOT_SUPPORT) {
                // 不是免费视频 或 APP支持的功能 设置为0
                mViewBinding.videoPlayView.setFreeProgress(0)
            } else {
                mViewBinding.videoPlayView.setFreeProgress(freeProgress)
            }
        }
        mViewBinding.clNoMsg.visibility = View.GONE
        mViewBinding.ivBg.visibility = View.VISIBLE
        // The black mask stays up for 500 ms after an event switch. Then, on the main thread, video
        // events show the loader and player, other events the event controls; the image goes into
        // the background of the current orientation, a video event asks for its play URL, and the
        // mask is removed. A page left during the wait is not touched.
        MainScope().launch(MonitorPageIo.getIoDispatcher()) {
            delay(500)
            launch(Dispatchers.Main) {
                context ?: return@launch
                mViewBinding.ivLoading.visibility = if (eventInfo.isVideo) View.VISIBLE else View.GONE
                if (eventInfo.isVideo) {
                    mViewBinding.clPlaybackFunction.setBackgroundResource(com.landalia.res_shared.R.color.colorIdu)
                }
                mViewBinding.videoPlayView.visibility = if (eventInfo.isVideo) View.VISIBLE else View.GONE
                mViewBinding.videoPlayView.setSeekBarGone()
                mViewBinding.layoutEventControl.root.visibility = if (!eventInfo.isVideo) View.VISIBLE else View.GONE
                loadImage(if (Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation) mViewBinding.ivBg else mViewBinding.ivBgLand)
                if (eventInfo.isVideo) {
                    mFgViewModel.getPlayUrl(eventInfo.deviceId, eventInfo.startTime, eventInfo.endTime)
                }
                mViewBinding.viewMask.visibility = View.GONE
            }
        }
    }

    /**
     * Only DOWNLOADING and START_DOWNLOAD count as busy. Any other state stops the animation and
     * shows the static icon again.
     */
    override fun downloadEventResult(deviceId: String, state: DownloadState) {
        downloadUI(state == DownloadState.DOWNLOADING || state == DownloadState.START_DOWNLOAD)
    }

    /**
     * Result callbacks may arrive off the main thread, so the view work is posted to it. Clearing
     * and pausing before setAnimation makes a new download start the animation from the start. The
     * isAnimating check in the click handler relies on this animation.
     */
    private fun downloadUI(isDownLoading: Boolean) {
        ThreadUtils.runOnMainThread(this) {
            if (isDownLoading) {
                mViewBinding.layoutEventControl.ivDownloadEvent.clearAnimation()
                mViewBinding.layoutEventControl.ivDownloadEvent.pauseAnimation()
                mViewBinding.layoutEventControl.ivDownloadEvent.setAnimation(EVENT_DOWNLOAD_JSON_FILE_NAME)
                mViewBinding.layoutEventControl.ivDownloadEvent.playAnimation()
            } else {
                mViewBinding.layoutEventControl.ivDownloadEvent.pauseAnimation()
                mViewBinding.layoutEventControl.ivDownloadEvent.clearAnimation()
                mViewBinding.layoutEventControl.ivDownloadEvent.setImageResource(com.landalia.res_shared.R.drawable.k2)
            }
        }
    }

    /**
     * Arranges the event controls for the current orientation and then refreshes the title.
     * Landscape uses 48 dp side margins, shows the download button and the full title, hides the
     * full-picture button, and shows the to-live button only for image events. Portrait uses 68 dp
     * margins, hides the download button, and shows the full-picture button only for image events.
     */
    private fun changeUIWithOrientation() {
        val paramsNext: ConstraintLayout.LayoutParams =
            mViewBinding.layoutEventControl.ivNextEvent.layoutParams as ConstraintLayout.LayoutParams
        val paramsPre: ConstraintLayout.LayoutParams =
            mViewBinding.layoutEventControl.ivPreviousEvent.layoutParams as ConstraintLayout.LayoutParams
        val paramsFullPic: ConstraintLayout.LayoutParams =
            mViewBinding.layoutEventControl.ivFullPicEvent.layoutParams as ConstraintLayout.LayoutParams

        // 横屏
        if (Configuration.ORIENTATION_LANDSCAPE == activity?.resources?.configuration?.orientation) {
            mViewBinding.layoutEventControl.clFullTitle.visibility = View.VISIBLE
            paramsNext.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 48)
            paramsPre.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 48)

            mViewBinding.layoutEventControl.ivDownloadEvent.visibility = View.VISIBLE
            mViewBinding.layoutEventControl.ivFullPicEvent.setImageResource(R.drawable.y)
            mViewBinding.layoutEventControl.ivFullPicEvent.visibility = View.GONE
            mViewBinding.layoutEventControl.tvToMonitor.visibility =
                if (getCurrentEvent() == null || getCurrentEvent()!!.isVideo) View.GONE else View.VISIBLE
            paramsFullPic.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 52)
            paramsFullPic.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 16)


            // The landscape guide is shown while the monitor component reports it has not been
            // shown yet, never for panorama devices; a missing component counts as not shown.
            var isShowLandGuide = true
            if (ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.haveShowLandGuide() == true) {
                isShowLandGuide = false
            }

            var isPanoramaDev = false
            mDeviceId?.let {
                isPanoramaDev =
                    ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(it) == true
            }

            if (isShowLandGuide && !isPanoramaDev) {
                mViewBinding.videoPlayView.showLandGuide()
            }
            mViewBinding.videoPlayView.onSplitNow(true)
        } else {
            // 竖屏时
            mViewBinding.layoutEventControl.ivDownloadEvent.visibility = View.GONE
            mViewBinding.layoutEventControl.clFullTitle.visibility = View.GONE
            paramsNext.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 68)
            paramsPre.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 68)
            mViewBinding.layoutEventControl.ivFullPicEvent.setImageResource(com.landalia.res_shared.R.drawable.M8)
            paramsFullPic.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 16)
            paramsFullPic.bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 16)


            mViewBinding.layoutEventControl.ivFullPicEvent.visibility =
                if (getCurrentEvent() == null || getCurrentEvent()!!.isVideo) View.GONE else View.VISIBLE
            mViewBinding.layoutEventControl.tvToMonitor.visibility = View.GONE
        }
        // Margins are edited on the params objects in both branches and applied together here.
        mViewBinding.layoutEventControl.ivPreviousEvent.layoutParams = paramsPre
        mViewBinding.layoutEventControl.ivNextEvent.layoutParams = paramsNext
        mViewBinding.layoutEventControl.ivFullPicEvent.layoutParams = paramsFullPic
        setTitle()

    }

    /**
     * true moves to the next event and false to the previous one; the choice is made by the
     * listeners.
     */
    private fun changeEvent(change: Boolean) {
        getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
            it.onChangeEvent(change)
        }
    }

    /**
     * Callers get an empty string instead of null when no device is set.
     */
    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    private fun getFreeEventCloudServiceGuideEnabled(): Boolean {
        return ServiceLocator.getInstance().getApi(AccountSPApi::class.java)?.freeEventCloudServiceGuideEnabled() ?: false
    }

    /**
     * Switching device rebuilds the player. The new id is stored before getLayoutType and
     * initPlayer run, because both read it. The old player is released and every added view,
     * including the held-back one, is dropped first, so views from the old device are never mixed
     * with the new ones.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        mDeviceId = deviceId
        isFirstPlay = true
        downloadUI(false)
        mFgViewModel.releasePlayer()
        videoView = null
        mViewBinding.videoPlayView.removeAddVideoView()
        mViewBinding.videoPlayView.setPlayerType(this.getLayoutType())
        initPlayer()
    }

    override fun onFreeVideoClick(isCloudChannel: Boolean) {
        mFgViewModel.showFreeDialogLD.postValue(true)
    }

    /**
     * Without a free video URL this opens the value-added service web page for the current device.
     * With one it follows the free dialog path through showFreeDialogLD.
     */
    override fun onBuyCloud(deviceId: String?) {
        val freeVideoUrl = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi::class.java)?.freeVideoUrl
        if (freeVideoUrl.isNullOrEmpty()) {
            ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.openVasMainWebView(
                AppBuildInfo.application,
                mDeviceId,
                "",
                "",
                ""
            )
        }else{
            mFgViewModel.showFreeDialogLD.postValue(true)
        }

    }

    /**
     * 放大手势
     */
    override fun onScale(speed: Float, camId: Int?) {
        Logger2.info(TAG, "onScale: $speed")
        val topCamId = mViewBinding.videoPlayView.getTopCamId()
        // Only a scale on the top camera is forwarded to the status listeners, always with true as
        // the second argument. A null camera id is ignored.
        if (camId != null && topCamId == camId) {
            getMonitorStatusListenerList(mDeviceId).forEach {
                it.onVideoScale(speed, true)
            }
        }
    }

    /**
     * Each show builds a new popup after closing one that is still open. A picked mode is stored
     * and applied only when the first view in the player is a GwVideoView. The anchor's selected
     * state is cleared at the same point. In landscape the popup is placed at an offset of 38 dp.
     */
    override fun onShowPanorama(anchorView: View?, isShow: Boolean, isSelected: Boolean) {
        Logger2.info(TAG, "showSpeedWindow,view is null:" + (anchorView == null))
        if (anchorView != null && isShow) {
            panoramaPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            activity?.let { activity ->
                val popup = PanoramaModePopup(activity)
                panoramaPopupWindow = popup
                popup.isOutsideTouchable = false
                popup.selectMode(panoramaRenderMode)
                popup.setOnModeSelectedListener(object : PanoramaModePopup.OnModeSelectedListener {
                    override fun onModeSelected(clickView: View, clickMode: RenderMode) {
                        if (mViewBinding.videoPlayView.getVideoViewList()[0] is GwVideoView) {
                            anchorView.isSelected = false
                            panoramaRenderMode = clickMode
                            mFgViewModel.setPanoramicMode(panoramaRenderMode)
                        }
                    }
                })
                popup.showAt(
                    anchorView,
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) DensityUtils.dp2px(AppBuildInfo.application, 38) else 0
                )
            }
        }
    }

    override fun onPtsChanged(pts: Long) {
        mViewBinding.videoPlayView.showPanoramaPts(pts)
    }

    /**
     * The event's device id is compared as a string, and only a visible page for the same device
     * goes back to live view.
     */
    override fun onPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
        if (devPermissionUpdate.deviceId.toString() == (mDeviceId) && isShowing) {
            getNotifyMonitorDataChangedListenerList(mDeviceId).forEach {
                it.onMonitor()
            }
        }
    }

    override fun supportAutoChangeOrientation(): Boolean {
        return true
    }

    /**
     * Creates a new dialog on each call while an activity is attached, without its message line.
     * The dialog times out after 10000 ms.
     */
    private fun showLoading() {
        activity?.let { context ->
            loadingDialog = LoadingDialog(context)
            loadingDialog?.setMessageVisible(false)
        }
        loadingDialog?.showWithTimeout(10000L, null)
    }

    /**
     * After a replay the seek bar and controls are hidden one second later. The coroutine runs in
     * the view's lifecycle scope, so it is cancelled when the view is destroyed.
     */
    fun onReplay() {
        mFgViewModel.onReplay()
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            mViewBinding.videoPlayView.setSeekBarGone()
            mViewBinding.layoutEventControl.root.visibility = View.GONE
        }
    }

    /**
     * The event's start time is multiplied by 1000 before it opens the playback page, so 1000
     * becomes 1000000. A missing device id returns from the whole method, not just from apply.
     */
    override fun onOpenCardPlayback() {
        getCurrentEvent()?.apply {
            var startTimeInMills = this.startTime * 1000L
            val deviceId = mDeviceId ?: return
            ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)?.startPlaybackActivity(
                AppBuildInfo.application,
                deviceId,
                isShareDev = false,
                time = startTimeInMills,
                isPageChange = true
            )
        }
    }

    /**
     * Restores the camera order saved for the device. Two-view layouts swap top and bottom when
     * the saved camera is not the one on top. Three- and four-view layouts read a LayoutCamId JSON
     * and need at least three ids; the fourth is optional. Example: [2, 0, 1] places 2, 0 and 1,
     * with no bottom-right camera.
     */
    private fun swapViewWithLocalTopCamId() {
        mDeviceId?.let { deviceId ->
            when {
                PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType() -> {
                    MonitorKvStore.getVideoViewType(deviceId)?.let { camId ->
                        val topCamId = mViewBinding.videoPlayView.getTopCamId()
                        Logger2.info(TAG, "topCamId:$topCamId, _saveTopCamId:$camId")
                        if (camId != topCamId) {
                            mViewBinding.videoPlayView.topBottomChange(true)
                        }
                    }
                }

                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType() || PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER == getLayoutType() -> {
                    val layoutCamIdJson = MonitorKvStore.getThreeCameraLayout(deviceId)
                    Logger2.info(TAG, "TYPE_THREE_VIDEO_PLAYER layoutCamIdList:$layoutCamIdJson")
                    layoutCamIdJson?.let {
                        GsonKit.fromJson(it, LayoutCamId::class.java)?.layoutCamIdList?.let { layoutCamIdList ->
                            if (layoutCamIdList.size > 2) {
                                val topLeftCamId = layoutCamIdList[0]
                                val topRightCamId = layoutCamIdList[1]
                                val bottomLeftCamId = layoutCamIdList[2]
                                val bottomRightCamId = layoutCamIdList.getOrNull(3)
                                mViewBinding.videoPlayView.setDefaultCamWithView(topLeftCamId, topRightCamId, bottomLeftCamId, bottomRightCamId)
                            }
                        }
                    }
                }

                else -> {
                    Logger2.info(TAG, "not support")
                }
            }
        }
    }

    /**
     * Landscape fills the parent and sizes the video to the screen height. Portrait uses
     * getFunctionViewHeight for both. Nothing changes while mDeviceId is null.
     */
    private fun setFunctionHeight() {
        val layoutParams =
            mViewBinding.clPlaybackFunction.layoutParams as ConstraintLayout.LayoutParams
        mDeviceId?.let {
            if (Configuration.ORIENTATION_LANDSCAPE == activity?.resources?.configuration?.orientation) {
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                mViewBinding.videoPlayView.setVideoViewHeight(DensityUtils.getScreenHeight(AppBuildInfo.application))
            } else {
                Logger2.info(TAG, "getFunctionViewHeight")
                layoutParams.height = getFunctionViewHeight(it)
                mViewBinding.videoPlayView.setVideoViewHeight(getFunctionViewHeight(it))
            }
            mViewBinding.clPlaybackFunction.layoutParams = layoutParams
        }
    }

    /**
     * Checks run in order and the first match wins. On a 1080 px wide screen: panorama 1080; an
     * image event 607; four or more cameras 1080 * 18 / 32 = 607; three cameras 911 plus 5 dp. A
     * video event where isSpecialCameraDevice is true gives 1215 on phones and 607 on tablets;
     * anything else is 607. Without the model API the camera count is 1.
     */
    private fun getFunctionViewHeight(deviceId: String): Int {
        val isBatteryDevice = DeviceUtils.isSpecialCameraDevice(deviceId, true)
        val videoCount = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1
        val isPanoDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) == true
        return if (isPanoDev) {
            DensityUtils.getScreenWidth(AppBuildInfo.application)
        } else if (getCurrentEvent() != null && !getCurrentEvent()!!.isVideo) {
            DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
        } else if (videoCount >= 4) {
            DensityUtils.getScreenWidth(AppBuildInfo.application) * 18 / 32
        } else if (videoCount == 3) {
            DensityUtils.getScreenWidth(AppBuildInfo.application) * 27 / 32 + DensityUtils.dp2px(
                AppBuildInfo.application,
                5.0f
            )
        } else if (isBatteryDevice && getCurrentEvent() != null && getCurrentEvent()!!.isVideo) {
            if (DeviceInfo2.isTablet(AppBuildInfo.application)) {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
            } else {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 8
            }
        } else {
            DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
        }
    }

    /**
     * Asks the playback component for the device's layout, and uses TYPE_NORMAL when there is no
     * device or no answer.
     */
    private fun getLayoutType(): PlayerLayoutType {
        return mDeviceId?.let { deviceId ->
            ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java)?.getCloudPlayerType(deviceId)
        } ?: PlayerLayoutType.TYPE_NORMAL
    }

    /**
     * Only hands the event to the view model; the page is updated later through currentEventBean.
     */
    override fun onPlayBack(eventViewBean: EventInfo, isFirstEvent: Boolean, isLastEvent: Boolean) {
        mFgViewModel.updateEvent(eventViewBean, isFirstEvent, isLastEvent, context)
    }

    /**
     * Battery callbacks for other devices are ignored.
     */
    override fun onDeviceBatteryChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            updateBattery()
        }
    }

    override fun onDeviceLaserChanged(deviceId: String) {
    }

    override fun onDeviceExpelChanged(deviceId: String) {
    }

    override fun onPlayStatusClick() {
        mFgViewModel.onPlayStatusClick()
    }

    override fun onNext() {
        changeEvent(true)
    }

    override fun onPrevious() {
        changeEvent(false)
    }

    /**
     * Joins two string resources with a line break under a title. Confirming only closes the
     * dialog.
     */
    override fun onQuestion() {
        val context = context ?: return
        val dialogText = AppBuildInfo.application.getString(com.landalia.res_shared.R.string.O8) + "\n" + AppBuildInfo.application.getString(com.landalia.res_shared.R.string.P8)
        val builder = ConfirmDialog.Builder(context)
        val dialog = builder.setTitle(AppBuildInfo.application.getString(com.landalia.res_shared.R.string.J8))
            .setMessage(dialogText)
            .build()
        dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Fills the title only when the device has a contact: text colors, the watch icon, the name,
     * the device icon list, the signal icon and the battery. Bounds are set on the icon because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private fun setTitle() {
        mDeviceId?.let { deviceId ->
            DeviceUtils.getContactById(deviceId)?.let {

                mViewBinding.layoutEventControl.viewTitleCenter.tvSpeed.setTextColor(
                    AppBuildInfo.application.resources.getColor(
                        com.landalia.res_shared.R.color.F1
                    )
                )
                mViewBinding.layoutEventControl.viewTitleCenter.tvWatchSpeed.setTextColor(
                    AppBuildInfo.application.resources.getColor(
                        com.landalia.res_shared.R.color.F1
                    )
                )
                val drawable =
                    ContextCompat.getDrawable(AppBuildInfo.application, com.landalia.res_shared.R.drawable.o2)
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    mViewBinding.layoutEventControl.viewTitleCenter.tvWatchSpeed.setCompoundDrawables(
                        drawable,
                        null,
                        null,
                        null
                    )
                }

                mViewBinding.layoutEventControl.viewTitleCenter.tvDeviceName.text = it.contactName
                mViewBinding.layoutEventControl.viewTitleCenter.tvDeviceName.setTextColor(
                    AppBuildInfo.application.resources.getColor(
                        com.landalia.res_shared.R.color.F1
                    )
                )
                mViewBinding.layoutEventControl.viewTitleCenter.rvDeviceIcon.layoutManager =
                    LinearLayoutManager(AppBuildInfo.application, RecyclerView.HORIZONTAL, false)

                mViewBinding.layoutEventControl.viewTitleCenter.rvDeviceIcon.adapter =
                    ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)?.getDeviceIconAdapter(deviceId)

                setSingleImg(getSingleImage())
                updateBattery()
            }

        }
    }

    /**
     * 更新电量
     */
    private fun updateBattery() {
        // Battery support decides whether the view shows at all. Defaults are level 0, PERCENTAGE
        // and 5 cells. The Float level is truncated, so 67.9 shows as 67.
        mDeviceId?.let {
            val devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            if (devModelInfoApi?.isSupportBattery(it) == true) {
                mViewBinding.layoutEventControl.viewTitleCenter.batteryView.visibility = View.VISIBLE
                val batteryStateView = mViewBinding.layoutEventControl.viewTitleCenter.batteryView
                batteryStateView.setChargeStatus(DeviceBatteryHelper.getChargeStatus(it))
                val level = devModelInfoApi?.getDevBatteryLevel(it) ?: 0F
                val showType =
                    devModelInfoApi?.getBatteryShowType(it) ?: BatteryShowType.PERCENTAGE // 电量显示方式
                val maxCells = devModelInfoApi?.getMaxCells(it) ?: 5
                batteryStateView.updateCharge(
                    level.toInt(),
                    DeviceBatteryHelper.getBatteryColorRes(it),
                    showType,
                    maxCells
                )
            } else {
                mViewBinding.layoutEventControl.viewTitleCenter.batteryView.visibility = View.GONE
            }
        }
    }

    /**
     * Connection type 2 uses the Wi-Fi icon scale and 3 the 4G scale. Any other value, or a
     * missing API, gives R.drawable.C; null comes back only when there is no device id.
     */
    @DrawableRes
    private fun getSingleImage(): Int? {
        val deviceId = mDeviceId ?: return null
        val connectType = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getDevConnectType(deviceId)
        return if (connectType == 2) {
            this.getWifiSingle(deviceId)
        } else if (connectType == 3) {
            this.get4GSingle(deviceId)
        } else {
            R.drawable.C
        }
    }

    /**
     * Three buckets: 0..33, 34..66, and everything else. Negative values fall into the last bucket
     * with 67 and above. A missing API gives 0, the first bucket.
     */
    @DrawableRes
    private fun getWifiSingle(deviceId: String): Int {
        var i = 0
        val wifiSignal1 = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getWifiSignal(deviceId) ?: 0
        if (wifiSignal1 in 0..33) {
            i = com.landalia.res_shared.R.drawable.G0
        } else if (wifiSignal1 in 34..66) {
            i = com.landalia.res_shared.R.drawable.I0
        } else {
            i = com.landalia.res_shared.R.drawable.K0
        }
        return i
    }

    /**
     * Thresholds are 25, 50 and 75, each exclusive. Example: 49 gives the second icon and 75 the
     * last. The value comes from getWifiSignal here as well.
     */
    @DrawableRes
    private fun get4GSingle(deviceId: String): Int {
        val wifiSignal1 = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getWifiSignal(deviceId) ?: 0
        return when {
            wifiSignal1 < V_4G_SIGNAL_ONE -> {
                com.landalia.res_shared.R.drawable.w0
            }

            wifiSignal1 < 50 -> {
                com.landalia.res_shared.R.drawable.y0
            }

            wifiSignal1 < 75 -> {
                com.landalia.res_shared.R.drawable.A0
            }

            else -> {
                com.landalia.res_shared.R.drawable.C0
            }
        }
    }

    /**
     * Runs only while an activity is attached. A null resource sets 0, which clears the signal
     * icon.
     */
    private fun setSingleImg(@DrawableRes res: Int?) {
        activity?.let {
            if (res != null) {
                mViewBinding.layoutEventControl.viewTitleCenter.ivSingle.setImageResource(res)
            } else mViewBinding.layoutEventControl.viewTitleCenter.ivSingle.setImageResource(0)
        }
    }

    /**
     * Shows the event switch row and toggles the whole control layer. The AI popup is then shown
     * only when the layer ended up visible, in landscape, and displayable for the device; an empty
     * id is passed when there is no device.
     */
    private fun showEventChangeVisible() {
        mViewBinding.layoutEventControl.clChangeEvent.visibility = View.VISIBLE
        mViewBinding.layoutEventControl.let {
            it.root.visibility = if (it.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        lifecycleScope.launch {
            val rootVisible = mViewBinding.layoutEventControl.root.isVisible
            val landscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
            val displayable =
                ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)?.displayable(mDeviceId ?: "") ?: false
            mViewBinding.vAiDefinitionPop.isVisible =
                rootVisible && landscape && displayable
        }
    }

    /**
     * newInstance writes the device id under KEY_DEVICE_ID, which onParseParams reads back.
     */
    companion object {

        /**
         * Animation asset that downloadUI loads while a download is running.
         */
        private const val EVENT_DOWNLOAD_JSON_FILE_NAME = "download/download_video_2.json"

        private const val TAG = "PlayBackViewFragment"
        private const val KEY_DEVICE_ID = "deviceId"

        /**
         * Lower 4G signal threshold; values below it get the lowest icon in get4GSingle.
         */
        private const val V_4G_SIGNAL_ONE = 25
        private const val V_WIFI_SIGNAL_ONE = 33

        private const val initialScale = 1.0f

        /**
         * Callers should build the fragment here so the device id reaches onParseParams through
         * the arguments.
         */
        @JvmStatic
        fun newInstance(deviceId: String): PlayBackViewFragment {
            val bundle = Bundle()
            bundle.apply {
                putString(KEY_DEVICE_ID, deviceId)
            }
            return PlayBackViewFragment().apply {
                arguments = bundle
            }
        }
    }

}
