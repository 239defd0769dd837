package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.os.Bundle
import androidx.annotation.CallSuper
import app.calendar.CalendarDialog
import app.datetime2.DateUtils
import app.player.events.PlayerEventListener
import logging.Logger2
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import ui.timepicker.TimePickerDialog
import refresh.PtrRefreshHandler

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> : ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler,
    CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener, EventTypeView.EventTypeSelectedChangeListener, DateScrollView.OnDateSelectListener,
    PlayerEventListener, DevActiveListener {

    abstract val fragmentType: FragmentType
    abstract val animFileName: String
    abstract fun startPlay(startTime: Long)
    abstract val layoutType: PlayerLayoutType
    abstract fun interceptPlayEvent(evte: EventInfo): Boolean

    /**
     * The value doubles as the log tag, so each playback kind logs under its own name.
     */
    enum class FragmentType(val value: String) {
        V_CLOUD("VCloudPlaybackFragment"), V_SDCARD("VSdcardPlaybackFragment"),
    }

    private var calendarDialog: CalendarDialog? = null
    private var pickTimeDialog: TimePickerDialog? = null

    /**
     * Subclasses must call super, or none of these observers are attached and the fragment never
     * reacts to the view model.
     */
    @CallSuper
    override fun initLiveData(viewModel: playbackVM, arguments: Bundle?) {
        super.initLiveData(viewModel, arguments)
        managerChildVM.register(viewModel, this)
        with(mFgViewModel) {
            obtainStartPlayLD().observe(this@VPlaybackFragment) { onStartPlay(it) }

            obtainLoadDatesLD().observe(this@VPlaybackFragment) { onLoadDates(it) }

            obtainLoadPlaybackLD().observe(this@VPlaybackFragment) { onLoadPlayback(it) }

            obtainLoadEventSuccessLD().observe(this@VPlaybackFragment) { onLoadEventSuccess(it) }

            obtainEventLoadFromCacheLD().observe(this@VPlaybackFragment) { onEventLoadFromCache(it) }

            obtainEventListStateLD().observe(this@VPlaybackFragment) { onEventListState(it) }

            obtainPlayerStatusLD().observe(this@VPlaybackFragment) { onPlayerStatus(it) }

            obtainPlayPtsLD().observe(this@VPlaybackFragment) { onPlayPts(it) }

            obtainShowHelpWindowLD().observe(this@VPlaybackFragment) { onShowHelpWindow(it) }
        }
        // Without an activity view model, layout changes are not observed.
        playbackActivityVM?.playerLayoutType?.observe(this, ::onPlayerLayoutChanged)
    }

    private val timeZoneStamp: Long = 0
    /**
     * Closes the calendar first so only one dialog is visible; with no picker set, nothing is
     * shown.
     */
    override fun onSelectTime() {
        dismissCalendarDialog()
        //默认打开选择时间弹窗
        val hours = DateUtils.formatLocalized(
            mViewBinding.viewRuler.currentMillisTime - timeZoneStamp, "HH"
        )
        // Hour and minute come from the same ruler instant as two-digit strings, e.g. 09:05 gives
        // "09" and "05".
        val min = DateUtils.formatLocalized(
            mViewBinding.viewRuler.currentMillisTime - timeZoneStamp,
            "mm"
        )
        pickTimeDialog?.setHour(hours)
        pickTimeDialog?.setMin(min)
        pickTimeDialog?.show()
    }

    override fun onConfirm(time: String, hour: String, min: String) {
        Logger2.info(fragmentType.value, "onConfirm time:$time, hour:$hour, min:$min")
        dismissPickTimeDialog()
        // The picked time is set on the calendar dialog before the date filter is shown again, so
        // that view carries it.
        calendarDialog?.setSelectTime(time)
        showFilterDateDialog()
    }

    companion object
}
