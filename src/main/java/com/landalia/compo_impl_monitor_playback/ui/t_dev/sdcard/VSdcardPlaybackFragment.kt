/*
 * Drives SD-card playback for one device. initData builds the player through the view model,
 * configures each video view it receives, sets the initial mute state and loads the day around the
 * start time. initLiveData then listens to the view model's SD-card status, per-day file presence,
 * playback time and format status, and switches viewStatus, the bottom error area and the event
 * bar between playback and error states. Error states carry a BtnType, and taps on that button
 * come back through onEnterBtnClickListener to open dialogs or pages. The AOV badge is checked at
 * most once per second of playback time, and stale answers and unchanged visibility are ignored.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.app.AppBuildInfo
import app.bits.BitUtils
import com.gw.player.render.GwVideoView
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_operation.api.ICloudServiceApi
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.ui.t_dev.DateState
import com.landalia.compo_impl_monitor_playback.ui.t_dev.VPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.widget.BottomViewState
import com.landalia.compo_impl_monitor_playback.ui.widget.BtnType
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackErrorData
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatus
import com.landalia.compo_impl_monitor_playback.ui.widget.SDCardRes
import com.landalia.global.constants.HelpIssueType
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.event.FormatStatus
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_device_offline_prompt_dialog.OfflineTextDialog
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import dateitem.DateItem
import app.datetime2.DateUtils
import app.keyvalue.StorageManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import logging.Logger2
import app.numparse.parseInt
import app.device.permission.DevicePermissionUtils
import app.account7.PluginApiCheck
import app.promotion.LocalOperationData
import text.StringFormatter
import app.toast.Toaster
import java.io.File

class VSdcardPlaybackFragment : VPlaybackFragment<VSdcardPlaybackVM>() {

    /**
     * Job that hides the AI definition pop one second after a playback time tick. Each tick
     * cancels and replaces it, so only the newest tick can hide the pop.
     */
    private var hideAIPopTimer: Job? = null
    /**
     * Set in onPlayStatusChanged before super is called. The reconnect listener reads it to choose
     * between reloading the current file and resuming or seeking.
     */
    private var lastPlayerStatus: PlaybackPlayerStatus? = null
    /**
     * Filled by onDevActive. Its title goes to goTo4GHome from the NO_FLOW button, and its content
     * becomes operationData in the NO_FLOWS error.
     */
    private var devActiveInfo: ListIconBean? = null
    /**
     * Whole-second bucket (time / 1000) of the last AOV query. -1 means no query yet, so the next
     * updateAovStatus always queries. It is reset to -1 when the playback type changes.
     */
    private var lastAovQueryTimeBucket: Long = -1L

    /**
     * Raised by one for each AOV query. A callback carrying an older value is dropped, so an
     * answer that arrives late cannot overwrite a newer one.
     */
    private var aovQueryVersion: Long = 0L
    /**
     * Last AOV visibility pushed to the views. null means unknown and forces the next
     * applyAovStatus to update the views. It is cleared on configuration change because portrait
     * and landscape use different icons.
     */
    private var lastAovVisible: Boolean? = null

    companion object {
        private const val TAG = "VSdcardPlaybackFragment"

        private val ONE_SECONDS = 1.toDuration(DurationUnit.SECONDS)

        /**
         * Stores the device id and start time in the arguments Bundle under fixed keys. The
         * framework keeps arguments across fragment re-creation.
         */
        fun newInstance(deviceId: String, startPlayTime: Long): VSdcardPlaybackFragment {
            val argument = Bundle()
            argument.putString("key_device_id", deviceId)
            argument.putLong("key_start_play_time", startPlayTime)
            return VSdcardPlaybackFragment().apply {
                arguments = argument
            }
        }

    }

    /**
     * Calls super first, then initPlayer with three callbacks: the first sets the default mute
     * state, the second receives each video view, and the third is ignored. Playback loading
     * begins only after the player is set up.
     */
    override fun initData() {
        super.initData()
        mFgViewModel.initPlayer(activity, {
            initDefaultMuteStatus()
        }, { view ->
            if (view is GwVideoView) {
                // Logs the native view handle, which is useful when matching log lines to a
                // specific render surface.
                Logger2.info(TAG, "videoView handle = ${view.viewHandle()}")
                val videoView = view
                // Pinch zoom is limited to between 1x and 8x.
                videoView.setScaleLimit(1f, 8f)
                // Render mode is changed only for panorama layouts; the other layouts keep the
                // view's default.
                if (layoutType == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
                    videoView.setRenderMode(transformRenderMode())
                }
                videoViewClick(videoView)
            }
            // Every view is added to layoutPlayer, but only a GwVideoView gets scale limits,
            // render mode and click handling.
            mViewBinding.layoutPlayer.addVideoView(view)
        }, { _, _ ->

        })

        playCustomTime(startPlayTime)
    }

    /**
     * Recomputed on every read by asking IDevModelInfoApi. Panorama takes priority over stream
     * count. If the service is missing, the device is treated as non-panorama with one stream,
     * giving TYPE_NORMAL. A non-panorama device reporting 3 streams gets TYPE_THREE_VIDEO_PLAYER;
     * counts of 0, 1 or above 4 fall to TYPE_NORMAL.
     */
    override val layoutType: PlayerLayoutType get() {
        val isPano = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isPanoDev(deviceId) ?: false
        val stream = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1
        return when {
            isPano -> {
                // 全景
                PlayerLayoutType.TYPE_PANORAMA_PLAYER
            }
            stream == 4 -> {
                //四路流设备
                PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            }
            stream == 3 -> {
                //三路流设备
                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER
            }
            stream == 2 -> {
                //双路流设备
                PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
            }
            else -> {
                //普通单屏设备
                PlayerLayoutType.TYPE_NORMAL
            }
        }
    }

    override val fragmentType: FragmentType get() {
        return FragmentType.V_SDCARD
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast. Whatever T the caller expects must be satisfied by VSdcardPlaybackVM.
        return VSdcardPlaybackVM::class.java as Class<T>
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Each BtnType set on an error state in this class is handled here. Types not listed do
        // nothing.
        mViewBinding.viewStatus.onEnterBtnClickListener = { type ->
            Logger2.info(
                fragmentType.value,
                "onEnterBtnClickListener:$type"
            )
            when (type) {
                BtnType.HELP -> {
                    showNoRecordHelpDialog()
                }

                BtnType.NO_FLOW -> {
                    val text = devActiveInfo?.title
                    mFgViewModel.goTo4GHome(text)
                }

                BtnType.OPEN_CAMERA -> {
                    // The ruler holds times shifted by timeZoneStamp (addAovData adds it to file
                    // times). Subtracting it turns the ruler position back into the time the view
                    // model works with. For example, a file start T is drawn at T + timeZoneStamp.
                    val current =
                        mViewBinding.viewRuler.getCurrentMillisTime() - timeZoneStamp
                    mFgViewModel.openCamera(current)
                }

                BtnType.DEV_OFFLINE -> {
                    showOfflineDialog()
                }

                else -> {}
            }
        }
        // After a file-load error, the file at the ruler position is reloaded. Otherwise playback
        // resumes if the player is connecting or connected; if not, it seeks to the ruler
        // position.
        mViewBinding.viewStatus.onReConnectClickListener = {
            if (lastPlayerStatus == PlaybackPlayerStatus.LOAD_FILE_ERROR) {
                val current =
                    mViewBinding.viewRuler.getCurrentMillisTime() - timeZoneStamp
                mFgViewModel.reloadCurrentPlayback(current)
            } else {
                Logger2.info(TAG, "refresh connect player is connected now:${mFgViewModel.isConnectingOrConnected}")
                if (mFgViewModel.isConnectingOrConnected) {
                    mFgViewModel.resumePlay()
                } else {
                    val current =
                        mViewBinding.viewRuler.getCurrentMillisTime() - timeZoneStamp
                    mFgViewModel.seek(current)
                }
            }
        }
        // The AOV image is decoded once when the view is created and handed to the ruler.
        val aovImage = BitmapFactory.decodeResource(resources, R.drawable.n1)
        mViewBinding.viewRuler.setAovImage(aovImage)
        // Does nothing when device info is unavailable. Only a master device gets the format
        // confirmation; other users get the visitor-unsupported dialog.
        mViewBinding.layoutEventErrorBottom.setOnFormatTFCardListener {
            val devInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
                ?: return@setOnFormatTFCardListener
            if (DevicePermissionUtils.isMasterDevice(devInfo)) {
                showFormatDialog()
            } else {
                val activity = activity ?: return@setOnFormatTFCardListener
                ServiceLocator.getInstance().getService(ICloudServiceApi::class.java)?.showVisitorUnSupportDialog(activity)
            }
        }
        //主账号时检查是否需要提示格式化sd卡
        lifecycleScope.launch {
            // Runs once per initView in lifecycleScope, and only for master devices when both the
            // settings service and an activity are available. The { false } lambda is passed
            // through unchanged.
            val devInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
            if (devInfo != null && DevicePermissionUtils.isMasterDevice(devInfo)) {
                val devSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi::class.java)
                val activity = activity
                if (devSettingApi != null && activity != null) {
                    // This callback shows a loading dialog on SendCmd and just dismisses it on
                    // Succeed or Failed. Unlike the formatStatusFlow observer, it shows no toast.
                    devSettingApi.shouldPromptSdCardFormat(activity, deviceId, { false }) { status ->
                        when (status) {
                            FormatStatus.SendCmd -> {
                                showLoadingDialog(this@VSdcardPlaybackFragment.activity?.getString(R.string.Rk))
                            }

                            FormatStatus.Succeed -> {
                                dismissLoadingDialog()
                            }

                            FormatStatus.Failed -> {
                                dismissLoadingDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a card status to the bottom-area state, image and texts. Status 0 gives
     * SDCARD_NOT_INSERT and status 3 gives SDCARD_ERROR. Any other value keeps
     * BottomViewState.NONE, a null image and empty texts, yet viewStatus is still set to ERROR
     * with an empty message.
     */
    private fun cardStatusErrorUI(status: Int) {
        var img: Int? = null
        var errorStr: String = ""
        var subStr: CharSequence = ""
        var stateEventErrorBottom: BottomViewState = BottomViewState.NONE
        when (status) {
            0 -> {
                stateEventErrorBottom = BottomViewState.SDCARD_NOT_INSERT
                img = R.drawable.q
                errorStr = getString(R.string.lc)
                subStr = getString(R.string.Sk)
            }

            3 -> {
                stateEventErrorBottom = BottomViewState.SDCARD_ERROR
                img = R.drawable.U3
                errorStr = getString(R.string.Pk)
                subStr = getCardErrorStatusTxt()
            }

            else -> {

            }
        }
        // The event area is rendered as DateState.SdCard for the selected date whatever the
        // status.
        renderEventArea(DateState.SdCard(getSelectDate()))
        mViewBinding.layoutEventErrorBottom.updateState(stateEventErrorBottom, SDCardRes(subStr, img))
        mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.ERROR, PlaybackErrorData(errorStr))
    }

    /**
     * Returns an empty string when DeviceUtils finds no contact for deviceId.
     */
    private fun getCardErrorStatusTxt(): CharSequence {
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            return if (DevicePermissionUtils.isMasterDevice(contact)) {
                getString(R.string.Qk)
            } else {
                getString(R.string.Qk)
            }
        }
        return ""
    }

    /**
     * Starting playback here only seeks the view model to startTime.
     */
    override fun startPlay(startTime: Long) {
        mFgViewModel.seek(startTime)
    }

    /**
     * Observers are registered after super.initLiveData, so this class's handling runs in addition
     * to the inherited observers.
     */
    override fun initLiveData(viewModel: VSdcardPlaybackVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.obtainSdCardStatusLD().observe(this) { status ->
            if (status == 1 || status == 5) {
                // Status 1 or 5 clears the bottom error area and loads the selected day from its
                // start to getCurrentDayEndTime. It then loads that month's record dates. Any
                // other status pauses playback and shows the card error UI.
                val selectDayMillis = mViewBinding.viewDateScroll.getSelectDayMillis()
                mViewBinding.layoutEventErrorBottom.updateState(BottomViewState.NONE, SDCardRes("", null))
                mFgViewModel.loadPlayback(
                    deviceId,
                    DateUtils.getDayStartMillis(selectDayMillis),
                    mFgViewModel.getCurrentDayEndTime(selectDayMillis),
                    true,
                    false
                )
                val formatYearMonthDate = DateUtils.formatLocalized(selectDayMillis, "yyyy-MM")
                mFgViewModel.loadPlaybackDates(deviceId, formatYearMonthDate)
            } else {
                // Playback is paused before the error UI is drawn, so a running stream stops when
                // the card status changes away from 1 or 5.
                mFgViewModel.pausePlay()
                cardStatusErrorUI(status!!)
                // Portrait and landscape function bars get the same flag, so the setting holds
                // after rotation.
                mViewBinding.viewLandFun.canDisablePlayIcon = true
                mViewBinding.viewPortraitFun.canDisablePlayIcon = true
                //无sd卡或者sd卡异常，此时隐藏事件栏
                mViewBinding.eventScroll.visibility = GONE
            }
        }
        // Results are applied only for the currently selected date, so a late answer for a day the
        // user has already left is ignored. A day without files shows an ERROR with a HELP button,
        // which leads to showNoRecordHelpDialog.
        mFgViewModel.obtainDayNotHaveFileLD().observe(this) {
            if (it != null && it.date == getSelectDate()) {
                if (!it.hasFile) {
                    mViewBinding.viewStatus.setPlaybackStatus(
                        PlaybackStatus.ERROR, PlaybackErrorData(
                            getString(R.string.U4),
                            buttonText = getString(R.string.y0),
                            btnType = BtnType.HELP,
                            buttonTextColor = R.color.F1,
                            btnBg = R.drawable.D7,
                        )
                    )
                    renderEventArea(DateState.Empty(it.date))
                    mViewBinding.viewLandFun.canDisablePlayIcon = true
                    mViewBinding.viewPortraitFun.canDisablePlayIcon = true
                }
                // The event bar follows hasFile in both branches, so a day that regains files
                // shows the bar again.
                mViewBinding.eventScroll.visibility = if (it.hasFile) VISIBLE else GONE
            }
        }
        // Clearing the bucket makes updateAovStatus query again even if the playback time has not
        // moved into a new second.
        mFgViewModel.obtainPlaybackTypeLD().observe(this) {
            lastAovQueryTimeBucket = -1L
            updateAovStatus(mViewBinding.viewRuler.getCurrentMillisTime() - timeZoneStamp)
        }
        // Value 2 shows the loading dialog and 1 dismisses it; other values are ignored.
        viewModel.loadDialogState.observe(this) { state ->
            if (state == 2) {
                showLoadingDialog()
            } else if (state == 1) {
                dismissLoadingDialog()
            }
        }
        // Each time tick first updates AOV. It continues only when IAIDefinitionApi exists. When
        // cacheAIDisplayable is null, pop visibility is left as is, but the hide timer still
        // restarts.
        viewModel.getPlaybackTime().observe(this) {
            updateAovStatus(it)
            if (ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) == null) {
                return@observe
            }
            val displayable = viewModel.cacheAIDisplayable
            if (displayable != null) {
                mViewBinding.viewPortraitFun.vAIDefinitionPop?.visibility = if (displayable) {
                    VISIBLE
                } else {
                    GONE
                }
                mViewBinding.viewLandFun.getVAIDefinitionPop()?.visibility = if (displayable) {
                    VISIBLE
                } else {
                    GONE
                }
            }
            // The timer is restarted on every tick. While ticks arrive less than a second apart,
            // the delayed hide never runs, so a visible pop stays up. It hides one second after
            // the last tick, and only if still playing.
            hideAIPopTimer?.cancel()
            hideAIPopTimer = null
            hideAIPopTimer = lifecycleScope.launch {
                delay(ONE_SECONDS)
                if (viewModel.isPlaying) {
                    mViewBinding.viewPortraitFun.vAIDefinitionPop?.visibility = GONE
                    mViewBinding.viewLandFun.getVAIDefinitionPop()?.visibility = GONE
                }
            }
        }
        //观察格式化状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view lifecycle scope, so collection stops with the view. null is
            // skipped. Each non-null status is passed to consumeFormatStatus before it is handled.
            mFgViewModel.formatStatusFlow.collect { status ->
                Logger2.info(TAG, "status: $status")
                if (status == null) {
                    return@collect
                }
                mFgViewModel.consumeFormatStatus()
                when (status) {
                    FormatStatus.SendCmd -> {
                        // 2 * 60 * 1000 gives a 120000 ms timeout. If no Succeed or Failed status
                        // arrives by then, the dialog is dismissed and the same toast as Failed is
                        // shown.
                        showLoadingDialog(activity?.getString(R.string.Rk), 2 * 60 * 1000L) {
                            dismissLoadingDialog()
                            Toaster.showShortResAlt(R.string.Ik)
                        }
                    }

                    FormatStatus.Succeed -> {
                        dismissLoadingDialog()
                        Toaster.showShortResAlt(R.string.Jk)
                    }

                    FormatStatus.Failed -> {
                        dismissLoadingDialog()
                        Toaster.showShortResAlt(R.string.Ik)
                    }
                }
            }
        }
    }

    /**
     * The visibility timer is cancelled while recording. The first callback runs when recording
     * ends: it restarts the timer, shows a toast and resets both bars. The second callback reports
     * progress.
     */
    override fun onRecord(view: View) {
        cancelVisibleTimer()
        mFgViewModel.recordClick({ isOk, filePath ->
            reStartVisibleTimer()
            if (isOk) {
                Toaster.showShortResAlt(R.string.bp)
                // The snapshot/record window opens only for a successful recording with a
                // non-empty path.
                if (!TextUtils.isEmpty(filePath)) {
                    showSnapAndRecordWindow(filePath!!, 1, true, view)
                }
            } else {
                Toaster.showShortResAlt(R.string.cp)
            }
            mViewBinding.viewPortraitFun.updateRecordState(false, "", false)
            mViewBinding.viewLandFun.showRecording(false, "", false)
        }, { s, isShowRecordFlag ->
            cancelVisibleTimer()
            // s is divided by 1000 twice before formatting. For example, s = 65000000 becomes 65
            // before formatMinutesSeconds receives it.
            mViewBinding.viewPortraitFun.updateRecordState(
                true,
                DateUtils.formatMinutesSeconds(s / 1000 / 1000),
                isShowRecordFlag
            )
            mViewBinding.viewLandFun.showRecording(
                true,
                DateUtils.formatMinutesSeconds(s / 1000 / 1000),
                isShowRecordFlag
            )
        })
    }

    override val animFileName: String get() {
        return "sdcard_monitor_loading.json"
    }

    /**
     * Every time-bar update also triggers an AOV check; updateAovStatus limits this to one query
     * per second bucket.
     */
    override fun setTimeBarTime(currentTime: Long) {
        super.setTimeBarTime(currentTime)

        updateAovStatus(currentTime)
    }

    /**
     * Keeps only files whose type string is numeric and has bit 0 set, and shifts their start and
     * end by timeZoneStamp into ruler time. Type "3" (binary 11) is kept, "2" is dropped and a
     * non-numeric type is skipped. An empty input leaves the ruler untouched. A non-empty input
     * with no matches still calls addAlarmPartList, with an empty list.
     */
    private fun addAovData(list: List<PlaybackFile>) {
        if (list.isNotEmpty()) {
            val aovList = ArrayList<PlaybackVideoData>()
            for (file in list) {
                if (StringFormatter.isNumeric(file.type)) {
                    val type = file.type.parseInt()
                    // 最低位为1表示AOV录像
                    if (BitUtils.getBit(type, 0) == 1) {
                        aovList.add(
                            PlaybackVideoData(
                                timeZoneStamp + file.startTimeMS(),
                                timeZoneStamp + file.endTimeMS(),
                                12
                            )
                        )
                    }
                }
            }
            mViewBinding.viewRuler.addAlarmPartList(aovList)
        }
    }

    /**
     * Times 12400 and 12999 share bucket 12, so the second call returns early; 13000 starts a new
     * query. If the answer for bucket 12 arrives after the bucket-13 query has raised the version,
     * that answer is dropped.
     */
    private fun updateAovStatus(currentTime: Long) {
        val timeBucket = currentTime / 1000L
        if (lastAovQueryTimeBucket == timeBucket) return
        lastAovQueryTimeBucket = timeBucket
        val requestVersion = ++aovQueryVersion
        mFgViewModel.isAovPlaybackFile(currentTime) { playbackTime, visible ->
            if (requestVersion == aovQueryVersion) {
                applyAovStatus(playbackTime, visible)
            }
        }
    }

    /**
     * No-op when visibility has not changed. Otherwise the current orientation decides which icon
     * may show: at most one of the two icons is visible, and both are hidden when visible is
     * false.
     */
    private fun applyAovStatus(currentTime: Long, visible: Boolean) {
        if (lastAovVisible == visible) {
            return
        }
        Logger2.info(TAG, "applyAovStatus currentTime:$currentTime, visible:$visible")
        lastAovVisible = visible
        val context = context ?: return
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        mViewBinding.ivPorAov.visibility =
            if (visible && isPortrait) VISIBLE else GONE
        mViewBinding.ivLandAov.visibility =
            if (visible && !isPortrait) VISIBLE else GONE
    }

    /**
     * The status is recorded before super so the reconnect listener sees it. COMPLETE,
     * LOAD_FILE_ERROR and ERROR get extra status UI here; other statuses are left to super.
     */
    override fun onPlayStatusChanged(playerStatus: PlaybackPlayerStatus, errorCode: Int) {
        lastPlayerStatus = playerStatus
        super.onPlayStatusChanged(playerStatus, errorCode)
        if (playerStatus == PlaybackPlayerStatus.COMPLETE) {
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.COMPLETE, PlaybackErrorData(
                    getString(R.string.M2)
                )
            )
        } else if (playerStatus == PlaybackPlayerStatus.LOAD_FILE_ERROR) {
            updateLoadFileError(errorCode)
        } else if (playerStatus == PlaybackPlayerStatus.ERROR) {
            updateErrorStatus(errorCode)
        }
    }

    /**
     * Reloads the record-date list for the chosen month, formatted as a four-digit year, a dash
     * and a two-digit month.
     */
    override fun onMonthChange(selectMillis: Long) {
        super.onMonthChange(selectMillis)

        val formatYearMonthDate = DateUtils.formatLocalized(selectMillis, "yyyy-MM")
        mFgViewModel.loadPlaybackDates(deviceId, formatYearMonthDate)
    }

    /**
     * Scrolling the date strip loads record dates for the month of the first visible day; null is
     * ignored.
     */
    override fun onFirstVisibleItem(firstDay: DateItem?) {
        firstDay?.let {
            val formatYearMonthDate = DateUtils.formatLocalized(it.timeMillis, "yyyy-MM")
            mFgViewModel.loadPlaybackDates(deviceId, formatYearMonthDate)
        }
    }

    /**
     * Parses the operation bean through the float window API, using "listIcon" when no bean name
     * is given. When the API is missing or data is empty, devActiveInfo keeps its previous value.
     */
    override fun onDevActive(data: LocalOperationData) {
        val floatWindowApi = ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)
        if (floatWindowApi != null) {
            val name = if (TextUtils.isEmpty(data.jsonBeanName)) {
                "listIcon"
            } else {
                data.jsonBeanName
            }
            if (!TextUtils.isEmpty(data.data)) {
                devActiveInfo = floatWindowApi.getOperation(
                    data.data,
                    name!!
                ) as ListIconBean?
            }
        }
    }

    /**
     * The battery-drain code gets its own title. Every other code uses the generic message with
     * the code appended, so code 7 shows the message followed by "(7)".
     */
    private fun updateLoadFileError(errorCode: Int) {
        val errInfo = if (MonitorConstants.TErrorOption.ERROR_BATTERY_DRAIN_MODE.code == errorCode) {
            PlaybackErrorData(
                title = getString(R.string.dk),
                btnBg = R.drawable.y8
            )
        } else {
            PlaybackErrorData(
                "${getString(R.string.o0)}($errorCode)",
                btnBg = R.drawable.B2
            )
        }
        mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.ERROR, errInfo)
    }

    /**
     * Errors the view model marks as restartable just resume playback and change no UI. After
     * that, the branches are tried in order. The offline branch also fires when device info is
     * missing or onLineState is not 1, so a camera-off or battery-drain code from such a device
     * shows the offline state.
     */
    private fun updateErrorStatus(errorCode: Int) {
        val devInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        if (mFgViewModel.needRestartError(errorCode)) {
            mFgViewModel.resumePlay()
            return
        }
        if (MonitorConstants.TErrorOption.NO_FLOWS.code == errorCode) {
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.ERROR, PlaybackErrorData(
                    getString(R.string.u7),
                    buttonText = getString(R.string.h7),
                    btnType = BtnType.NO_FLOW,
                    buttonTextColor = R.color.F1,
                    btnBg = R.drawable.s7,
                    operationData = devActiveInfo?.content
                )
            )
        } else if (MonitorConstants.TErrorOption.DEVICE_OFFLINE.code == errorCode || devInfo == null || devInfo.onLineState != 1) {
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.ERROR, PlaybackErrorData(
                    getString(R.string.m0),
                    buttonText = getString(R.string.y0),
                    btnType = BtnType.DEV_OFFLINE,
                    buttonTextColor = R.color.F1,
                    btnBg = R.drawable.D7
                )
            )
        } else if (MonitorConstants.TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code == errorCode) {
            //摄像头关闭
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.ERROR,
                PlaybackErrorData(
                    getString(R.string.mf),
                    buttonText = getString(R.string.nf),
                    btnType = BtnType.OPEN_CAMERA,
                    buttonTextColor = R.color.F1,
                    btnBg = R.drawable.s7
                )
            )
        } else if (MonitorConstants.TErrorOption.ERROR_BATTERY_DRAIN_MODE.code == errorCode) {
            //省电状态
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.ERROR,
                PlaybackErrorData(
                    getString(R.string.dk),
                    buttonText = getString(R.string.nf),
                    btnBg = R.drawable.y8,
                )
            )
        } else {
            mViewBinding.viewStatus.setPlaybackStatus(
                PlaybackStatus.ERROR,
                PlaybackErrorData(
                    "${getString(R.string.o0)}($errorCode)",
                    btnBg = R.drawable.B2
                )
            )
        }
    }

    /**
     * In the Prinodex case a missing shell service counts as muted. Elsewhere a saved user choice
     * wins, and without one playback is muted unless liveSoundEnabled returns true. onPlaybackMute
     * always receives the inverse of the mute status.
     */
    private fun initDefaultMuteStatus() {
        Logger2.info(TAG, "initDefaultMuteStatus")
        //获取默认静音状态
        if (PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().getService(IPluginApi::class.java))) {
            val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            onPlaybackMute(!(appShellApi?.getUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK) ?: true))
            return
        }
        val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        val isUserSetMuteStatus =
            appShellApi?.isUserSetMuteStatus(IAppShellApi.MuteModule.PLAYBACK)
        Logger2.info(TAG, "isUserSetMuteStatus $isUserSetMuteStatus")
        val muteStatus = if (isUserSetMuteStatus == true) {
            val userMuteStatus =
                appShellApi?.getUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK) ?: true
            Logger2.info(TAG, "userMuteStatus $userMuteStatus")
            userMuteStatus
        } else {
            ServiceLocator.getInstance().getService(IPluginApi::class.java)?.liveSoundEnabled() != true
        }
        Logger2.info(TAG, "muteStatus: $muteStatus")
        onPlaybackMute(!muteStatus)
    }

    /**
     * Builds the tip, a newline and a second string. The click span and the color span both run
     * from tip.length to the end, covering the newline and the second string. With a tip of length
     * 10, both spans start at index 10, and tapping there opens showFormatDialog.
     */
    private fun masterFormatSDText(): SpannableStringBuilder {
        val tip = getString(R.string.Mo)
        return SpannableStringBuilder(tip).apply {
            append("\n")
            append(getString(R.string.C9))
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showFormatDialog()
                }
            }, tip.length, this.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.K)),
                tip.length,
                this.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Requires an attached activity. The left button has no action of its own. The right button
     * asks the view model to format, and progress comes back through formatStatusFlow in
     * initLiveData.
     */
    private fun showFormatDialog() {
        val activity = activity ?: return
        CommonDialog.Builder(activity)
            .setCompactTitle(true)
            .setMessage(getString(R.string.z9))
            .setRightButtonText(getString(R.string.Vn))
            .setLeftButtonText(getString(R.string.yn))
            .create().apply {
                setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
                    override fun onLeftBtnClick() {

                    }

                    override fun onRightBtnClick() {
                        mFgViewModel.formatSDCard()
                    }
                })
                setRightButtonTextColor(resources.getColor(R.color.L0))
            }.show()
    }

    /**
     * Old observers are removed first, so repeated calls do not stack handlers that capture an
     * earlier event. The loading dialog is dismissed when paths arrive. Non-empty paths show the
     * image viewer and set showEventImageNow to true.
     */
    override fun fetchImageFromDevice(deviceId: String, event: EventInfo) {
        Logger2.info(TAG, "fetchImageFromDevice deviceId=${deviceId}, startTime=${event.startTime}")
        EventPhotoMgr.readyPathsData.removeObservers(viewLifecycleOwner)
        EventPhotoMgr.errorData.removeObservers(viewLifecycleOwner)
        EventPhotoMgr.readyPathsData.observe(viewLifecycleOwner) {
            Logger2.info(TAG, "photoPaths event:$it")
            dismissLoadingDialog()
            if (it.isNotEmpty()) {
                showEventImages(event.alarmId, it)
                mViewBinding.playbackImageViewer.visibility = VISIBLE
                mFgViewModel.showEventImageNow.value = true
            }
        }
        EventPhotoMgr.errorData.observe(viewLifecycleOwner) {
            Logger2.error(TAG, "fetchImage error: ${it?.errorCode}")
            if (it != null) {
                Toaster.showShortResAlt(R.string.Kk)
            }
        }
        // Downloaded event photos go to the "event_photos" folder under the debug storage path.
        val file = File(StorageManager.getIotDebugPath(), "event_photos")
        showLoadingDialog()
        EventPhotoMgr.loadPhotoEvents(deviceId, event, file)
    }

    /**
     * Events whose alarmTypes contain 113 are shown as images through showPhotoEventImage.
     * Returning true tells the caller the event has been handled.
     */
    override fun interceptPlayEvent(event: EventInfo): Boolean {
        val isPhotoEvent = event.alarmTypes.contains(113)
        if (isPhotoEvent) {
            Logger2.info(TAG, "interceptPlayEvent photoEvent, show image directly")
            showPhotoEventImage(event)
            return true
        }
        return false
    }

    /**
     * Returns without a dialog when there is no context or the device id is empty.
     */
    private fun showOfflineDialog() {
        val context = context ?: return
        if (deviceId.isEmpty()) {
            return
        }
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Treated as an app device when there is no plugin API or the app is Prinodex. The third
        // constructor argument is the inverse of isHiddenFeedbackEnter, with a missing API
        // counting as not hidden.
        val isAppDevice = pluginApi == null || pluginApi.isPrinodexApp()
        val isOfflineShowIssueItem =
            pluginApi?.isHiddenFeedbackEnter() ?: false
        val d = OfflineTextDialog(context, isAppDevice, !isOfflineShowIssueItem)
        val item = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.getCurDevOfflineText(deviceId) ?: listOf()
        d.setItemList(item)
        // The cancel button is shown only in AP mode.
        d.setCancelVisible(isApMode)
        d.setOnItemClickListener(object : OfflineTextDialog.OnItemClickListener {
            override fun onItemSelected(i: Int?) {
            // Item 3 opens the issue page, 2 starts QR scanning, 1 opens the 4G home and any other
            // index just closes the dialog. null leaves the dialog open.
            when (i) {
                null -> {}

                3 -> {
                    d.dismiss()
                    mFgViewModel.go2IssueWeb()
                }

                2 -> {
                    d.dismiss()
                    if (isAppDevice) {
                        ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                            ?.startScanQRCode(AppBuildInfo.application)
                    } else {
                        // On the plugin path, the scan page is opened by the plugin API and the
                        // hosting activity is finished when the context is an Activity.
                        pluginApi?.openGwiotScanQRCodePage()
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                }

                1 -> {
                    d.dismiss()
                    mFgViewModel.goTo4GHome(null)
                }

                else -> {
                    d.dismiss()
                }
            }
        }
        })
        d.show()

    }

    /**
     * Clearing lastAovVisible makes the next AOV answer redraw the icon for the new orientation.
     * The second bucket is not cleared, so this happens on the next new second or playback type
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        lastAovVisible = null
    }

    /**
     * Shows four fixed reasons without numbering. Every selection dismisses the dialog, and only
     * index 3 opens a help page.
     */
    private fun showNoRecordHelpDialog() {
        val context = activity ?: return
        val loginMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val reason: MutableList<String> = ArrayList<String>()
        reason.add(getString(R.string.ze))
        reason.add(getString(R.string.Ae))
        reason.add(getString(R.string.Be))
        reason.add(getString(R.string.rg))
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val isGwModel = pluginApi == null || pluginApi.isPrinodexApp()
        val isOfflineShowIssueItem =
            pluginApi?.isHiddenFeedbackEnter() ?: false
        val d = OfflineTextDialog(context, isGwModel, !isOfflineShowIssueItem, R.style.l)
        d.setItemList(reason)
        d.setShowNumbers(false)
        d.setCancelVisible(loginMode)
        d.setTitleText(getString(R.string.U4))
        d.setOnItemClickListener(object : OfflineTextDialog.OnItemClickListener {
            override fun onItemSelected(i: Int?) {
            d.dismiss()
            if (i == 3) {
                if (isGwModel) {
                    // The help URL is built from the issue type, the device id and the current
                    // time in whole seconds (milliseconds / 1000). No page opens if the result is
                    // empty or null.
                    val url = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()
                        ?.getTimedUrl(
                            HelpIssueType.ISSUE_CARD_PLAYBACK.value,
                            deviceId,
                            System.currentTimeMillis() / 1000
                        )
                    if (!TextUtils.isEmpty(url)) {
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                            ?.startWebActivity(context, url!!, deviceId)
                    }
                } else {
                    // On the plugin path, the plugin opens its own helper page with the same issue
                    // type.
                    pluginApi?.openHelperPage(
                        deviceId,
                        HelpIssueType.ISSUE_CARD_PLAYBACK.value
                    )
                }
            }
        }
        })
        d.show()
    }

    /**
     * A startTime of 0 means now, both for the day range and inside loadPlayback. The date strip
     * is moved only for a non-zero startTime. Record dates are always loaded for the current
     * month, not the month of startTime, so a start time in an earlier month selects that day
     * while the current month's dates are loaded.
     */
    fun playCustomTime(startTime: Long) {
        val dayStart = if (0L != startTime) {
            DateUtils.getDayStartMillis(startTime)
        } else {
            DateUtils.getDayStartMillis(System.currentTimeMillis())
        }
        val dayEnd = if (0L != startTime) {
            mFgViewModel.getCurrentDayEndTime(startTime)
        } else {
            mFgViewModel.getCurrentDayEndTime(System.currentTimeMillis())
        }
        mFgViewModel.loadPlayback(deviceId, dayStart, dayEnd, true, true, startTime)
        if (0L != startTime) {
            mViewBinding.viewDateScroll.setSelectDay(DateUtils.getDayStartMillis(startTime))
        }
        val formatYearMonthDate = DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM")
        mFgViewModel.loadPlaybackDates(deviceId, formatYearMonthDate)
    }

}
