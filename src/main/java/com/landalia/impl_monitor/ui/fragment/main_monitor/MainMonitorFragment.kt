/*
 * Runs the live-monitoring screen for one device and switches it between live video, event
 * playback, a PTZ panel and a vertical full-screen view. onParseParams reads the launch config and
 * sets mDeviceId; initView and initData read them, so they only add children and register
 * listeners once onParseParams has set them. initView adds the child fragments into fixed
 * containers: title, alarm, live and hidden playback video, function bar, the event list with a
 * hidden PTZ panel, and bird songs. Child and device callbacks change a few shared flags
 * (currentEvent, showPtz, threeCamPorSplit, isPanoramaModeSelectShow) and then call
 * showUIWithOrientation, which recomputes the video height and which sections are visible from
 * those flags and the orientation. Listeners registered in initData are removed again in
 * onDestroyView.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import app.context.AppContextHolder
import android.animation.ValueAnimator
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.bottom_snap.BottomScreenShotView
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_album.ImageSeeApi
import com.landalia.compo_dev_setting.api.DevModelInfoType
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevModelInfoChangeApi
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.bird_songs.downloaded.DownloadedBirdSongsFragment
import com.landalia.impl_monitor.databinding.FragmentMainMonitorBinding
import com.landalia.impl_monitor.entity.ChildVMManagerVM
import com.landalia.impl_monitor.entity.GuideItem
import com.landalia.impl_monitor.entity.VideoViewInfo
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.impl_monitor.ui.fragment.MonitorAlarmFragment
import com.landalia.impl_monitor.ui.fragment.event.MonitorEventFragment
import com.landalia.impl_monitor.ui.fragment.functionbar.MonitorFunctionBarFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen.VerticalFullScreenFragment
import com.landalia.impl_monitor.ui.fragment.main_monitor.vertical_fullscreen.VerticalFullScreenVM
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewVM
import com.landalia.impl_monitor.ui.fragment.playback_view.PlayBackViewFragment
import com.landalia.impl_monitor.ui.fragment.ptzcontrol.PtzControlFragment
import com.landalia.impl_monitor.ui.fragment.title.MonitorTitleFragment
import com.landalia.impl_monitor.ui.widget.panorama_view.PanoramaModelPortraitView
import com.landalia.impl_monitor.utils.BirdSongsManager
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_utils.receiver.RegisterReceiverUtils
import com.landalia.res_shared.R as SharedR
import com.landalia.snap_record_window.GwSnapRecordWindow
import com.landalia.t_saas.bean.event.DevPermissionUpdateEvent
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.custom_guide.CustomGuideView
import com.landalia.widget_common.immersive.statusBarHeight
import com.landalia.widget_common.immersive.setLightStatusAndNavBars
import com.landalia.widget_common.ktx.loadDrawable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import app.utils.DensityUtils
import app.device3.DeviceInfo2
import app.device.permission.DevicePermissionUtils
import app.stats.ApModeHelper
import app.callback4.DevModelInfoListener
import app.timer.WeakMessageHandler
import app.events.FcsVasUpdateListener
import app.toast.Toaster
import sound.SnapSoundPlayer
import app.floatwindow.FloatWindows
import app.banner2.MonitorFloatBannerKit
import logging.Logger2
import player.MonitorPlayerManager
import monitor.control.MonitorDeviceListener
import monitor.control.MonitorStatusListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 直播页面主Fragment
 */
