/*
 * Cloud-storage playback screen built on VPlaybackFragment with a VCloudPlaybackVM. On start it
 * loads the recordings for one day and the dates that have recordings in the current month, and it
 * plays by asking the view model for a play URL. Clip download runs in three steps: onRecord shows
 * a confirm bar laid out for the current player layout, onSelectTime stores the chosen range, and
 * the confirm button turns that range into seconds, requests a download URL, then calls
 * downloadListener and sends a broadcast. Service errors and empty days arrive through observed
 * LiveData, and their buy button shows promotion text that onDevActive stored. Event taps can open
 * a break-event dialog or a photo-event image instead of playing.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.cloud

import alarm.event.item.shouldShowCloudEntry
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.promotion.LocalOperationData
import app.utils.DensityUtils
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.api_operation.promotion.float_window.entity.PromotionType
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_shell.api.IAppShellApi.MuteModule
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.ui.t_dev.DateState
import com.landalia.compo_impl_monitor_playback.ui.t_dev.VPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.widget.BottomViewState
import com.landalia.compo_impl_monitor_playback.ui.widget.BtnType
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackErrorData
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatus
import com.landalia.res_shared.R
import com.landalia.widget_cloud_player.CloudPlayerLayoutType
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.immersive.statusBarHeight
import com.landalia.widget_common.ktx.dp
import com.prinodex.component_modules.api_plugin.IPluginApi
import logging.Logger2
import app.account7.PluginApiCheck

/**
 * The device id and start time come from the Bundle written in newInstance, and the download
 * callback comes from the downloadListener field.
 */
class VCloudPlaybackFragment : VPlaybackFragment<VCloudPlaybackVM>() {
    companion object {
        private const val TAG = "VCloudPlaybackFragment"

        /**
         * downloadListener is set on the instance and is not put in the Bundle, so a fragment that
         * Android recreates from its arguments keeps the default no-op listener.
         */
        fun newInstance(deviceId: String, startTime: Long, downloadListener: () -> Unit): VCloudPlaybackFragment {
            val args = Bundle()
            args.putString("key_device_id", deviceId)
            args.putLong("key_start_play_time", startTime)
            val fragment = VCloudPlaybackFragment()
            fragment.arguments = args
            fragment.downloadListener = downloadListener
            return fragment
        }
    }

    /**
     * 云回放到片段选择的开始时间
     */
    private var downloadStartTime: Long = 0

    /**
     * 云回放到片段选择的结束时间
     */
    private var downloadEndTime: Long = 0
    /**
     * Promotion bean stored by getActiveInfo. Its title is passed to the buy web page and its
     * content goes into the error data, and both are null until a float-window promotion arrives.
     */
    private var devActiveInfo: ListIconBean? = null

    /**
     * Called once for each download URL the view model returns, before the download broadcast is
     * sent.
     */
    private var downloadListener: () -> Unit = { }

    override val fragmentType: FragmentType
        get() = FragmentType.V_CLOUD

    override val animFileName: String get() {
        return "cloud_monitor_loading.json"
    }

    /**
     * devActiveInfo changes only when the operation data, the float-window service and
     * jsonBeanName are all non-null; otherwise the previous bean stays. A non-null result of
     * another type makes the cast throw ClassCastException.
     */
    private fun getActiveInfo(operationData: LocalOperationData?) {
        val api = ServiceLocator.getInstance().getService(
            IFloatWindowApi::class.java
        )
        if (operationData != null && api != null) {
            val jsonName = operationData.jsonBeanName
            val data = operationData.data
            if (jsonName != null) {
                devActiveInfo = api.getOperation(data, jsonName) as ListIconBean?
            }
        }
    }


    /**
     * The service is queried on every read. TYPE_NORMAL is used when the service is missing or
     * returns null, so initData only picks the panorama render mode when the service reports
     * TYPE_PANORAMA_PLAYER.
     */
    override val layoutType: PlayerLayoutType
        get() = ServiceLocator.getInstance().getService(
            IPlaybackCompoApi::class.java
        )?.getCloudPlayerType(deviceId)
            ?: PlayerLayoutType.TYPE_NORMAL

