package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import com.landalia.alarm_adapter.EventGridItemDecoration
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi
import com.landalia.compo_impl_monitor_playback.databinding.FragmentVPlaybackBinding
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatus
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView
import com.landalia.compo_impl_monitor_playback.vm.DayLoadState
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.res_shared.R
import com.landalia.widget_common.R as CommonR
import com.landalia.widget_common.date_recycle.DateScrollView
import com.landalia.widget_event_type_view.EventTypeView
import app.componentlocator.ServiceLocator
import datescroll.DateItem
import app.datetime2.DateUtils
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.player.events.PlayerEventListener
import ptr.PtrRefreshHandler
import ui.timepicker.TimePickerDialog
import viewutil.DisplayUtils2

abstract class VPlaybackFragment<playbackVM : VPlaybackVM> :
    ABaseMVVMDBFragment<FragmentVPlaybackBinding, playbackVM>(),
    TimeRuleView.TimeRuleListener, PtrRefreshHandler, CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener, EventTypeView.EventTypeSelectedChangeListener,
    DateScrollView.OnDateSelectListener, PlayerEventListener, DevActiveListener {

    private var alarmAdapter: GridEventAdapter? = null
    private var calendarDialog: CalendarDialog? = null
    private var lastUpdateRulerTime = 0L
    private var layoutManager: GridLayoutManager? = null
    private var pickTimeDialog: TimePickerDialog? = null
    /**
     * rawOffset is the zone's fixed offset in ms and ignores daylight saving; for UTC+8 it is
     * 28800000. It is added to segment times before they reach the ruler.
     */
    private val timeZoneStamp: Long = TimeZone.getDefault().rawOffset.toLong()
    var deviceId: String = ""

    companion object {}

    /**
     * value also serves as the log tag for event clicks and playback starts.
     */
    enum class FragmentType(val value: String) {
        V_CLOUD("VCloudPlaybackFragment"),
        V_SDCARD("VSdcardPlaybackFragment")
    }

    private suspend fun initAIDefinition() {
        Logger2.debug(TAG, "initAIDefinition")
        val aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        Logger2.debug(TAG, "initAIDefinition.aiApi=$aiApi")
        if (aiApi == null) return
        val landAIDefinitionPop = mViewBinding.viewLandFun.vAIDefinitionPop
        val portraitAIDefinitionPop = mViewBinding.viewPortraitFun.vAIDefinitionPop
        Logger2.debug(TAG, "initAIDefinition.landAIDefinitionPop=$landAIDefinitionPop")
        Logger2.debug(TAG, "initAIDefinition.portraitAIDefinitionPop=$portraitAIDefinitionPop")
        // Both pops are updated together, so a missing one stops the whole setup before any view
        // is touched.
        if (landAIDefinitionPop == null) return
        if (portraitAIDefinitionPop == null) return
        val displayable = aiApi.displayable(deviceId)
        mFgViewModel.changeCacheAIDisplayable(displayable)
        Logger2.debug(TAG, "initAIDefinition.displayable=$displayable")
        val entitlementInfo = aiApi.getAIEntitlementInfo(deviceId)
        val freeLimit = entitlementInfo.freeLimit
        val remainingCount = entitlementInfo.remainingCount
        val hasEntitlement = entitlementInfo.hasEntitlement()
        val hasSubscribed = entitlementInfo.hasSubscribed
        Logger2.debug(TAG, "initAIDefinition.entitlementInfo=$entitlementInfo")
        landAIDefinitionPop.setLockVisible(!hasEntitlement)
        portraitAIDefinitionPop.setLockVisible(!hasEntitlement)
        landAIDefinitionPop.setPopVisible(hasEntitlement && !hasSubscribed)
        portraitAIDefinitionPop.setPopVisible(hasEntitlement && !hasSubscribed)
        landAIDefinitionPop.updateFreeCount(freeLimit, remainingCount)
        portraitAIDefinitionPop.updateFreeCount(freeLimit, remainingCount)
        // One listener serves both orientations; the coroutine is tied to the fragment's
        // lifecycle. The click does nothing once the activity is gone, and entitlementInfo is the
        // value read at init.
        val btnClickListener: (View) -> Unit = { _ ->
            lifecycleScope.launch {
                activity?.let { aiApi.onPopupClick(it, deviceId, entitlementInfo) }
            }
        }
        landAIDefinitionPop.setOnButtonClickListener(btnClickListener)
        portraitAIDefinitionPop.setOnButtonClickListener(btnClickListener)
    }

    private fun initCalendarDialog() {
        activity?.let { activity ->
            calendarDialog = CalendarDialog.Builder(activity)
                .setCancelIcon(R.drawable.ic_dialog_cancel)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                // Gravity.BOTTOM
                .setGravity(80)
                .setCancelable(true)
                .setTitle(getString(R.string.select_time))
                .build()
            calendarDialog?.setWindowAnimations(R.style.BottomDialogAnimation)
            // The calendar opens on today at 00:00.
            calendarDialog?.setSelectTime(System.currentTimeMillis())
            calendarDialog?.setSelectHourMinute("00:00")
            calendarDialog?.setOnCalendarListener(this)
        }
    }

    private fun initDateRv() {
        val layoutParams = mViewBinding.viewDateScroll.layoutParams
        // Integer division runs first: a 1080 px screen gives 1080 / 7 = 154, then × 6 = 924 px.
        layoutParams.width = DisplayUtils2.getScreenWidth(AppBuildInfo.application) / 7 * 6
        mViewBinding.viewDateScroll.layoutParams = layoutParams
        // 89 天前，列表最后一项为今天
        val startTime = System.currentTimeMillis() - 7689600000L
        val list = ArrayList<DateItem>()
        for (i in 0 until 90) {
            val dateItem = DateItem()
            dateItem.isToday = i == 89
            dateItem.isSelected = false
            val time = i * 86400000L + startTime
            dateItem.dateText = DateUtils.format(time, "MM/dd")
            dateItem.selectedBgRes = CommonR.drawable.bg_date_selected
            dateItem.timestamp = DateUtils.getDayStartTime(time)
            dateItem.week = mFgViewModel.getWeek(dateItem.timestamp)
            dateItem.selectedWeekColor = resources.getColor(R.color.date_week_selected)
            dateItem.weekColor = resources.getColor(R.color.date_week_normal)
            dateItem.selectedDateColor = resources.getColor(R.color.date_text_selected)
            dateItem.dateColor = resources.getColor(R.color.date_text_normal)
            list.add(dateItem)
        }
        mViewBinding.viewDateScroll.setNewData(list)
        // The filter label starts on today's day of month.
        mViewBinding.tvFilterDate.text = DateUtils.format(System.currentTimeMillis(), "dd")
        mViewBinding.viewDateScroll.setOnDateSelectListener(this)
    }

    private fun initEventRV() {
        activity?.let { activity ->
            alarmAdapter = GridEventAdapter()
            // Cloud playback lays events out in 3 columns; every other type uses 4.
            val spanCount = if (FragmentType.V_CLOUD == fragmentType) 3 else 4
            layoutManager = GridLayoutManager(activity, spanCount)
            mViewBinding.layoutEvent.rvEvent.layoutManager = layoutManager
            mViewBinding.layoutEvent.rvEvent.adapter = alarmAdapter
            // alarmAdapter was assigned just above, so it is non-null here.
            mViewBinding.layoutEvent.rvEvent.addItemDecoration(EventGridItemDecoration(alarmAdapter!!))
            alarmAdapter?.setOnItemClickListener { _, data, _ ->
                if (data is EventInfo) {
                    // An intercepted event only moves the ruler, so no click statistic is sent and
                    // the play file does not change.
                    if (interceptPlayEvent(data)) {
                        smoothUpdateTime(data.startTime * 1000L, true)
                        return@setOnItemClickListener
                    }
                    ServiceLocator.getInstance().getService(IOperationSaMgrApi::class.java)
                        ?.eventClick(deviceId, data.alarmId, data.isVideo)
                    Logger2.debug(fragmentType.value, "click event $data")
                    changePlayFile(data.startTime * 1000L)
                }
            }
        }
    }

    private fun initFunctionView() {
        mViewBinding.viewLandRate.setOnRateSelectedListener { playbackRate ->
            mViewBinding.viewLandRate.visibility = View.GONE
            setPlayRate(playbackRate.rate)
        }
    }

    private fun initLiveData() {
        mFgViewModel.currentPlayTimeLiveData.observe(this) { timeMillis ->
            Logger2.debug(
                fragmentType.value,
                "startPlay timeMillis:$timeMillis, time:${
                    DateUtils.formatLocal(
                        timeMillis!!,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
            // Order matters: the event image is hidden and LOADING shown before the time bar moves
            // and playback starts.
            mFgViewModel.showEventImageNow.value = false
            mViewBinding.playbackImageViewer.visibility = View.GONE
            mViewBinding.viewStatus.setPlaybackStatus(PlaybackStatus.LOADING)
            setTimeBarTime(timeMillis)
            startPlay(timeMillis)
        }
        mFgViewModel.monthPlayableTimestamps.observe(this) { list ->
            val secondList = mViewBinding.viewDateScroll.data
            for (dateItem in secondList) {
                for (day in list) {
                    // Days match by formatted day, not raw timestamp, so any time within a day
                    // marks it; the cost is dates × playable days.
                    if (DateUtils.formatDay(dateItem.timestamp) == DateUtils.formatDay(day)) {
                        dateItem.hasRecord = true
                    }
                }
            }
            mViewBinding.viewDateScroll.replaceData(secondList)
            // The strip is updated in place and pushed back before the calendar receives the same
            // day list.
            calendarDialog?.updateMarkedDates(list!!)
        }
        /**
         * 日期+录像数据列表（用于绘制刻度）
         */
        mFgViewModel.dayTimePartMap.observe(this) { dayTimePartMap ->
            mViewBinding.viewRuler.setTimePartList(dayTimePartMap.values.flatMap { it }
                .map {
                    // Type 1 marks a segment counted as an event record and 2 marks any other
                    // recording; the ruler receives times already shifted by timeZoneStamp.
                    PlaybackVideoData(
                        it.startTime + timeZoneStamp,
                        it.endTime + timeZoneStamp,
                        if (localFileIsEventRecord(it)) 1 else 2
                    )
                })
        }

        /**
         * 日期 + 事件列表（用于绘制刻度上的事件）
         */
        mFgViewModel.rulerEventDateLiveData.observe(this) { date ->
            val yearList = mFgViewModel.getRulerEventByDate(date!!)
            /**复制yearList,防止多线程同时操作**/
            val newUpdatedList = yearList.toMutableList()
            // The IO check receives the copy, while the ruler gets yearList itself, so the two
            // never work on the same list instance.
            lifecycleScope.launch(Dispatchers.IO) {
                IDefinitionPlaybackCheckProvider
                    .checkAIDefinitionPlaybackAsync(this@VPlaybackFragment, date, newUpdatedList)
            }
            mViewBinding.viewRuler.setEventList(yearList)
            setEventRvData(date, mFgViewModel.getRvEventByDate(date))
        }
        /**
         * 选中日期对应的事件列表（用于绘制事件列表）
         */
        mFgViewModel.rvEventDateLiveData.observe(this) { date ->
            setEventRvData(date!!, mFgViewModel.getRvEventByDate(date))
        }

        mFgViewModel.dayLoadStateLiveData.observe(this) { state ->
            val selectDate = getSelectDate()
            when (state) {
                is DayLoadState.Loading -> {
                    if (state.date == selectDate) {
                        renderEventArea(EventAreaState.Loading(state.date))
                    }
                }
                is DayLoadState.Failed -> {
                    // Results for any date other than the selected one are ignored. On failure
                    // with cached data only a toast appears and the shown events stay.
                    if (state.date != selectDate) return@observe
                    mViewBinding.layoutEvent.layoutPtr.refreshComplete()
                    if (state.hasCache) {
                        showEventLoadFailToast(state.message)
                    } else {
                        renderEventArea(EventAreaState.Failed(state.date, state.message))
                    }
                }
                is DayLoadState.Success -> {
                    if (state.date == selectDate) {
                        renderEventArea(EventAreaState.Content(state.date))
                        mViewBinding.layoutEvent.layoutPtr.refreshComplete()
                    }
                }
            }
        }

        mFgViewModel.playerStatusLiveData.observe(this) { statusMap ->
            if (statusMap.size == 1) {
                onPlayStatusChanged(statusMap.keys.first(), statusMap.values.first().toInt())
            }
        }

        mFgViewModel.playProgressTimeLiveData.observe(this) { time ->
            smoothUpdateTime(time!!, abs(System.currentTimeMillis() - lastUpdateRulerTime) >= 3000L)
        }

        mFgViewModel.showIssueWindowLiveData.observe(this) { show ->
            if (show) {
                activity?.let {
                    mFgViewModel.showIssueWindow(
                        it,
                        if (fragmentType == FragmentType.V_CLOUD) HelpIssueType.ISSUE_CLOUD_PLAYBACK
                        else HelpIssueType.ISSUE_CARD_PLAYBACK
                    )
                }
            } else {
                mFgViewModel.dismissIssueWindow()
            }
        }
    }

    private fun initPickTimeDialog() {
        activity?.let { activity ->
            pickTimeDialog = TimePickerDialog.Builder(activity)
                .setTheme(R.style.BottomDialogTheme)
                .setCancelIcon(R.drawable.ic_dialog_cancel)
                .setConfirmIcon(R.drawable.ic_dialog_confirm)
                // Gravity.BOTTOM
                .setGravity(80)
                .setTitle(R.string.select_time)
                .build()
            val hours = ArrayList<String>()
            val minutes = ArrayList<String>()
            for (hour in 0 until 24) {
                // Values are zero-padded to two digits, giving "00" to "23" here and "00" to "59"
                // for minutes.
                hours.add(if (hour < 10) "0$hour" else hour.toString())
            }
            for (minute in 0 until 60) {
                minutes.add(if (minute < 10) "0$minute" else minute.toString())
            }
            pickTimeDialog?.setData(hours, minutes)
            pickTimeDialog?.setOnTimePickListener(this)
            pickTimeDialog?.setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }
}