class MainMonitorFragment :
    ABaseMonitorFragment<FragmentMainMonitorBinding, MainMonitorVM>(), MonitorStatusListener,
    BottomScreenShotView.OnShotClickListener, WeakMessageHandler.MessageCallback2,
    FcsVasUpdateListener, IGarveVikApi.GarveVikCallback, DevModelInfoListener {


    /**
     * Sends messages back to handleMsg; used only to hide the download tip 3 seconds after the
     * latest download update.
     */
    private val handler = WeakMessageHandler(this)

    /**
     * Scoped to the activity, so every fragment that registers its view model here shares one
     * list, and this fragment can look up children's view models by type.
     */
    private val managerChildVM: ChildVMManagerVM by viewModels(ownerProducer = { requireActivity() })

    /**
     * Resolved on first access and cached by lazy, including a null result, so it stays null if no
     * MonitorViewVM was registered in the manager at that moment.
     */
    private val monitorViewVM by lazy {
        managerChildVM.viewModels.filterIsInstance<MonitorViewVM>().firstOrNull()
    }


    /**
     * Also cached on first access: if read before onParseParams sets monitorConfig, the result
     * stays null for the fragment's lifetime.
     */
    private val titleFragment by lazy {
        monitorConfig?.let { MonitorTitleFragment.newInstance(it) }
    }

    /**
     * Both video fragments are created in initMonitorViewFragment; showVideoFragment does nothing
     * until both exist.
     */
    private var playbackViewFragment: PlayBackViewFragment? = null
    private var monitorViewFragment: MonitorViewFragment? = null
    /**
     * Created with the fragment itself; it is added to its container on first entry and only shown
     * or hidden after that. Its isVisible is the test used everywhere for "vertical full screen is
     * active".
     */
    val verticalFullScreenFragment = VerticalFullScreenFragment()

    /**
     * Set only by newInstance and not stored in the arguments, so an instance the system
     * re-creates from its arguments has no activity callback.
     */
    private var sendMsgToActivityCallback: MonitorDeviceListener? = null

    /**
     * Created in initBottomFragment; switchBottomFragment dereferences both with !!, so it must
     * not run before that.
     */
    private var eventFragment: MonitorEventFragment? = null
    private var ptzFragment: PtzControlFragment? = null

    /**
     * Last value passed to showBirdSummon, so that switching back from the PTZ page, which hides
     * the bird-song area, can restore it.
     */
    private var fragmentBirdSummonLastShowState = false

    /**
     * Filled from the arguments in onParseParams; the init methods skip their work while it is
     * null.
     */
    private var monitorConfig: MonitorLaunchConfig? = null

    /**
     * True in live mode and false during event playback; kept in step with
     * mFgViewModel.onMonitorLD.
     */
    private var onMonitor = true

    /**
     * Event being played back, null in live mode. getVideoHeight reads it: a snapshot event on a
     * non-panorama device gets a 16:9 height.
     */
    private var currentEvent: EventInfo? = null

    /**
     * Whether the PTZ panel was last requested; re-applied after orientation or split-mode changes
     * and cleared on device change.
     */
    private var showPtz = false

    /**
     * Video-height animator prepared by onEventScrollUp for multi-video and panorama layouts;
     * started only on non-tablets.
     */
    private var videoViewAnimator: ValueAnimator? = null
    /**
     * Bottom-area margin animator; onEventScrollUp skips a new slide while this one is still
     * running.
     */
    private var eventValueAnimator: ValueAnimator? = null

    /**
     * Reset to false on device change; together with isUp it decides in onEventScrollUp whether
     * the bottom area gets a transparent background.
     */
    private var isUpNow = false

    /**
     * Last requested panorama selector visibility; landscape hides the selector, and portrait
     * layout restores it from this value.
     */
    private var isPanoramaModeSelectShow = false

    /**
     * Created once per view in initFloatBanner and unbound and cleared in onDestroyView; the ?.
     * calls elsewhere do nothing outside that window.
     */
    private var mFloatBannerKit: MonitorFloatBannerKit? = null

    /**
     * Portrait split layout for multi-camera devices. It is set from the saved view mode in
     * refreshThreeCamPorStatus or by onThreeCamPorVideoChanged, and forced off by onPlayBack.
     */
    private var threeCamPorSplit = false

    /**
     * Current device; starts as the config's device and is replaced by onChangeMonitorDevice.
     */
    private var mDeviceId: String? = null


    /**
     * Returns an empty string while no device is known.
     */
    override fun getCurrentDeviceId(): String = mDeviceId ?: ""


    companion object {

        private const val TAG = "MainMonitorFragment"

        /**
         * Floating-window tag removed in onDestroyView.
         */
        private const val TAG_RECORD_SNAP = "monitor_record_snap"

        /**
         * The config travels in the arguments as a Serializable, so it survives re-creation; the
         * listener is set on the instance directly.
         */
        fun newInstance(config: MonitorLaunchConfig, sendListener: MonitorDeviceListener): MainMonitorFragment {
            return MainMonitorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MONITOR_CONFIG, config)
                }
                addSendMsgToActivityCallback(sendListener)
            }
        }

        private const val KEY_MONITOR_CONFIG = "monitorConfig"

        /**
         * 下载信息隐藏
         */
        private const val MSG_GONE_DOWNLOAD_STATE = 1001

        /**
         * Scale factors sent through onEventScrollHeight when the event list slides up. Only the
         * multi-video and panorama layouts use the smaller values, and initialScale restores full
         * size. The ones declared as var live in the companion and are shared by every instance.
         */
        private const val initialScale = 1f
        private var threeCamScale = 0.7f
        private var doubleCamScale = 0.5f
        private var panoramaScale = 0.55f
    }


    private fun addSendMsgToActivityCallback(sendMsgToActivityCallback: MonitorDeviceListener) {
        this.sendMsgToActivityCallback = sendMsgToActivityCallback
    }

    override val layoutId: Int = R.layout.fragment_main_monitor

    /**
     * viewModels() is lazy, so reading the property here is what creates the activity-scoped
     * manager before children are added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 提前创建共享的ViewModel管理器
        managerChildVM
    }


    /**
     * Puts the live and playback fragments into the same container, the live one shown and the
     * playback one hidden. The live fragment's listeners are set in runOnCommit, so they are
     * attached only after the child has been added.
     */
    private fun initMonitorViewFragment() {
        monitorConfig?.let { monitorConfig ->
            monitorViewFragment =
                MonitorViewFragment.newInstance(monitorConfig)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_video, monitorViewFragment!!, "monitor_view",
            ).show(monitorViewFragment!!).runOnCommit {

                this.monitorViewFragment?.setOnVideoViewDoubleClickListener { infos ->
                    Logger2.info(TAG, "VideoViewDoubleClick(infos=$infos)")
                    val c = context

                    val res = c?.resources

                    val config = res?.configuration

                    // True when there is no configuration or it is not landscape, so double-tap
                    // enters vertical full screen in portrait and also when the context is gone.
                    val b = config == null || Configuration.ORIENTATION_LANDSCAPE != config.orientation

                    if (b) {
                        enterOrExitVerticalMonitor(infos, true)
                    }
                }

                // Passes a lambda instead of a value, so the child sees the full-screen fragment's
                // visibility at the moment it asks.
                monitorViewFragment?.isVerticalFullScreen {
                    verticalFullScreenFragment.isVisible
                }

            }.commitAllowingStateLoss()

            // Stays hidden until onPlayBack calls showVideoFragment("playback_view");
            // commitAllowingStateLoss lets these commits go through even after state has been
            // saved.
            playbackViewFragment = PlayBackViewFragment.newInstance(monitorConfig.deviceId)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_video,
                playbackViewFragment!!,
                "playback_view",
            ).hide(
                playbackViewFragment!!,
            ).commitAllowingStateLoss()
        }
    }

    /**
     * 进入或退出竖屏全屏
     */
    private fun enterOrExitVerticalMonitor(infos: List<VideoViewInfo>, isEnter: Boolean) {
        // The same method both enters and exits; on entry it gives the full-screen view model a
        // double-click callback that calls it again with isEnter false and the list it is handed.
        Logger2.info(TAG, "enterOrExitVerticalMonitor($infos,$isEnter)")
        // Set before the banner refresh because the banner's display condition reads this flag;
        // the initLiveData observer also refreshes the status tips from it.
        mFgViewModel.verticalFullScreenStatus.value = isEnter
        mFloatBannerKit?.refresh()
        val transaction = childFragmentManager.beginTransaction()
        if (isEnter) {
            // Added on the first entry and only shown later, so the fragment and its view model
            // are reused across entries.
            if (verticalFullScreenFragment.isAdded) {
                transaction.show(verticalFullScreenFragment)
            } else {
                transaction.add(R.id.fl_vertical_full_screen_container, verticalFullScreenFragment)
            }
            // Runs after the commit so the full-screen fragment exists. If no VerticalFullScreenVM
            // is registered in the manager, all of this setup is skipped. The title height is
            // passed along, double-click is routed back here to exit, and the video views are
            // handed over.
            transaction.runOnCommit {
                Logger2.info(TAG, "enterOrExitVerticalMonitor.runOnCommit")
                val vm = managerChildVM.viewModels
                    .filterIsInstance<VerticalFullScreenVM>()
                    .firstOrNull() ?: return@runOnCommit
                vm.updateTitleViewHeight(mViewBinding.fragmentTitle.height)
                vm.onDoubleClick { list ->
                    enterOrExitVerticalMonitor(list, false)
                }
                vm.setVideoViewInfo(infos)
                vm.updateFragmentVisible(true)
            }
            mViewBinding.vMonitorFragmentNavigator.isVisible = false
            titleFragment?.showTranslateTitle()
            // Changes the system-bar appearance; the exit branch calls it with the opposite value.
            activity?.setLightStatusAndNavBars(false)
        } else {
            transaction.hide(verticalFullScreenFragment)
            managerChildVM.viewModels
                .filterIsInstance<VerticalFullScreenVM>()
                .firstOrNull()?.updateFragmentVisible(false)
            mViewBinding.vMonitorFragmentNavigator.isVisible = true
            titleFragment?.showWhiteTitle()
            activity?.setLightStatusAndNavBars(true)
            // Hands the views back to the live view model in viewIndex order. For example, infos
            // with indexes 2, 0, 1 are returned as the views for 0, 1, 2.
            monitorViewVM?.replaceVideoViews(
                infos.sortedBy { it.viewIndex }.map { it.originalView }
            )
        }
        // One commit serves both the show or add and the hide paths.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Nothing is added unless both the config and the lazily built title fragment exist. The
     * title's behaviour is wired in runOnCommit once it has been added.
     */
    private fun initTitleFragment() {
        if (monitorConfig != null && titleFragment != null) {
            childFragmentManager.beginTransaction().add(
                R.id.fragment_title,
                titleFragment!!,
                "monitor_title",
            ).show(
                titleFragment!!,
            ).runOnCommit {
                Logger2.info(TAG, "initTitleFragment: runOnCommit")

                titleFragment?.let {

                    it.setImerViewVisible(true)


                    it.view?.let {

                        view->

                        view.post {

                            // Posted to the title view so the first orientation layout runs after
                            // the title has been laid out, which is when the initial video height
                            // and section visibility get applied.
                            showUIWithOrientation(resources.configuration.orientation)

                        }

                    }

                    // Returning true consumes back. While vertical full screen is visible, back
                    // emits the double-click that enterOrExitVerticalMonitor registered, which
                    // leads to the exit; otherwise the title handles back normally.
                    it.setOnBackInterceptor {
                        if(verticalFullScreenFragment.isVisible) {

                            managerChildVM.viewModels
                                .filterIsInstance<VerticalFullScreenVM>()
                                .firstOrNull()?.emitDoubleClick()
                            true
                        } else {
                            false
                        }
                    }
                }
            }.commitAllowingStateLoss()

        }
    }

    /**
     * Keyed to the device id at creation time; without a device id no alarm fragment is added.
     */
    private fun initAlarmFragment() {
        mDeviceId?.let {
            val alarmFragment =
                MonitorAlarmFragment.newInstance(it)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_alarm,
                alarmFragment,
                "alarm",
            ).commitAllowingStateLoss()
        }
    }

    /**
     * The function bar is built from the same launch config as the other children and shown
     * immediately.
     */
    private fun initFunctionFragment() {
        monitorConfig?.let {
            val functionFragment = MonitorFunctionBarFragment.newInstance(it)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_function,
                functionFragment,
                "monitor_function",
            ).show(
                functionFragment,
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Both bottom pages go into the same container: events shown, PTZ hidden. switchBottomFragment
     * later toggles them.
     */
    private fun initBottomFragment() {
        monitorConfig?.let {
            eventFragment = MonitorEventFragment.newInstance(it.deviceId)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_bottom,
                eventFragment!!,
                "monitor_event",
            ).show(
                eventFragment!!,
            ).commitAllowingStateLoss()
            ptzFragment = PtzControlFragment.newInstance(it.deviceId)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_bottom,
                ptzFragment!!,
                "ptz_control",
            ).hide(
                ptzFragment!!,
            ).commitAllowingStateLoss()
            // Queued after the bottom container is laid out, so the PTZ preset dialog gets its
            // real height.
            updatePresetDialogHeight()
        }
    }

    /**
     * Added visible; its container's visibility is then driven by showBirdSummon and
     * switchBottomFragment.
     */
    private fun initBirdSummonFragment() {
        monitorConfig?.let {
            val fragment = DownloadedBirdSongsFragment.newInstance(it.deviceId)
            childFragmentManager.beginTransaction().add(
                R.id.fragment_bird_summon,
                fragment,
                "bird_summon",
            ).show(
                fragment,
            ).commitAllowingStateLoss()
        }
    }

    /**
     * The null check keeps one banner per view. Its display condition is re-read on every refresh:
     * portrait and not in vertical full screen.
     */
    private fun initFloatBanner() {
        if (mFloatBannerKit == null) {
            mFloatBannerKit =
                MonitorFloatBannerKit().also {
                    it.setDisplayCondition {
                        Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation &&
                                    mFgViewModel.verticalFullScreenStatus.value != true
                    }
                    it.bind(
                        mViewBinding.containerMonitorFloat,
                        mViewBinding.ivFloatBanner,
                        mViewBinding.ivCloseFloatBanner,
                    )
                }
        }
    }

    private fun initListener() {

        // Closes the tip type currently stored in the view model for this device; without a device
        // only an error is logged.
        mViewBinding.icCloseTips.setOnClickListener { view ->
            // 监听关闭低电量/低帧率
            mDeviceId?.let {
                MonitorViewVM.closeTips(
                    it,
                    mFgViewModel.updateStatusTips.value,
                )
            } ?: run {
                Logger2.error(TAG, "关闭低电量/低帧率提示错误：deviceId=null")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Panorama mode taps are passed on to every data listener registered for the current
        // device.
        mViewBinding.viewPanoramaModelLand.setOnFunctionClick(object :
            PanoramaModelPortraitView.OnItemClickListener {
            override fun onItemClick(clickView: View, tag: Int) {
                for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                    listener.onPanoramaModeSelect(clickView, tag)
                }
            }
        })

        mViewBinding.viewWhiteLightSeekbar.setOnProgressChangedListener(
            BrightnessListener()
        )

        // The VAS/FCS update listener is registered with the view lifecycle owner; the updates
        // arrive in onVasUpdate and onFcsUpdate.
        val service = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)

        service?.addVasOrFcsUpdateListener(this, viewLifecycleOwner)

    }

    /**
     * Registers this view model with the shared manager so children can find it, then refreshes
     * the status tips on every return to RESUMED and whenever full-screen or live/playback state
     * changes.
     */
    override fun initLiveData(viewModel: MainMonitorVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        managerChildVM.register(viewModel, this)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts the block on each entry to RESUMED, so the tips are
            // recomputed after every resume, not just the first.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mDeviceId?.let { viewModel.updateShowStatusTip(it) }
            }
        }
        // Observed with the fragment itself as lifecycle owner; does nothing while no device is
        // set.
        viewModel.verticalFullScreenStatus.observe(this) {
            val deviceId = mDeviceId ?: return@observe
            viewModel.updateShowStatusTip(deviceId)
        }
        viewModel.onMonitorLD.observe(this) {
            val deviceId = mDeviceId ?: return@observe
            viewModel.updateShowStatusTip(deviceId)
        }
    }

    /**
     * Returns MainMonitorVM's class cast to the caller's type, unchecked, so T has to be
     * MainMonitorVM or one of its supertypes.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return MainMonitorVM::class.java as Class<T>
    }


    /**
     * Chooses the player layout from the device model service; if the service is missing, the
     * count is taken as 1 and the other checks as false.
     */
    private fun getLayoutType(deviceId: String): PlayerLayoutType {
        val videoCount: Int =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.getDevVideoCount(deviceId) ?: 1

        // True only when the device is a digital gun-ball device and its close-up screen is on; a
        // gun-ball device with the close-up screen off falls through to the later checks.
        val isOpenCloseUpScreen =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.isDigitalGunBallDevice(deviceId) == true &&
                    ServiceLocator.getInstance()
                        .getService(IDevModelInfoApi::class.java)
                        ?.isOpenCloseUpScreen(deviceId) == true

        val isPanoramaMode: Boolean =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.isPanoDev(deviceId) ?: false
        // The video count wins over the other flags. For example, a 4-video device that is neither
        // close-up nor panorama reaches the else branch and gets TYPE_NORMAL, never the
        // three-video type.
        return when (videoCount) {
            2 -> {
                PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
            }
            3 -> {
                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER
            }
            else -> {
                when {
                    isOpenCloseUpScreen -> {
                        PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
                    }
                    isPanoramaMode -> {
                        PlayerLayoutType.TYPE_PANORAMA_PLAYER
                    }
                    else -> {
                        PlayerLayoutType.TYPE_NORMAL
                    }
                }
            }
        }
    }

    /**
     * Portrait video height in pixels, derived from the screen width W. Each multiplication comes
     * before the division, so integer division truncates only the final result.
     */
    private fun getVideoHeight(deviceId: String): Int {
        var videoHeight: Int
        val videoCount: Int =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.getDevVideoCount(deviceId) ?: 1

        val isPanoramaMode: Boolean =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.isPanoDev(deviceId) ?: false

        // A snapshot event (not a video) on a non-panorama device always gets W*9/16, whatever the
        // camera count.
        if (currentEvent != null) {
            if (!currentEvent!!.isVideo && !isPanoramaMode) {
                videoHeight = DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
                return videoHeight
            }
        }
        when (videoCount) {
            // With W = 1080, split gives 1080*27/16 = 1822 px; unsplit gives 1080*27/32 = 911 px
            // plus the 5 dp value.
            3 -> videoHeight = if (threeCamPorSplit) {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 27 / 16
            } else {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 27 / 32 +
                        DensityUtils.dp2px(AppContextHolder.getAppContext(), 5)
            }
            2 -> {
                // Live mode or a video event: tablets get 16:9 (607 px for W = 1080), phones get
                // W*9/8 (1215 px) to stack two views.
                videoHeight = if (currentEvent == null || currentEvent!!.isVideo) {
                    if (DeviceInfo2.isTablet(AppContextHolder.getAppContext())) {
                        DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
                    } else {
                        DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 8
                    }

                } else {
                    // Snapshot events reach here only on panorama devices, which get a square W by
                    // W area.
                    if (isPanoramaMode) {
                        DensityUtils.getScreenWidth(AppContextHolder.getAppContext())
                    } else {
                        DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
                    }

                }
            }
            else -> {
                // Single-video devices: panorama is square, everything else 16:9.
                videoHeight =
                if (isPanoramaMode) DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) else DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
            }
        }
        return videoHeight
    }

    /**
     * Sets the view up in a fixed order. initBottomFragment has to run before any callback that
     * calls switchBottomFragment, and the title's posted orientation layout runs only after these
     * steps.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.btmSnap.setOnShotClickListener(this)

        // Runs before the children are added and reads preferences only; the guide overlay lives
        // in this fragment's own layout.
        showGuide()

        initTitleFragment()

        initAlarmFragment()

        initMonitorViewFragment()


        initFunctionFragment()

        initBottomFragment()

        initBirdSummonFragment()

        initFloatBanner()

        initListener()

        val apService =
            ServiceLocator.getInstance()
                .getService(IApModeApi::class.java)

        // In AP mode the helper is given the current device id, which may be null.
        if (apService?.isApMode() == true) {
            ApModeHelper.handleApMode(mDeviceId)
        }
    }

    override fun onParseParams(paramBundle: Bundle?) {
        super.onParseParams(paramBundle)
        // The nullable cast makes a missing argument produce null; an argument of another type
        // would throw ClassCastException.
        monitorConfig = paramBundle?.getSerializable(KEY_MONITOR_CONFIG) as MonitorLaunchConfig?

        mDeviceId = monitorConfig?.deviceId
        mDeviceId?.let {
            // Tells the bird-song manager which device is current; onChangeMonitorDevice does the
            // same for a new device.
            BirdSongsManager.selectDevice(it)
        }

    }

    override fun initData() {
        super.initData()

        // Watches connectivity broadcasts with the view model's receiver; the fragment lifecycle
        // is passed so the helper can tie unregistering to it.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        RegisterReceiverUtils.autoRegisterDestroyBroadcastReceiver(
            context,
            mFgViewModel.receiver,
            intentFilter,
            true,
            lifecycle,
        )

        // The device-info and model-info listeners are only registered when a device id exists;
        // onDestroyView removes them.
        mDeviceId?.let {
            mFgViewModel.updateShowStatusTip(it)
            ServiceLocator.getInstance()
                .getService(IGarveVikApi::class.java)
                ?.addOnDeviceInfoChangedListener(this)

            ServiceLocator.getInstance()
                .getService(IDevModelInfoChangeApi::class.java)
                ?.addDevModelInfoChangedListener(this)
        }
    }

    /**
     * Plays the shutter sound and shows a toast, then shows the capture window as a picture.
     */
    override fun onSnapSuccess(path: String, profile: Int, targetView: View?) {
        SnapSoundPlayer.getInstance().play(AppContextHolder.getAppContext())
        Toaster.showShortRes(SharedR.string.shot_btn_tip)
        showSnapAndRecordWindow(path, profile, targetView = targetView)
    }

    /**
     * Same window as a snapshot but marked as video, so the viewer opened from it gets isVideo
     * true.
     */
    override fun onRecordOrDownLoadSuccess(path: String, profile: Int, targetView: View?) {
        showSnapAndRecordWindow(path, profile, true, targetView)
    }

    /**
     * Launched on the main dispatcher, so it can be called from any thread. It does nothing if the
     * fragment is detached or there is no target view, and size is shown as the window's count.
     */
    private fun showSnapAndRecordWindow(
        path: String,
        size: Int,
        isVideo: Boolean = false,
        targetView: View? = null,
    ) {
        MainScope().launch(Dispatchers.Main) {
            val activity = activity ?: return@launch
            targetView?.let {
                val instance =
                    GwSnapRecordWindow
                instance.show(
                    activity,
                    activity,
                    count = size,
                    callback = {
                        val pluginService =
                            ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        if (pluginService == null || pluginService.isPrinodexApp()) {
                            ServiceLocator.getInstance()
                                .getService(ImageSeeApi::class.java)
                                ?.startImageSeeActivity(
                                    mDeviceId,
                                    path,
                                    isVideo,
                                )
                        } else {
                            pluginService.openAlbum(mDeviceId ?: "")


                        }
                    },
                )

                val resources = activity.resources

                val config = resources?.configuration

                // Missing configuration counts as portrait here.
                if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    val location = IntArray(2)
                    targetView.getLocationOnScreen(location)
                    // Moves the start point 7 dp left and 9 dp up from the view's screen position,
                    // then animates a curve to the window's landscape anchor; the window's own
                    // animation starts when the curve ends.
                    location[0] -= DensityUtils.dp2px(AppContextHolder.getAppContext(), 7)
                    location[1] -= DensityUtils.dp2px(AppContextHolder.getAppContext(), 9)
                    val pos =
                        instance.getLandscapePosition()
                    mViewBinding.animSnap.startLandscapeBezierAnim(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        pos[0].toFloat(),
                        pos[1].toFloat(),
                    ) {
                        instance.startAnimation()
                    }
                } else {
                    // 竖屏(点击后坐标为按钮的最左上角, 因此要向x轴移动至按钮右上角)
                    val location = IntArray(2)
                    targetView.getLocationOnScreen(location)
                    // Example: a button at x = 100 px and 48 px wide starts the curve at x = 148.
                    location[0] += targetView.width
                    val pos =
                        instance.getPortraitPosition()
                    mViewBinding.animSnap.startBezierAnim(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        pos[0].toFloat(),
                        pos[1].toFloat(),
                    ) {
                        instance.startAnimation()
                    }
                }
            }
        }
    }

    /**
     * Every update cancels the pending hide and schedules a new one, so the tip disappears 3 s
     * after the latest update. Updates at 0 s and 2 s hide it at 5 s. States other than the three
     * handled ones make the tip visible again with its previous text.
     */
    override fun downloadEventResult(deviceId: String, downloadState: DownloadState) {
        MainScope().launch(Dispatchers.Main) {
            handler.removeMessages(MSG_GONE_DOWNLOAD_STATE)
            handler.sendEmptyMessageDelayed(MSG_GONE_DOWNLOAD_STATE, 3000)
            mViewBinding.tvDownload.visibility = View.VISIBLE
            when (downloadState) {
                DownloadState.START_DOWNLOAD, DownloadState.DOWNLOADING -> {
                    mViewBinding.tvDownload.text = getString(SharedR.string.e2b_downloading_msg)
                    mViewBinding.tvDownload.setTextColor(resources.getColor(SharedR.color.download_tip_text))
                }
                DownloadState.DOWNLOAD_SUCCESS -> {
                    mViewBinding.tvDownload.text = getString(SharedR.string.d2b_download_finish)
                    mViewBinding.tvDownload.setTextColor(resources.getColor(SharedR.color.download_tip_text))
                }
                DownloadState.DOWNLOAD_FAILED -> {
                    mViewBinding.tvDownload.text = getString(SharedR.string.record_fail)
                    mViewBinding.tvDownload.setTextColor(resources.getColor(SharedR.color.download_tip_text))
                }
                else -> {
                }
            }
        }
    }

    /**
     * 处理消息
     * @param msg
     */
    override fun handleMsg(msg: Message?) {
        // Only the download-hide message is handled; anything else is ignored.
        if (msg != null) {
            if (MSG_GONE_DOWNLOAD_STATE == msg.what) {
                mViewBinding.tvDownload.visibility = View.GONE
            }
        }
    }

    /**
     * The full-screen container is hidden in landscape. The navigator is hidden in landscape, and
     * also in portrait while vertical full screen is visible.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        mViewBinding.flVerticalFullScreenContainer.isVisible = !isLandscape
        if (!isLandscape && verticalFullScreenFragment.isVisible) {
            mViewBinding.vMonitorFragmentNavigator.isVisible = false
        } else {
            mViewBinding.vMonitorFragmentNavigator.isVisible = !isLandscape
        }
        // Portrait split mode goes through onThreeCamPorVideoChanged, which itself lays out for
        // the orientation and applies the split constraints; PTZ is then re-applied without
        // touching the function bar.
        if (threeCamPorSplit && Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            onThreeCamPorVideoChanged(true)
            if (showPtz) {
                showPtzControl(true, false)
            }
        } else {
            showUIWithOrientation(newConfig.orientation)
        }
    }

    /**
     * Central layout step, re-run whenever orientation, device, mode or close-up state changes. It
     * first undoes any event-list slide, then applies landscape full-bleed video or the portrait
     * layout built from the shared flags.
     */
    private fun showUIWithOrientation(orientation: Int) {
        val videoViewParams = mViewBinding.frameVideo
            .layoutParams as ConstraintLayout.LayoutParams
        mDeviceId?.let {
            // 横竖屏切换时重置高度
            resetVideoHeight(it)
        }
        // Landscape also publishes landScapeStatus and hides the panorama selector without
        // changing the saved isPanoramaModeSelectShow.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            mFgViewModel.landScapeStatus.value = true
            // 隐藏状态提示
            mViewBinding.llStatusTips.visibility = View.GONE
            // 隐藏Toolbar
            mViewBinding.fragmentTitle.visibility = View.GONE
            // 隐藏监控菜单区域
            mViewBinding.fragmentFunction.visibility = View.GONE
            // 隐藏底部区域
            mViewBinding.fragmentBottom.visibility = View.GONE
            // 播放器扩展到全屏
            videoViewParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            videoViewParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            //隐藏全景模式选择器
            isShowPanoramaModeSelect(false)
        } else {
            // 竖屏
            mFgViewModel.landScapeStatus.value = false
            // 显示Toolbar
            mViewBinding.fragmentTitle.visibility = View.VISIBLE
            // 显示底栏
            mViewBinding.fragmentFunction.visibility = View.VISIBLE
            mViewBinding.fragmentBottom.visibility = View.VISIBLE
            // Brings back the selector if it was requested before landscape hid it.
            isShowPanoramaModeSelect(isPanoramaModeSelectShow)
            //设置播放器高度
            mDeviceId?.let {
                val videoHeight = getVideoHeight(it)
                videoViewParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                videoViewParams.height = videoHeight
                // The function bar is hidden only when PTZ was requested, split mode is off and
                // the device supports PTZ; in every other case it is shown.
                mViewBinding.fragmentFunction.visibility = if (showPtz && !threeCamPorSplit && DeviceUtils.isSupportPtzControl(it, true)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } ?: run {
                mViewBinding.fragmentFunction.visibility = View.VISIBLE
            }
            mViewBinding.frameVideo.layoutParams = videoViewParams

            // Waits one second, then updates the preset dialog height on the main thread, giving
            // the new portrait layout time to settle.
            MainScope().launch(Dispatchers.IO) {
                delay(1000L)
                withContext(Dispatchers.Main) {
                    updatePresetDialogHeight()
                }
            }
            // In split mode the constraints override the height set above with a height of 0
            // stretched between constraints.
            if (threeCamPorSplit) {
                threeCamPorParams()
            }
        }
        // Tip and banner refresh need a device and run for both orientations.
        val deviceId = mDeviceId ?: return
        mFgViewModel.updateShowStatusTip(deviceId)
        mFloatBannerKit?.refresh()
        Logger2.info(TAG, "showUIWithOrientation:${videoViewParams.height}")
    }

    /**
     * Posted so the bottom container's height is read after layout; it is then passed to the PTZ
     * fragment through a coroutine on this fragment's lifecycle scope. Does nothing without a
     * device.
     */
    private fun updatePresetDialogHeight() {
        if (mDeviceId != null) {
            mViewBinding.fragmentBottom.post {
                val bottomFragmentHeight = mViewBinding.fragmentBottom.height
                lifecycleScope.launch {
                    ptzFragment?.setPresetDialogHeight(bottomFragmentHeight)
                }
            }
        }
    }

    /**
     * Highlights a visible view with a 70 dp oval and places the multi-guide card 45 dp left of
     * the view's window x and 35 dp below its top. If dp2px gives 135 and 105 px, a view at (300,
     * 800) puts the card at left 165 and top 905.
     */
    fun showMultiGuide(tag: View?, show: Boolean, isCanClick: Boolean = true) {
        tag?.let {
            if (show && tag.visibility == View.VISIBLE) {
                mViewBinding.guideLayout.visibility = View.VISIBLE
                mViewBinding.guideLayout.setHighlightView(tag, CustomGuideView.HighlightMode.OVAL, DensityUtils.dp2px(AppContextHolder.getAppContext(), 70), DensityUtils.dp2px(AppContextHolder.getAppContext(), 70))
                // With isCanClick false neither the overlay nor the card dismisses itself;
                // showGuideStep4 uses this and hides the overlay from its guide item's onClick.
                if (isCanClick) {
                    mViewBinding.guideLayout.setOnClickListener { v ->
                        mViewBinding.guideLayout.visibility = View.GONE
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
                val customView = LayoutInflater.from(activity).inflate(R.layout.item_multi_guide, null)
                if (isCanClick) {
                    customView.findViewById<TextView>(R.id.tv_i_know)!!.setOnClickListener { v ->
                        mViewBinding.guideLayout.visibility = View.GONE
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
                val customViewLocation = IntArray(2)
                tag.getLocationInWindow(customViewLocation)
                val customViewX = customViewLocation[0]
                val customViewY = customViewLocation[1]
                val customViewStartX = customViewX - DensityUtils.dp2px(AppContextHolder.getAppContext(), 45)
                val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topMargin = customViewY + DensityUtils.dp2px(AppContextHolder.getAppContext(), 35)
                layoutParams.leftMargin = customViewStartX
                mViewBinding.guideLayout.addCustomView(customView, layoutParams)
            } else {
                // A null tag leaves the overlay as it is; a hidden tag or show false hides it.
                mViewBinding.guideLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the image viewer for the current device with the given type, using the activity as
     * context.
     */
    override fun go2SeeImg(type: String?) {
        ServiceLocator
            .getInstance()
            .getService(ImageSeeApi::class.java)
            ?.startImageSeeActivity(
                activity,
                mDeviceId,
                type,
            )
    }

    /**
     * 事件上滑
     */
    override fun onEventScrollUp(isUp: Boolean) {
        // Portrait only. The bottom area's top margin slides between 0 and minus the function bar
        // height, covering the function bar. Multi-video and panorama layouts also shrink the
        // video to W*9/16 and rescale its content.
        Logger2.info(TAG, "onEventScrollUp:$isUp")
        val activity = activity
        val config = activity?.resources?.configuration

        val isPortrait = config == null || Configuration.ORIENTATION_LANDSCAPE != config.orientation

        if (isPortrait) {
            mDeviceId?.let {
                val bottomFragmentParam = mViewBinding.fragmentBottom.layoutParams as ConstraintLayout.LayoutParams

                val startMarginTop = bottomFragmentParam.topMargin

                val topMargin = DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16

                val listener = getNotifyMonitorDataChangedListenerList(it)

                // Falls back to the laid-out height when the measured height is not available yet.
                var functionHeight = mViewBinding.fragmentFunction.measuredHeight

                if (functionHeight <= 0) {
                    functionHeight = mViewBinding.fragmentFunction.height
                }

                Logger2.info("MainMonitorFragment", "functionHeight $functionHeight")

                // Going up from rest (margin 0) starts at the full portrait height; otherwise the
                // video is assumed collapsed at W*9/16.
                val startVideoHeight =
                    if (isUp && startMarginTop == 0) getVideoHeight(it) else topMargin

                val endVideoHeight = if (isUp) topMargin else getVideoHeight(it)

                // Example for a two-video phone, W = 1080: going up animates the video 1215 to 607
                // px and the margin 0 to minus the function height; going down reverses both.
                val startMarginTopNew =
                    if (isUp && startMarginTop == 0) 0 else -functionHeight

                val endMarginTopNew = if (isUp) -functionHeight else 0

                val type = getLayoutType(it)

                // The scale follows the layout type: for example, two-video devices are told 0.5
                // when sliding up and 1 when sliding down.
                val videoScale = when (type) {
                    PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> threeCamScale
                    PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> doubleCamScale
                    PlayerLayoutType.TYPE_PANORAMA_PLAYER -> panoramaScale
                    else -> initialScale
                }

                if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType(it) ||
                    PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType(it) ||
                    PlayerLayoutType.TYPE_PANORAMA_PLAYER == getLayoutType(it)
                ) {
                    // A pivot at the top keeps scaled content anchored to the top edge.
                    mViewBinding.fragmentVideo.pivotY = 0f
                    for (mListener in listener) {
                        mListener.onEventScrollHeight(
                            if (isUp) {
                                videoScale
                            } else {
                                initialScale
                            }
                        )
                    }
                    val s = ValueAnimator.ofInt(startVideoHeight, endVideoHeight)
                    s.duration = 500
                    s.addUpdateListener { animator ->
                        mViewBinding.frameVideo.layoutParams
                            .height = animator.animatedValue as Int
                        mViewBinding.frameVideo.requestLayout()
                    }
                    // Only prepared here; it is started together with the margin animation in the
                    // post below.
                    videoViewAnimator = s
                } else {
                    // Single and normal layouts only slide the bottom area, twice as fast, and
                    // return without touching the video height.
                    val s = ValueAnimator.ofInt(
                        startMarginTopNew,
                        endMarginTopNew,
                    )

                    s.duration = 250
                    s.addUpdateListener { animator ->
                        val animatedValue = animator.animatedValue as Int
                        bottomFragmentParam.topMargin = animatedValue
                        mViewBinding.fragmentBottom.layoutParams = bottomFragmentParam
                    }
                    if (eventValueAnimator?.isRunning == true) {
                        Logger2.info(
                            TAG,
                            "eventValueAnimator is running now",
                        )
                        return
                    }
                    eventValueAnimator = s
                    eventValueAnimator?.start()
                    return
                }


                val topMarginAnimator =
                    ValueAnimator.ofInt(startMarginTopNew, endMarginTopNew)
                topMarginAnimator.duration = 500

                topMarginAnimator.addUpdateListener { animator ->
                    val animatedValue = animator.animatedValue as Int
                    bottomFragmentParam.topMargin = animatedValue
                    mViewBinding.fragmentBottom.layoutParams = bottomFragmentParam
                }

                // An in-flight margin slide is not replaced by a new one.
                if (eventValueAnimator?.isRunning == true) return
                eventValueAnimator = topMarginAnimator


                // Posted to the video view so both animations start together on its next frame;
                // tablets skip the height animation and keep their 16:9 video.
                mViewBinding.frameVideo.post(Runnable {
                    if (videoViewAnimator != null && !videoViewAnimator!!.isRunning) {
                        if (!DeviceInfo2.isTablet(
                                AppContextHolder.getAppContext(),
                            )
                        ) {
                            videoViewAnimator?.start()
                        }
                    }
                    if (eventValueAnimator != null && !eventValueAnimator!!.isRunning) {
                        eventValueAnimator?.start()
                    }
                })

                // Transparent only when going up while isUpNow is set; every other case restores
                // the monitor bottom colour.
                if (isUp && isUpNow) {
                    mViewBinding.fragmentBottom.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    context?.let { c ->
                        mViewBinding.fragmentBottom.setBackgroundColor(
                            ContextCompat.getColor(c, SharedR.color.monitor_bottom_bg),
                        )
                    }
                }
            } ?: Unit

        }
    }

    /**
     * Undoes onEventScrollUp at once, without animation: full scale for every listener and, in
     * portrait, a bottom margin of 0.
     */
    private fun resetVideoHeight(deviceId: String) {
        for (listener in getNotifyMonitorDataChangedListenerList(deviceId)) {
            listener.onEventScrollHeight(initialScale)
        }
        val activity = activity
        val config = activity?.resources?.configuration
        val isPortrait =
            config == null || Configuration.ORIENTATION_LANDSCAPE != config.orientation
        if (isPortrait) {
            val bottomFragmentParam = mViewBinding.fragmentBottom
                .layoutParams as ConstraintLayout.LayoutParams
            bottomFragmentParam.topMargin = 0
            mViewBinding.fragmentBottom.layoutParams = bottomFragmentParam
        }
    }

    /**
     * Called when the user switches device. It first removes the error-issue float window of the
     * previous device, then resets per-device state, re-lays out the screen and returns to live
     * view with the event page.
     */
    override fun onChangeMonitorDevice(deviceId: String) {
        super.onChangeMonitorDevice(deviceId)
        activity?.let { safeActivity ->
            ServiceLocator.getInstance()
                .getService(IBackstageTaskApi::class.java)?.let { taskApi ->
                    val type: HelpIssueType = HelpIssueType.ISSUE_MONITOR
                    // Runs while mDeviceId still holds the old device, so the old device's window
                    // is the one removed; with no previous device the lookup is skipped.
                    val tag = taskApi.getErrorIssueWindowTag(safeActivity, type, mDeviceId ?: return@let)
                    if (tag != null) {
                        FloatWindows.removeFloat(tag)
                    }
                }
        }

        mDeviceId = deviceId
        BirdSongsManager.selectDevice(deviceId)
        onMonitor = true
        mFgViewModel.onMonitorLD.value = true
        showPtz = false
        isUpNow = false
        currentEvent = null
        sendMsgToActivityCallback?.onChangeMonitorDevice(deviceId)
        // Must come before the layout call, which reads threeCamPorSplit.
        refreshThreeCamPorStatus(deviceId)
        showUIWithOrientation(resources.configuration.orientation)
        switchBottomFragment("monitor_event")
        showVideoFragment("monitor_view")
        // Collapses any slid-up event list for the new device.
        onEventScrollUp(false)
        if (threeCamPorSplit) {
            threeCamPorParams()
        }
    }

    /**
     * Reads the saved view mode per user and device; a missing account gives an empty user id.
     * Three-video devices split when the mode is 1, four-video devices when it is 0. So mode 1
     * splits a three-camera device but not a four-camera one.
     */
    private fun refreshThreeCamPorStatus(deviceId: String) {
        val userId =
            ServiceLocator
                .getInstance()
                .getService(AccountSPApi::class.java)
                ?.userId ?: ""
        val mode = MonitorSPUtils.getInstance().getThreeCamPorViewMode(userId, deviceId)
        // A four-video device never gets the three-video layout type, so it reaches the count
        // check below.
        threeCamPorSplit = if (getLayoutType(deviceId) == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER) {
            1 == mode
        } else if ((ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.getDevVideoCount(deviceId) ?: 1) == 4
        ) {
            0 == mode
        } else {
            false
        }
    }

    /**
     * Portrait only. Split mode anchors the function bar between the video and the navigator and
     * stretches the video (height 0) down to the function bar. The bottom area is hidden with a
     * 300 dp height. Unsplit mode reverses this and sets -1, the constraint-unset value, on the
     * split-only constraints.
     */
    private fun threeCamPorParams() {
        val activity = activity
        val config = activity?.resources?.configuration
        val isPortrait =
            config == null || Configuration.ORIENTATION_LANDSCAPE != config.orientation
        if (!isPortrait) {
            Logger2.info(TAG, "current orientation is landScape")
            return
        }
        val videoViewParams = mViewBinding.frameVideo
            .layoutParams as ConstraintLayout.LayoutParams
        val functionParams = mViewBinding.fragmentFunction
            .layoutParams as ConstraintLayout.LayoutParams
        val bottomFragmentParam = mViewBinding.fragmentBottom
            .layoutParams as ConstraintLayout.LayoutParams
        if (threeCamPorSplit) {
            functionParams.bottomToTop = mViewBinding.vMonitorFragmentNavigator.id
            functionParams.topToBottom =  mViewBinding.frameVideo.id
            bottomFragmentParam.topToBottom = -1
            bottomFragmentParam.height = DensityUtils.dp2px(AppContextHolder.getAppContext(), 300)
            mViewBinding.fragmentBottom.visibility = View.GONE
            videoViewParams.height = 0
            videoViewParams.bottomToTop = mViewBinding.fragmentFunction.id
        } else {
            functionParams.topToBottom = mViewBinding.frameVideo.id
            functionParams.bottomToBottom = -1
            functionParams.bottomToTop = -1
            bottomFragmentParam.height = 0
            bottomFragmentParam.topToBottom = mViewBinding.fragmentFunction.id
            videoViewParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            mViewBinding.fragmentBottom.visibility = View.VISIBLE
            videoViewParams.bottomToTop = -1
        }
        mViewBinding.fragmentFunction.layoutParams = functionParams
        mViewBinding.frameVideo.layoutParams = videoViewParams
    }

    /**
     * Ends the activity only when the finished device is the one shown.
     */
    override fun onFinishMonitor(deviceId: String) {
        if (deviceId == mDeviceId) {
            activity?.finish()
        }
    }

    override fun onVideoScale(scale: Float, isDrag: Boolean) {
        Logger2.info(TAG, "onVideoScale:$scale")
    }

    /**
     * In split mode the event page stays even when PTZ is requested, but showPtz still records the
     * request. The function bar is only touched when isPortrait is true.
     */
    override fun showPtzControl(elseView: Boolean, isPortrait: Boolean) {
        val isTargetPage =
            if (elseView) {
                if (threeCamPorSplit) {
                    "monitor_event"
                } else {
                    "ptz_control"
                }
            } else {
                "monitor_event"
            }
        switchBottomFragment(isTargetPage)
        showPtz = elseView
        if (isPortrait) {
            mViewBinding.fragmentFunction.visibility =
                if (elseView && !threeCamPorSplit) View.GONE else View.VISIBLE
        }
        updatePresetDialogHeight()
    }

    /**
     * Unknown tags are ignored. The PTZ page hides the bird-song area without changing its saved
     * state, so returning to events restores it.
     */
    private fun switchBottomFragment(fragmentTag: String) {
        if (fragmentTag == "monitor_event") {
            childFragmentManager.beginTransaction().show(
                eventFragment!!,
            ).hide(
                ptzFragment!!,
            ).commitAllowingStateLoss()
            if (fragmentBirdSummonLastShowState) {
                mViewBinding.fragmentBirdSummon.visibility = View.VISIBLE
            }
        } else if (fragmentTag == "ptz_control") {
            childFragmentManager.beginTransaction().show(
                ptzFragment!!,
            ).hide(
                eventFragment!!,
            ).commitAllowingStateLoss()
            mViewBinding.fragmentBirdSummon.visibility = View.GONE
        }
    }

    override fun showBirdSummon(show: Boolean) {
        mViewBinding.fragmentBirdSummon.visibility = if (show) View.VISIBLE else View.GONE
        fragmentBirdSummonLastShowState = show
    }


    /**
     * 显示全景模式选择器
     */
    override fun showPanoramaMode(isShowPanoramaModeSelect: Boolean) {
        // Removing before observing keeps a single registration of the shared observer on repeated
        // calls; with no MonitorViewVM, no mode updates arrive.
        isPanoramaModeSelectShow = isShowPanoramaModeSelect
        isShowPanoramaModeSelect(isShowPanoramaModeSelect)
        monitorViewVM?.viewRenderModeV?.removeObserver(
            viewRenderModeObserver
        )
        monitorViewVM?.viewRenderModeV?.observe(
            this,
            viewRenderModeObserver,
        )
    }

    /**
     * Only the second value of the pair, the render mode, is used.
     */
    private val viewRenderModeObserver = Observer<Pair<String, Int>> { (_, mode) ->
        mViewBinding.viewPanoramaModelLand.setPanoramaMode(mode)
    }


    override fun showFunctionBar(isShow: Boolean) {
    }

    /**
     * Besides showing or hiding the selector, moves the bottom area's top anchor to the selector
     * or back to the function bar.
     */
    private fun isShowPanoramaModeSelect(isShow: Boolean) {
        mViewBinding.viewPanoramaModelLand.isVisible = isShow
        val params = mViewBinding.fragmentBottom.layoutParams as ConstraintLayout.LayoutParams
        if (isShow) {
            params.topToBottom = mViewBinding.viewPanoramaModelLand.id
        } else {
            params.topToBottom = mViewBinding.fragmentFunction.id
        }
    }

    /**
     * Back to live: clearing currentEvent makes getVideoHeight use the live rules before the live
     * fragment is shown.
     */
    override fun onMonitor() {
        onMonitor = true
        mFgViewModel.onMonitorLD.value = true
        currentEvent = null
        showUIWithOrientation(resources.configuration.orientation)
        showVideoFragment("monitor_view")
    }

    override fun onStartPlay() {
    }

    override fun onPlaying() {

    }


    /**
     * Re-lays out once playback actually plays.
     */
    override fun onPlaybackPlaying() {
        showUIWithOrientation(resources.configuration.orientation)

    }

    override fun onStopPlay() {

    }

    /**
     * Enters playback: split mode is turned off and the video height is set directly. Portrait
     * gets a square for panorama devices and 16:9 otherwise (607 px for W = 1080); landscape fills
     * the parent.
     */
    override fun onPlayBack(event: EventInfo, isPlayBack: Boolean, creatNew: Boolean) {
        onMonitor = false
        mFgViewModel.onMonitorLD.value = false
        currentEvent = event
        threeCamPorSplit = false
        // Nullable: a missing service counts as not panorama.
        val isPanoramaMode: Boolean? =
            ServiceLocator
                .getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.isPanoDev(event.deviceId)
        val videoViewParams = mViewBinding.frameVideo.layoutParams as ConstraintLayout.LayoutParams
        if (Configuration.ORIENTATION_PORTRAIT == resources.configuration.orientation) {
            videoViewParams.height = if (isPanoramaMode == true) {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext())
            } else {
                DensityUtils.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16
            }
        } else {
            videoViewParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        mViewBinding.frameVideo.layoutParams = videoViewParams
        showVideoFragment("playback_view")
    }

    /**
     * Both fragments must exist; each direction uses its own slide animation pair.
     */
    private fun showVideoFragment(fragmentTag: String) {
        if (monitorViewFragment != null && playbackViewFragment != null) {
            if (fragmentTag == "playback_view") {
                childFragmentManager.beginTransaction().setCustomAnimations(
                    SharedR.anim.slide_playback_in,
                    SharedR.anim.slide_playback_out,
                ).show(
                    playbackViewFragment!!,
                ).hide(
                    monitorViewFragment!!,
                ).commitAllowingStateLoss()
            } else if (fragmentTag == "monitor_view") {
                childFragmentManager.beginTransaction().setCustomAnimations(
                    SharedR.anim.slide_monitor_in,
                    SharedR.anim.slide_monitor_out,
                ).show(
                    monitorViewFragment!!,
                ).hide(
                    playbackViewFragment!!,
                ).commitAllowingStateLoss()
            }
        }
    }

    /**
     * 监听回播流程引导
     *
     * @param view
     */
    override fun onPlaybackGuide(view: View?, isShow: Boolean) {
        // Shows a highlight over the playback entry with a card anchored to the parent bottom. The
        // overlay click only records the tap, so dismissal goes through the card's button, which
        // calls every listener with (null, false), the same arguments that hide the guide here.
        if (isShow) {
            if (view != null) {
                mViewBinding.guideLayout.visibility = View.VISIBLE
                mViewBinding.guideLayout.setOnClickListener { v -> SensorsDataAutoTrackHelper.trackViewOnClick(v) }
                mViewBinding.guideLayout.setHighlightView(
                    view,
                    CustomGuideView.HighlightMode.OVAL
                )
                val point = IntArray(2)
                view.getLocationInWindow(point)
                val customView = LayoutInflater.from(activity).inflate(R.layout.item_guide_playback, null)
                val titleTv = customView.findViewById<TextView>(R.id.tv_guide_playback)!!
                val knowTv = customView.findViewById<TextView>(R.id.tv_guide_iknow)!!
                val iconImg = customView.findViewById<ImageView>(R.id.iv_guide_playback)!!
                // Snapshot events get the snap tip; live mode and video events get the record tip.
                if (currentEvent != null && !currentEvent!!.isVideo) {
                    titleTv.setText(SharedR.string.snap_click_tip)
                } else {
                    titleTv.setText(SharedR.string.record_click_tip)
                }
                knowTv.setOnClickListener { v ->
                    for (mListener in
                        getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                        mListener.onPlaybackGuide(null, false)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // On API 35 and later the margin is screenHeight minus the view's y minus the
                // status bar. For example, 2400 − 1500 − 100 gives 800. Earlier versions add 30 dp
                // instead of subtracting the status bar.
                params.bottomMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                    DensityUtils.getScreenHeight(AppContextHolder.getAppContext()) -
                    point[1] - statusBarHeight
                else
                    DensityUtils.getScreenHeight(AppContextHolder.getAppContext()) - point[1] +
                    DensityUtils.dp2px(
                        AppContextHolder.getAppContext(),
                        30,
                    )
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                val imgParams = iconImg.layoutParams as ConstraintLayout.LayoutParams
                // Lines the icon up 60 dp left of the highlighted view's x.
                imgParams.marginStart = point[0] - DensityUtils.dp2px(AppContextHolder.getAppContext(), 60)
                iconImg.layoutParams = imgParams
                mViewBinding.guideLayout.addCustomView(customView, params)
            }
        } else {
            val userId =
                ServiceLocator
                    .getInstance()
                    .getService(AccountSPApi::class.java)
                    ?.userId ?: ""
            // Hiding records the guide as seen for the current user.
            MonitorSPUtils.getInstance().setGuideToPlayback(userId)
            mViewBinding.guideLayout.visibility = View.GONE
        }
    }

    /**
     * Events for other devices are ignored.
     */
    override fun onDeviceBatteryChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            mFgViewModel.updateShowStatusTip(deviceId)
        }
    }

    override fun onWorkModeChanged(deviceId: String) {
        if (deviceId == mDeviceId) {
            mFgViewModel.updateShowStatusTip(deviceId)
        }
    }


    /**
     * Acts only for the current device when it supports PTZ. It returns to the event page unless
     * preview or listening is restricted; with no contact found, neither counts as restricted.
     */
    override fun onPermissionUpdated(devPermissionUpdate: DevPermissionUpdateEvent) {
        super.onPermissionUpdated(devPermissionUpdate)
        val deviceId = devPermissionUpdate.deviceId.toString()
        if (deviceId == mDeviceId && ServiceLocator
                .getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.isSupportPtz(deviceId) == true) {
            val contact = DeviceUtils.getContactById(deviceId)
            val limitMonitor = contact != null && !DevicePermissionUtils.canPreview(contact.permission)
            val limitTalk = contact != null && !DevicePermissionUtils.canListen(contact.permission)
            if (!limitMonitor && !limitTalk) {
                switchBottomFragment("monitor_event")
            }
        }
    }

    /**
     * Reacts only to PRO_READONLY changes of the current device. The network icons are refreshed
     * through each child's view queue, and nothing happens for a child with no view.
     */
    override fun onDevModelInfoChanged(deviceId: String, modelInfoType: DevModelInfoType) {
        if (deviceId != mDeviceId) {
            return
        }
        if (modelInfoType != DevModelInfoType.PRO_READONLY) {
            return
        }
        titleFragment?.view?.post(Runnable {
            titleFragment?.refreshNetworkIcon()
        })
        monitorViewFragment?.view?.post(Runnable {
            monitorViewFragment?.refreshNetworkIcon()
        })

        ServiceLocator
            .getInstance()
            .getService(IDevModelInfoApi::class.java)
            ?.let { api ->
                val sdCardStatus = api.getSDCardStatus(deviceId)
                Logger2.info(TAG, "onDevModelInfoChanged sdCardStatus: $sdCardStatus")
                mFgViewModel.updateShowStatusTip(deviceId)
            }
    }

    /**
     * Re-runs the orientation layout for the current device; devId is not compared.
     */
    override fun onCloseUpChanged(devId: String) {
        showUIWithOrientation(resources.configuration.orientation)
    }

    /**
     * Detaches the banner, drops the pending download-hide message, removes listeners and the
     * capture float window, all before the base class tears down the view.
     */
    override fun onDestroyView() {
        mFloatBannerKit?.unbind()
        mFloatBannerKit = null
        handler.removeCallbacksAndMessages(null)
        ServiceLocator
            .getInstance()
            .getService(IGarveVikApi::class.java)
            ?.removeOnDeviceInfoChangedListener(this@MainMonitorFragment)

        ServiceLocator
            .getInstance()
            .getService(IDevModelInfoChangeApi::class.java)
            ?.removeDevModelInfoChangedListener(this@MainMonitorFragment)

        FloatWindows.removeFloat(TAG_RECORD_SNAP)
        ServiceLocator
            .getInstance()
            .getService(IGarveVikApi::class.java)
            ?.removeOnDeviceInfoChangedListener(this@MainMonitorFragment)

        ServiceLocator
            .getInstance()
            .getService(IDevModelInfoChangeApi::class.java)
            ?.removeDevModelInfoChangedListener(this@MainMonitorFragment)
        super.onDestroyView()
    }

    /**
     * Either value-added-service update reloads the current device from the server.
     */
    override fun onVasUpdate() {
        val deviceId = mDeviceId ?: return
        mFgViewModel.updateCurDevFromServer(deviceId)
    }

    override fun onFcsUpdate() {
        val deviceId = mDeviceId ?: return
        mFgViewModel.updateCurDevFromServer(deviceId)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the fragment pauses the shared player manager.
        MonitorPlayerManager
            .getInstance()
            .pause()
    }

    /**
     * Applies a new split state: orientation layout, then constraints, then the guide again once
     * the main guide has been seen (so split-only items can appear), then PTZ.
     */
    override fun onThreeCamPorVideoChanged(isSplit: Boolean) {
        threeCamPorSplit = isSplit
        showUIWithOrientation(resources.configuration.orientation)
        threeCamPorParams()
        if (MonitorSPUtils.getInstance().isVideoPlayGuideShown()) {
            showGuide()
        }
        if (showPtz) {
            showPtzControl(true, false)
        }
    }

    /**
     * Panorama devices never get the guide. Five candidate steps are filtered once by conditions
     * fixed at call time, then shown one per tap. When the last is dismissed, the overlay hides,
     * listeners are told, and the main guide is saved as shown.
     */
    private fun showGuide() {
        Logger2.info(TAG, "showGuide")
        val deviceId = mDeviceId ?: return
        val isPanoDevice = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) == true
        val devVideoCount = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1

        if (isPanoDevice) {
            mViewBinding.clGuide.visibility = View.GONE
            return
        }

        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        val threeViewMode = MonitorSPUtils.getInstance().getThreeCamPorViewMode(userId, deviceId)
        Logger2.info(TAG, "showGuide threeViewMode=$threeViewMode")

        // Unlike refreshThreeCamPorStatus, four-video devices count as split for any mode other
        // than 1.
        val threeSplitMode = when (devVideoCount) {
            3 -> 1 == threeViewMode
            4 -> 1 != threeViewMode
            else -> false
        }

        val haveShowGuide = MonitorSPUtils.getInstance().isVideoPlayGuideShown()
        val showPtzGuid = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isSupportPtz(deviceId) == true
        val hasShowFourCamGuide = MonitorSPUtils.getInstance().isFourCamGuideShown()
        val showEnterFullScreen = MonitorSPUtils.getInstance().isDoubleTapEnterFullscreenGuideShown()
        Logger2.info(TAG, "showGuide haveShowGuide=$haveShowGuide,hasShowFourCamGuide=$hasShowFourCamGuide,showEnterFullScreen=$showEnterFullScreen")
        fun showGuideStep0() {
            mViewBinding.tvGuide.setText(SharedR.string.guide_drag_screen)
            val iconDrawable = context?.loadDrawable(R.drawable.ic_guide_drag)
            mViewBinding.tvGuide.setCompoundDrawables(null, iconDrawable, null, null)
        }
        fun showGuideStep2() {
            mViewBinding.tvGuide.setText(SharedR.string.guide_zoom_screen)
            val iconDrawable = context?.loadDrawable(R.drawable.ic_guide_zoom)
            mViewBinding.tvGuide.setCompoundDrawables(null, iconDrawable, null, null)
        }
        fun showGuideStep4() {
            mViewBinding.tvGuide.text = ""
            mViewBinding.tvGuide.setCompoundDrawables(null, null, null, null)

            // Posted so the switch-screen button is laid out before it is highlighted; the overlay
            // card cannot dismiss itself.
            mViewBinding.root.post {
                showMultiGuide(mViewBinding.root.findViewById(R.id.view_switch_screen), true, false)
            }
        }

        fun showGuideStep7() {
            val iconDrawable = context?.loadDrawable(R.drawable.ic_guide_slide_up)
            val text = SharedR.string.guide_slide_up_view
            mViewBinding.tvGuide.setText(text)
            mViewBinding.tvGuide.setCompoundDrawables(null, iconDrawable, null, null)
        }

        fun showGuideStep10() {
            val iconDrawable = context?.loadDrawable(R.drawable.ic_guide_double_click)
            val text = SharedR.string.guide_double_click_fullscreen
            mViewBinding.tvGuide.setText(text)
            mViewBinding.tvGuide.setCompoundDrawables(null, iconDrawable, null, null)
        }

        // 依次显示列表中的引导项，每显示一项就从列表中移除
        fun showGuideItem(items: MutableList<GuideItem>) {
            // Takes the next item off the shared list; each tap runs that item's onClick, then
            // shows the following item.
            items.removeFirstOrNull()?.run {
                show.invoke()
                mViewBinding.clGuide.setOnClickListener { v ->
                    onClick.invoke()
                    showGuideItem(items)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } ?: run {
                mViewBinding.clGuide.visibility = View.GONE
                for (listener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                    listener.onMonitorGuideFinish(mDeviceId!!)
                }
                // Written whichever items were shown, so even a run with only the double-tap step
                // marks the main guide as seen.
                MonitorSPUtils.getInstance().saveVideoPlayGuideShown(true)
            }
        }

        val itemList = mutableListOf<GuideItem>()
        itemList.add(
            GuideItem(
                desc = "可以尝试上下左右拖动画面",
                show = { showGuideStep0() },
                condition = { !haveShowGuide && showPtzGuid },
            ),
        )
        itemList.add(
            GuideItem(
                desc = "双指可放大画面",
                show = { showGuideStep2() },
                condition = { !haveShowGuide },
            ),
        )
        itemList.add(
            GuideItem(
                desc = "切换画面显示",
                show = { showGuideStep4() },
                condition = { devVideoCount >= 3 && !threeSplitMode && !haveShowGuide },
                onClick = {
                    mViewBinding.guideLayout.visibility = View.GONE
                },
            ),
        )
        itemList.add(
            GuideItem(
                desc = "上滑查看画面",
                show = { showGuideStep7() },
                condition = { devVideoCount >= 3 && threeSplitMode && !hasShowFourCamGuide },
                onClick = {
                    MonitorSPUtils.getInstance().saveFourCamGuideShown(true)
                },
            ),
        )
        itemList.add(
            GuideItem(
                desc = "双击竖屏全屏",
                show = { showGuideStep10() },
                condition = { !showEnterFullScreen },
                onClick = {
                    MonitorSPUtils.getInstance().saveDoubleTapEnterFullscreenGuide(true)
                },
            ),
        )

        // Example: a first run on a single-camera PTZ device keeps drag, zoom and, if not yet
        // seen, double-tap, so three taps finish the guide.
        val showItems = itemList.filter { it.condition() }.toMutableList()

        // With nothing to show, the overlay stays hidden and no completion is saved or reported.
        if (showItems.isEmpty()) {
            mViewBinding.clGuide.visibility = View.GONE
            return
        }
        mViewBinding.clGuide.visibility = View.VISIBLE

        showGuideItem(showItems)
    }
}