    /**
     * Runs as the player-ready callback from initData. In both branches the resulting mute flag is
     * negated before it is passed to onPlaybackMute, so a muted result passes false.
     */
    private fun initDefaultMuteStatus() {
        Logger2.info(TAG, "initDefaultMuteStatus")
        if (PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java))) {
            // If the shell service is missing, the flag defaults to true, so playback starts
            // muted.
            val muteStatus = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                ?.getUserMuteStatus(MuteModule.PLAYBACK) ?: true
            onPlaybackMute(!muteStatus)
        } else {
            val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            val isUserSetMuteStatus =
                appShellApi?.isUserSetMuteStatus(MuteModule.PLAYBACK)
            Logger2.info(TAG, "isUserSetMuteStatus $isUserSetMuteStatus")
            val muteStatus: Boolean
            if (isUserSetMuteStatus == true) {
                // The !! cannot fail here, because isUserSetMuteStatus can only be true when
                // appShellApi was non-null.
                muteStatus =
                    appShellApi!!.getUserMuteStatus(MuteModule.PLAYBACK)
                Logger2.info(TAG, "userMuteStatus $muteStatus")
            } else {
                val api =
                    ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // With no stored user choice, the flag follows liveSoundEnabled. A missing plugin
                // service or any result other than true leaves playback muted.
                muteStatus = api?.liveSoundEnabled() != true
            }
            Logger2.info(TAG, "muteStatus: $muteStatus")
            onPlaybackMute(!muteStatus)
        }
    }

    /**
     * initPlayer gets three callbacks: one sets the mute state when the player is ready, one
     * configures and attaches each created video view, and the third is left empty.
     */
    override fun initData() {
        super.initData()
        mFgViewModel.initPlayer(
            activity, {
                initDefaultMuteStatus()
            },
            { videoView ->
                if (videoView is GwVideoView) {
                    //设置缩放的最小和最大值
                    Logger2.info(TAG, "videoView handle = ${videoView.viewHandle()}")
                    // Pinch zoom is limited to between 1x and 8x.
                    videoView.setScaleLimit(1.0f, 8f)
                    if (layoutType == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
                        videoView.setRenderMode(transformRenderMode())
                    }
                    // Click handling is attached only to GwVideoView instances, while every view,
                    // of any type, is still added to the layout below.
                    videoViewClick(videoView)
                }
                //必须把子view 设置到viewGroup中
                mViewBinding.layoutPlayer.addVideoView(videoView)
            },
            { _, _ ->

            })

        // Finds the first attached GwVideoView whose streamId matches, or returns null when none
        // matches.
        mFgViewModel.setDrawRectVideoView { streamId ->
            mViewBinding.layoutPlayer.getVideoViewList().filterIsInstance<GwVideoView>()
                .find {
                    it.streamId() == streamId
                }
        }

        val pluginApi = ServiceLocator.getInstance()
            .getService(IPluginApi::class.java)
        val isPrinodexApp = pluginApi != null && pluginApi.isPrinodexApp()

        //云回放
        val dayStartTime =
            if (0L != startPlayTime) DateUtils.getDayStartMillis(startPlayTime) else DateUtils.getDayStartMillis(
                System.currentTimeMillis()
            )
        // A startPlayTime of 0 means no start time was given, so both day bounds fall back to
        // today from the system clock.
        val dayEndTime =
            if (0L != startPlayTime) DateUtils.getDayEndMillis(startPlayTime) else DateUtils.getDayEndMillis(
                System.currentTimeMillis()
            )
        mFgViewModel.loadPlayback(
            deviceId,
            dayStartTime,
            dayEndTime,
            true,
            true,
            startPlayTime
        )
        // The date strip is moved only for a given start time; otherwise it keeps its default
        // selected day.
        if (0L != startPlayTime) {
            val startTime = DateUtils.getDayStartMillis(startPlayTime)
            mViewBinding.viewDateScroll.setSelectDay(startTime)
        }
        // Recording dates are requested for the month of the system clock, formatted as yyyy-MM,
        // whatever day was used above.
        mFgViewModel.loadPlaybackDates(
            deviceId,
            DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM")
        )
    }

    /**
     * Shows the image URL already stored on the event as a one-item list without contacting the
     * device. showEventImageNow is set first, and then the viewer is made visible.
     */
    override fun fetchImageFromDevice(deviceId: String, event: EventInfo) {
        val imgList = arrayListOf(event.imgUrl)

        mFgViewModel.showEventImageNow.value = true
        showEventImages(event.alarmId, imgList)
        mViewBinding.playbackImageViewer.visibility = View.VISIBLE
    }

    /**
     * On COMPLETE, the ruler position minus timeZoneStamp is passed to playNext. For example, a
     * ruler at 30,000,000 with a timeZoneStamp of 28,800,000 gives 1,200,000. The completion
     * status appears only when playNext reports no next segment.
     */
    override fun onPlayStatusChanged(status: PlaybackPlayerStatus, code: Int) {
        super.onPlayStatusChanged(status, code)
        if (PlaybackPlayerStatus.COMPLETE == status) {
            val progress = mViewBinding.viewRuler.currentMillisTime - timeZoneStamp
            Logger2.info(
                TAG, "onPlayStatusChanged complete playTime = $progress"
            )
            val isNext = mFgViewModel.playNext(progress)
            if (!isNext) {
                mViewBinding.viewStatus.setPlaybackStatus(
                    PlaybackStatus.COMPLETE,
                    PlaybackErrorData(getString(R.string.playback_complete))
                )
            }
        }
    }

    /**
     * Enters clip-selection mode: it turns on range selection on the ruler, stops the visibility
     * timer and hides the vertical title while the confirm bar is shown.
     */
    override fun onRecord(view: View) {
        super.onRecord(view)
        mViewBinding.viewRuler.setIsSelectArea(true)
        cancelVisibleTimer()
        mViewBinding.layoutConfirmDownload.root.visibility = View.VISIBLE
        mViewBinding.llVerticalFullTitle.visibility = View.GONE
        val orientation = resources.configuration.orientation

        // Each cast gives null if the parent is not a RelativeLayout, and then every rule change
        // below is skipped.
        val root = mViewBinding.layoutConfirmDownload.root.layoutParams as? RelativeLayout.LayoutParams
        val ivCancelDownload =
            mViewBinding.layoutConfirmDownload.ivCancelDownload.layoutParams as? RelativeLayout.LayoutParams
        val ivConfirmDownload =
            mViewBinding.layoutConfirmDownload.ivConfirmDownload.layoutParams as? RelativeLayout.LayoutParams

        // PORTRAIT_NORMAL is used when there is no activity view model.
        when (playbackActivityVM?.getCurrentLayoutType() ?: CloudPlayerLayoutType.PORTRAIT_NORMAL) {
            // The same LayoutParams objects are reused on every call, so each branch removes the
            // rules that the other branches add. Without the removal, for example,
            // ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM could both stay set.
            CloudPlayerLayoutType.PORTRAIT_NORMAL -> {
                mViewBinding.layoutConfirmDownload.llConfirmDownloadParent.setBackgroundColor(
                    resources.getColor(
                        R.color.confirm_download_bg
                    )
                )
                mViewBinding.layoutConfirmDownload.ivCancelDownload.setImageResource(R.drawable.ic_cancel_download)
                root?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                root?.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                ivCancelDownload?.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                ivConfirmDownload?.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                ivCancelDownload?.removeRule(RelativeLayout.ALIGN_PARENT_START)
                ivConfirmDownload?.removeRule(RelativeLayout.ALIGN_PARENT_END)
                ivCancelDownload?.removeRule(RelativeLayout.CENTER_VERTICAL)
                ivConfirmDownload?.removeRule(RelativeLayout.CENTER_VERTICAL)
                ivCancelDownload?.marginStart = 0
                ivConfirmDownload?.marginEnd = 0
                // Matched by initPlayerHeight(false) in the confirm and cancel handlers.
                if (isThreePorSplit) {
                    initPlayerHeight(true)
                }
            }

            // The bar sits at the top with no margin, and the buttons are pinned to opposite
            // edges, each inset 95dp.
            CloudPlayerLayoutType.LANDSCAPE_FULL_SCREEN -> {
                mViewBinding.layoutConfirmDownload.ivCancelDownload.setImageResource(R.drawable.ic_cancel_download_full)
                mViewBinding.layoutConfirmDownload.llConfirmDownloadParent.setBackgroundResource(R.drawable.bg_confirm_download_full)
                mViewBinding.viewLandFun.visibility = View.GONE
                root?.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                root?.topMargin = 0
                root?.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                ivCancelDownload?.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                ivCancelDownload?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                ivConfirmDownload?.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                ivConfirmDownload?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                ivCancelDownload?.removeRule(RelativeLayout.CENTER_IN_PARENT)
                ivConfirmDownload?.removeRule(RelativeLayout.CENTER_IN_PARENT)
                ivCancelDownload?.marginStart = DensityUtils.dp2px(
                    AppBuildInfo.application, 95.0F
                )
                ivConfirmDownload?.marginEnd = DensityUtils.dp2px(
                    AppBuildInfo.application, 95.0F
                )
            }

            // Same edge layout as landscape, but the top margin clears the status bar and the
            // buttons are inset 16dp.
            CloudPlayerLayoutType.PORTRAIT_FULL_SCREEN -> {
                mViewBinding.layoutConfirmDownload.ivCancelDownload.setImageResource(R.drawable.ic_cancel_download_full)
                mViewBinding.layoutConfirmDownload.llConfirmDownloadParent.setBackgroundResource(R.drawable.bg_confirm_download_full)
                mViewBinding.viewLandFun.visibility = View.GONE
                root?.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                root?.apply {
                    // 顶部边距为状态栏高度
                    val topMargin = requireContext().statusBarHeight
                    this.topMargin = topMargin
                }
                root?.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                ivCancelDownload?.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                ivCancelDownload?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                ivConfirmDownload?.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                ivConfirmDownload?.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                ivCancelDownload?.removeRule(RelativeLayout.CENTER_IN_PARENT)
                ivConfirmDownload?.removeRule(RelativeLayout.CENTER_IN_PARENT)
                ivCancelDownload?.marginStart = 16.dp
                ivConfirmDownload?.marginEnd = 16.dp
            }
        }
        // Assigning the params back requests a new layout, so the rule changes take effect.
        mViewBinding.layoutConfirmDownload.root.layoutParams = root
    }

    /**
     * Both ends are shifted by timeZoneStamp and kept in milliseconds; the confirm handler later
     * divides them by 1000. The label shows the two formatHms values joined by a hyphen.
     */
    override fun onSelectTime(startTime: Long, endTime: Long) {
        super.onSelectTime(startTime, endTime)
        downloadStartTime = startTime - timeZoneStamp
        downloadEndTime = endTime - timeZoneStamp
        mViewBinding.tvVideoPro.setShowArrow(false)
        mViewBinding.tvVideoPro.setCurText(
            false, DateUtils.formatHms(downloadStartTime)
                    + "-"
                    + DateUtils.formatHms(downloadEndTime)
        )
    }

    /**
     * Only asks the view model for a URL for this time; the actual start of playback depends on
     * what the view model does with the result.
     */
    override fun startPlay(time: Long) {
        mFgViewModel.getPlayUrl(time)
    }

    /**
     * Unchecked cast; callers must use this as a VCloudPlaybackVM class.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return VCloudPlaybackVM::class.java as Class<T>
    }

    /**
     * Returning true means the event was handled here and the normal playback flow is skipped.
     */
    override fun interceptPlayEvent(event: EventInfo): Boolean {
        val quateMexApi = ServiceLocator.getInstance().getService(
            IQuateMexApi::class.java
        )
        // The cloud-entry check runs first. If the fragment has no activity, the method returns
        // false and the event plays normally.
        if (event.shouldShowCloudEntry()) {
            val deviceId = mFgViewModel.deviceId
            val activity = activity ?: return false
            quateMexApi?.showBreakEventDialog(deviceId, event, activity)
            return true
        }
        // An alarm type of 113, or a non-video event, is treated as a photo event.
        if (event.alarmTypes.contains(113) || !event.isVideo) {
            // 当前事件 alarm_type 为 113 或 video 为 0，说明是图片事件，需要判断是否需要弹窗图片
            Logger2.info(
                TAG,
                "interceptPlayEvent photoEvent: alarmTypes=${event.alarmTypes}, isVideo=${event.isVideo}"
            )
            // 计算图片事件时间窗口：前后各扩展4秒
            val windowStart = event.startTime * 1000L - 4 * 1000L
            // Event times are in seconds and become milliseconds here. For example, start 1000 and
            // end 1010 give a window from 996,000 to 1,014,000.
            val windowEnd = event.endTime * 1000L + 4 * 1000L

            // 检查该时间窗口内是否有回放文件
            val hasFile = mFgViewModel.hasPlaybackFileInRange(windowStart, windowEnd)
            Logger2.info(
                TAG,
                "interceptPlayEvent windowStart=$windowStart, windowEnd=$windowEnd, hasFile=$hasFile"
            )

            // 如果没有对应回放文件，展示图片事件弹窗
            if (!hasFile) {
                // The image is shown only when no recording covers the window; a photo event that
                // has footage plays like a video event.
                showPhotoEventImage(event)
                return true
            }
        }
        // 视频事件或有回放文件的图片事件，继续正常播放流程
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Confirm and cancel undo the same selection state. Only confirm requests a download, and
        // both pass false to initPlayerHeight.
        mViewBinding.layoutConfirmDownload.ivConfirmDownload.setOnClickListener {
            mViewBinding.viewRuler.setIsSelectArea(false)
            reStartVisibleTimer()
            mViewBinding.layoutConfirmDownload.root.visibility = View.GONE
            mViewBinding.llVerticalFullTitle.visibility =
                if (playbackActivityVM?.isVerticalFullScreen() == true) View.VISIBLE else View.GONE
            // Converts milliseconds to seconds with integer division; for example, 1,200,500
            // becomes 1200.
            val startTime = downloadStartTime / 1000
            val endTime = downloadEndTime / 1000
            // The callback runs only when a URL is delivered. The listener fires before the
            // broadcast, and the broadcast is skipped if the fragment has no activity at that
            // moment. Its label looks like "1200-1260".
            mFgViewModel.getDownloadUrl(startTime, endTime) { downloadUrl ->
                downloadListener.invoke()
                activity?.let {
                    ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                        ?.sendDownloadBroadcast(it, deviceId, downloadUrl, "$startTime-$endTime")
                }
            }
            // The player height is restored at once, without waiting for the URL.
            if (isThreePorSplit) {
                initPlayerHeight(false)
            }
        }
        mViewBinding.layoutConfirmDownload.ivCancelDownload.setOnClickListener {
            mViewBinding.viewRuler.setIsSelectArea(false)
            reStartVisibleTimer()
            mViewBinding.layoutConfirmDownload.root.visibility = View.GONE
            mViewBinding.llVerticalFullTitle.visibility =
                if (playbackActivityVM?.isVerticalFullScreen() == true) View.VISIBLE else View.GONE
            if (isThreePorSplit) {
                initPlayerHeight(false)
            }
        }
        // Only BUY_CLOUD reacts. The web page gets a fixed source label and the promotion title,
        // which may be null.
        mViewBinding.viewStatus.onEnterBtnClickListener = {
            if (BtnType.BUY_CLOUD == it) {
                val app = AppBuildInfo.application
                //关联入口（云回放，点击开通）
                ServiceLocator.getInstance().getService(
                    IWebViewApi::class.java
                )
                    ?.openVasMainWebView(
                        app, deviceId, "云回放页_去开通", null, devActiveInfo?.title
                    )
            }
        }

        // Any change of player layout leaves selection mode and hides the confirm bar, so a bar
        // laid out for the old layout never stays visible in the new one.
        playbackActivityVM?.playerLayoutType?.observe(viewLifecycleOwner) { _ ->
            mViewBinding.viewRuler.setIsSelectArea(false)
            mViewBinding.layoutConfirmDownload.root.visibility = View.GONE
        }
    }

    override fun initLiveData(viewModel: VCloudPlaybackVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)

        // The purchase prompt and the benefit area appear only when the selected day is today,
        // with expired or not-open text chosen by type. Other days show a plain no-file error and
        // clear the bottom error view.
        mFgViewModel.obtainDevVasServerErrorLD().observe(this) { type ->
            val data = if (DateUtils.isToday(mViewBinding.viewDateScroll.selectDayMillis)) {
                renderEventArea(DateState.VasBenefit(getSelectDate()))
                PlaybackErrorData(
                    getString(if (IDevPayServerApi.ServerType.EXPIRED == type) R.string.playback_cloud_expired_title else R.string.playback_cloud_not_open_title),
                    getString(if (IDevPayServerApi.ServerType.EXPIRED == type) R.string.playback_cloud_expired_tip else R.string.playback_cloud_not_open_tip),
                    getString(R.string.playback_buy_cloud),
                    BtnType.BUY_CLOUD,
                    com.landalia.lib_base_architecture.R.color.buy_cloud_btn_color,
                    R.drawable.ic_cloud_playback_error,
                    devActiveInfo?.content
                )
            } else {
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.NONE)
                PlaybackErrorData(getString(R.string.playback_no_file))
            }
            mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.ERROR, data)
        }

        // States for any day other than the selected one are ignored, so a late result for a
        // previously selected day does not overwrite the screen.
        mFgViewModel.obtainDayNotHaveFileLD().observe(this) { state ->
            if (state != null && state.date == getSelectDate()) {
                if (!state.hasFile) {
                    mViewBinding.viewStatus.setPlaybackStatus(
                        PlaybackStatus.ERROR,
                        PlaybackErrorData(getString(R.string.playback_no_file))
                    )
                    renderEventArea(DateState.Empty(state.date))
                }
                // The event list is shown exactly when the day has files.
                mViewBinding.eventScroll.visibility =
                    if (state.hasFile) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only FLOAT_WINDOW promotions update devActiveInfo; other types only reach the base class.
     */
    override fun onDevActive(operationData: LocalOperationData) {
        super.onDevActive(operationData)
        if (operationData.type == PromotionType.FLOAT_WINDOW) {
            getActiveInfo(operationData)
        }
    }

    /**
     * The refresh runs only when the plugin service exists, isPrinodexApp is false, the web view
     * service exists, and the update flag is set.
     */
    override fun onResume() {
        super.onResume()
        val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
        val pluginApi =
            ServiceLocator.getInstance().getService(IPluginApi::class.java)
        if (pluginApi != null && !pluginApi.isPrinodexApp() && webViewApi != null) {
            // 只有标记了需要更新才执行
            if (webViewApi.getNeedUpdateDeviceInfo()) {
                // Evaluated on first use by loadAllDev: it refreshes the current device's info and
                // then gets the device list view model.
                val devListVM by lazy {
                    ServiceLocator.getInstance().getService(
                        IDevListApi::class.java
                    )?.run {
                        updateCurDevInfo(deviceId)
                        getDevListVM()
                    }!!
                }
                // The flag is cleared right after loadAllDev is called, without waiting for
                // completion, so a later resume does not start a second reload.
                devListVM.loadAllDev(onComplete = {
                    // 加载完成后不需要再做其他操作
                })
                // 立即清除标记
                webViewApi.setNeedUpdateDeviceInfo(false)
            }
        }
    }
}
