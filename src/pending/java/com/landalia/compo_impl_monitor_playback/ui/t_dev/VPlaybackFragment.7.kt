package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarDialog
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatus
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.player.events.PlayerEventListener
import refresh.PtrRefreshHandler
import ui.timepicker.TimePickerDialog
import app.toast.Toaster

/**
 * Base playback screen. The subclass supplies the view model and the fragment acts as listener for
 * the ruler, refresh, dialogs, event filter, date strip and player.
 */
abstract class VPlaybackFragment<
        playbackVM : VPlaybackVM
        > :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener,
    PtrRefreshHandler,
    CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener,
    EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener,
    PlayerEventListener,
    DevActiveListener {

    companion object

    private val selectAlarmTypes = mutableListOf<Int>()

    private var isThreePorSplit = false

    private lateinit var visibleUITimer: CountDownTimer

    private var gAiOperationJob: Job? = null

    private var isRulerViewMoving = false

    private var aiAutoOpenAttempted = false

    lateinit var deviceId: String
        private set

    private val timeZoneStamp: Long = 0

    // visibleUITimer is lateinit, so calling this before it is assigned throws.
    fun reStartVisibleTimer() {
        visibleUITimer.cancel()
        visibleUITimer.start()
    }

    override fun onPause() {
        // Pending AI work is cancelled when the fragment leaves the foreground. It is null if no
        // job was started.
        gAiOperationJob?.cancel()
        super.onPause()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        val cur = DateUtils.formatLocalized(
            getMViewBinding().viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )
        Logger2.info(fragmentType.value, "onRefreshBegin date:$cur")
        getMFgViewModel().retryLoadEvent(deviceId, cur!!)
        // Give the reload a moment before finishing the pull-to-refresh on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // The delay is fixed, and nothing here waits on retryLoadEvent.
            delay(1000)
            withContext(Dispatchers.Main) {
                getMViewBinding().ptrLayout.refreshComplete()
            }
        }
    }

    override fun onRefreshComplete(frame: PtrFrameLayout?) {
        Logger2.info(fragmentType.value, "onRefreshComplete")
    }

    override fun onUIRefresh(frame: PtrFrameLayout?) {}

    override fun onScrollStart() {
        isRulerViewMoving = true
    }

    override fun onScrollCancel() {
        isRulerViewMoving = false
    }

    override fun onScrollFinished(start: Int, end: Int, isForward: Boolean) {
        isRulerViewMoving = false

        // start is in seconds. Subtracting the Long timeZoneStamp / 1000 turns the sum into a
        // Long, so the * 1000 cannot overflow Int. With timeZoneStamp at 0, a start of 3600 gives
        // 3,600,000 ms.
        changePlayFile((start - timeZoneStamp / 1000) * 1000)
    }

    override fun onTimeChanged(start: Int, end: Int) {
    }

    override fun onSelectTime(start: Long, end: Long) {
    }

    override fun onSelectMax() {
        Toaster.showShortResAlt(R.string.P4)
    }


    override fun onPlayPause() {
        val viewModel = getMFgViewModel()
        if (viewModel.isPlaying()) {
            viewModel.pausePlay()
        } else {
            viewModel.resumePlay()
        }
    }

    override fun onRecord(view: View) {
    }

    override fun onQuitFullScreen() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPlayRate(playRate: Int, view: View) {
        // The function bars and the time bar are hidden and the auto-hide timer is stopped while
        // the rate is being chosen.
        getMViewBinding().viewPortraitFun.visibility = View.GONE
        getMViewBinding().viewLandFun.visibility = View.GONE
        getMViewBinding().flLandTimeParent.visibility = View.GONE
        cancelVisibleTimer()
        // A playRate of 2 opens the in-layout rate view, seeded with the current rate. Any other
        // value opens the rate window for view.
        if (playRate == 2) {
            getMViewBinding().viewLandRate.visibility = View.VISIBLE
            getMFgViewModel().getPlayRate().also {
                getMViewBinding().viewLandRate.setRate(it)
            }
        } else {
            showPlayRateWindow(view)
        }
    }

    override fun onThreeCamSplit(isThreeCam: Boolean) {
        isThreePorSplit = isThreeCam
        getMViewBinding().viewPortraitFun.setThreeCamStatus(isThreePorSplit)
        initThreeCamPortraitUI()
        // Scrolling of the video area is enabled only in three-camera split mode.
        getMViewBinding().videoScroll.canScroll(isThreePorSplit)
    }

    override fun onPlaybackSnap(view: View) {
        getMFgViewModel().snapShot(view) { result, path ->
            Logger2.info(fragmentType.value, "onPlaybackSnap result:$result path:$path")
        }
    }

    override fun onPlaybackMute(isMute: Boolean) {
        Logger2.info(fragmentType.value, "onPlaybackMute:$isMute")
        // Both bars get the same value as the player, so the portrait and landscape controls stay
        // in step.
        getMFgViewModel().mute(!isMute)
        getMViewBinding().viewLandFun.setMuteStatus(!isMute)
        getMViewBinding().viewPortraitFun.setMuteStatus(!isMute)
    }

    @CallSuper
    open fun onPlayStatusChanged(status: PlaybackPlayerStatus, error: Int) {
        getMViewBinding().viewLandFun.setPlayStatus(status == PlaybackPlayerStatus.PLAYING)
        getMViewBinding().viewPortraitFun.setPlayStatus(status == PlaybackPlayerStatus.PLAYING)
        // Switching render views is allowed only while playing.
        getMViewBinding().layoutPlayer.canChangeRenderView(status == PlaybackPlayerStatus.PLAYING)
        when (status) {
            PlaybackPlayerStatus.LOADING -> {
                getMViewBinding().viewStatus.setPlaybackStatus(PlaybackStatus.LOADING)
                getMViewBinding().viewLandFun.isEnabled = false
                getMViewBinding().viewPortraitFun.isEnabled = false
            }

            PlaybackPlayerStatus.PLAYING -> {
                // Show the AI definition entry only when the device supports it
                lifecycleScope.launch {
                    val canShow =
                        ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java)?.displayable(deviceId)
                            ?: false
                    getMViewBinding().viewPortraitFun.getVAIDefinitionPop()?.visibility =
                        if (canShow) View.VISIBLE else View.GONE
                    getMViewBinding().viewLandFun.getVAIDefinitionPop()?.visibility =
                        if (canShow) View.VISIBLE else View.GONE
                }
                getMViewBinding().viewStatus.setPlaybackStatus(PlaybackStatus.PLAYING)
                getMViewBinding().viewLandFun.isEnabled = true
                getMViewBinding().viewPortraitFun.isEnabled = true
                // The default render mode is skipped in vertical full screen, so that layout keeps
                // its own mode.
                if (getPlaybackActivityVM()?.isVerticalFullScreen() != true) {
                    setDefaultRenderViewMode()
                }
                getMViewBinding().viewLandFun.setCanDisablePlayIcon(false)
                getMViewBinding().viewPortraitFun.setCanDisablePlayIcon(false)
                maybeAutoOpenAIDefinition()

            }

            PlaybackPlayerStatus.PAUSE -> {
                getMViewBinding().viewStatus.setPlaybackStatus(PlaybackStatus.PAUSE)
                getMViewBinding().viewLandFun.setFunEnabled(false, true)
                getMViewBinding().viewPortraitFun.setFunEnabled(false, true)
            }

            PlaybackPlayerStatus.COMPLETE -> {
                // Completion hides the AI entries that PLAYING may have shown.
                getMViewBinding().viewPortraitFun.getVAIDefinitionPop()?.visibility = View.GONE
                getMViewBinding().viewLandFun.getVAIDefinitionPop()?.visibility = View.GONE
                getMViewBinding().viewStatus.setPlaybackStatus(PlaybackStatus.COMPLETE)
                getMViewBinding().viewLandFun.isEnabled = false
                getMViewBinding().viewPortraitFun.isEnabled = false
            }

            else -> {}
        }
    }

    override fun onPositionChange(position: Int) {
    }

    override fun onSelectedItems(eventTypes: List<Int>) {
        Logger2.info(fragmentType.value, "onSelected eventTypes:$eventTypes")
        val temp = mutableListOf<String>()
        eventTypes.forEach {
            when (it) {
                63 -> temp.add("human")
                2 -> temp.add("picture")
                61 -> temp.add("call")
                40 -> temp.add("smoke")
                103 -> temp.add("car")
                104 -> temp.add("pet")
                105 -> temp.add("fire")
                106 -> temp.add("baby")
                107 -> temp.add("package")
                108 -> temp.add("numberPlate")
                110 -> temp.add("bird")
                111 -> temp.add("squirrel")
                112 -> temp.add("animal")
                113 -> temp.add("photo")
                114 -> temp.add("record")
                else -> {
                    Logger2.warn(fragmentType.value, "unknown eventType:$it")
                }
            }
        }
        // The raw ids are kept, unknown ones included. The ruler only gets names for the ids
        // mapped above, in the same order as eventTypes.
        selectAlarmTypes.clear()
        selectAlarmTypes.addAll(eventTypes)
        getMViewBinding().viewRuler.setAlarmTypes(temp)
        DateUtils.formatWithPattern(
            getMViewBinding().viewDateScroll.selectDayMillis,
            "yyyy-MM-dd"
        )!!.also { date ->
            val rvEvents = getMFgViewModel().getRvEventByDate(date)
            setEventRvData(date, rvEvents)
            // The cached events for the selected day are shown first. A reload is requested only
            // when the earlier load for that date failed.
            if (getMFgViewModel().isEventLoadFailed(date)) {
                getMFgViewModel().retryLoadEvent(deviceId, date)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This flag is reset on every view creation, including when the early return below is
        // taken.
        aiAutoOpenAttempted = false
        // A deviceId outside the uint32 range returns here, so the AI state observer and the AI
        // button listeners are never attached and no refresh runs.
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            return
        }
        gAIDefinitionVM.state.observe(viewLifecycleOwner) { c ->
            when (c) {
                is PlaybackAIDefinitionVM.UiState.Loading -> {

                }

                is PlaybackAIDefinitionVM.UiState.Ai -> {

                }

                is PlaybackAIDefinitionVM.UiState.NoAiAuthority -> {

                }

            }
        }
        // One shared listener lets both bars refresh the AI state for the same device.
        val l = { it: View ->
            gAIDefinitionVM.refresh(deviceId)
        }

        getMViewBinding().viewLandFun.getVAIDefinitionPop()?.setVBtnClickListener(l)
        getMViewBinding().viewPortraitFun.getVAIDefinitionPop()?.setVBtnClickListener(l)
        gAIDefinitionVM.refresh(deviceId)

    }
}
