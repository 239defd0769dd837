/*
 * Lets the user edit a device's automatic white-light plan: an on/off switch, a brightness slider,
 * a start and end time, and the week days it runs. initData reads the arguments and loads the
 * stored plan through WhiteLightPlanViewModel and DeviceInfoUtils. It fills the views, then
 * records baselines in getDefaultTime. Edits from the slider, switch, week list and time picker
 * are compared against those baselines to enable or disable the title's save icon. Saving sends
 * the plan through the view model, whose writeEndEvent closes the loading dialog and reports
 * errors, and leaving with unsaved edits asks for confirmation first.
 */
package com.landalia.device_setting.tdevice.lightPlan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.numparse.parseInt
import app.playback.WeekDay
import app.devicecache.DeviceInfoUtils
import app.toast.Toaster
import com.landalia.common.CommonDialog
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.timeprotect.adapter.WeekAdapter
import com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.FragmentWhiteLightBinding
import errors.ErrorStringUtils
import monitor.control.NotifyMonitorManager
import logging.Logger2
import ui.timepicker.TimePickerDialog

/**
 * The fragment is also the switch's state listener, so toggleToOn and toggleToOff below receive
 * the SwitchButton's state changes.
 */
class AutoWhiteLightPlanFragment :
    MvvmBaseFragment<FragmentWhiteLightBinding, WhiteLightPlanViewModel>(),
    SwitchButton.OnStateChangedListener {
    private var contact: Contact? = null
    /**
     * Hour and minute of the plan's start and end, in the ranges 0-23 and 0-59. getDefaultTime and
     * TimePickListener write them, and saving and setRightText read them.
     */
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0
    private var weekAdapter: WeekAdapter? = null
    var pickTimeDialog: TimePickerDialog? = null
    /**
     * These day indices match the bit positions in weekStatus and the order in which initWeekData
     * adds rows.
     */
    private var WEEK_SUNDAY = 0
    private val WEEK_MONDAY: Int = 1
    private val WEEK_TUESDAY = 2
    private val WEEK_WEDNESDAY = 3
    private val WEEK_THURSDAY = 4
    private val WEEK_FRIDAY = 5
    private val WEEK_SATURDAY = 6

    // Bit n holds the enabled flag of week day n
    private var weekStatus = 0
    /**
     * Baselines captured by getDefaultTime; checkHaveModify compares the current views against
     * them.
     */
    private var autoWhiteLightPlanBrightness: Int? = null
    private var isApSetting = false
    private var supportAutoWhiteLight = false
    /**
     * Stored start and end of the plan as read from the view model. getDefaultTime treats them as
     * seconds since midnight, and checkHaveModify compares them with timeToTimestamp results, so
     * both must be in the same unit.
     */
    private var autoWhiteLightPlanStartTime = 0
    private var autoWhiteLightPlanEndTime = 0
    /**
     * Week mask read along with the baselines. The week list listener enables saving when
     * weekStatus differs from it, or while it is still null.
     */
    private var defaultWeekStatus: Int? = null
    private var autoWhiteLightPlanSwitchStatus = false
    private var autoWhiteLightPlanSwitch = false
    private var commonDialog: CommonDialog? = null
    private var deviceId: String? = null
    /**
     * Returns true when the start or end time, week mask, brightness or switch differs from its
     * baseline. The back handlers use it to decide whether to ask before leaving, and
     * TimePickListener uses it to set the save icon.
     */
    fun checkHaveModify(): Boolean {
        val start = viewModel.timeToTimestamp(startHour, startMinute)
        val end = viewModel.timeToTimestamp(endHour, endMinute)
        var isChanged = false
        // Without a device id or a cached plan, nothing counts as modified, so the save icon stays
        // off and back leaves directly.
        deviceId?.let { id ->
            val info = DeviceInfoUtils.getInstance().getAutoWhiteLight(id)
            if (info != null) {
                isChanged = (start != autoWhiteLightPlanStartTime)
                        || (end != autoWhiteLightPlanEndTime)
                        || (weekStatus != info.lightPlan.timePeriod.weekdayEn)
                        || (autoWhiteLightPlanBrightness != viewDataBinding.whiteLightSeekbar.getProgress())
                        || (autoWhiteLightPlanSwitch != viewDataBinding.svSwitch.isOpened())
            }
        }
        return isChanged
    }

    /**
     * Seven-character bit string of weekStatus, Saturday first, used only for logging. Example:
     * mask 65 (bits 0 and 6) gives "1000001".
     */
    private val binary: String
        get() {
            val stringBuilder = java.lang.StringBuilder()
            for (i in 6 downTo 0) {
                stringBuilder.append(weekStatus.ushr(i) and 1)
            }
            return stringBuilder.toString()
        }

    /**
     * Reloads the stored times and week mask, takes the current slider and switch values as the
     * baselines, and splits the stored times into hour and minute fields.
     */
    private fun getDefaultTime() {
        deviceId?.let { id ->
            autoWhiteLightPlanStartTime = viewModel.getAutoWhiteLightPlanStartTime(id)
            autoWhiteLightPlanEndTime = viewModel.getAutoWhiteLightPlanEndTime(id)
            defaultWeekStatus = viewModel.getAutoWhiteLightWeek(id)
            autoWhiteLightPlanBrightness = viewDataBinding.whiteLightSeekbar.getProgress()
            autoWhiteLightPlanSwitch = viewDataBinding.svSwitch.isOpened()
            // A stored value of zero leaves the previous hour and minute in place. Example: 27000
            // s becomes 27,000,000 ms, so the hour is 27,000,000 / 3,600,000 = 7 and the minute is
            // the remainder 1,800,000 / 60,000 = 30.
            if (autoWhiteLightPlanStartTime > 0) {
                val hourTime = autoWhiteLightPlanStartTime * 1000L
                startHour = (hourTime / (1000 * 60 * 60)).toInt()
                startMinute = (hourTime % (1000 * 60 * 60) / (1000 * 60)).toInt()
            }

            if (autoWhiteLightPlanEndTime > 0) {
                val hourTime = autoWhiteLightPlanEndTime * 1000L
                endHour = (hourTime / (1000 * 60 * 60)).toInt()
                endMinute = (hourTime % (1000 * 60 * 60) / (1000 * 60)).toInt()
            }

        }
    }

    /**
     * Zero-pads to two digits: 7 gives "07" and 12 gives "12". The same format is used by the
     * picker's value lists.
     */
    private fun getPickData(hour: Int): String {
        return if (hour < 10) "0$hour" else "$hour"
    }

    /**
     * Bit positions are 1-based here, so position 1 reads bit 0 (Sunday).
     */
    private fun getStatusType(switchStatus: Int, bitPosition: Int): Boolean {
        return (switchStatus shr bitPosition - 1 and 1) == 1
    }

    /**
     * Maps 0..6 to localized day names; any other value gives an empty string.
     */
    private fun getWeekName(week: Int): String {
        when (week) {
            WEEK_SUNDAY -> return getString(R.string.week_sunday)
            WEEK_MONDAY -> return getString(R.string.week_monday)
            WEEK_TUESDAY -> return getString(R.string.week_tuesday)
            WEEK_WEDNESDAY -> return getString(R.string.week_wednesday)
            WEEK_THURSDAY -> return getString(R.string.week_thursday)
            WEEK_FRIDAY -> return getString(R.string.week_friday)
            WEEK_SATURDAY -> return getString(R.string.week_saturday)
        }
        return ""
    }

    /**
     * Wires the time rows, back handling, title buttons, week list and slider. It must run after
     * initRecycler, because a null weekAdapter skips the week listener.
     */
    private fun initListener() {
        viewDataBinding.clStartTime.setOnClickListener {
            showPickTimeDialog(true)
        }
        viewDataBinding.clEndTime.setOnClickListener {
            showPickTimeDialog(false)
        }
        // Registered with this fragment as lifecycle owner, so the callback goes away with the
        // fragment.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            if (checkHaveModify()) {
                showNotSaveDialog()
            } else {
                pop()
            }
        }
        viewDataBinding.titleWhiteLight.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                if (checkHaveModify()) {
                    showNotSaveDialog()
                } else {
                    pop()
                }
            }

            // Save button: with the switch on, it sends the full plan; with it off, it sends a
            // disable request.
            override fun onRightClick(view: View) {
                val status = viewDataBinding.svSwitch.isOpened()
                if (status) {
                    // An enabled plan needs at least one day. With an empty mask, only a toast
                    // shows and nothing is sent.
                    if (weekStatus != 0) {
                        showLoadingDialog()
                        contact?.let {
                            viewModel.setNewWhiteLightPlan(
                                it.contactId,
                                viewDataBinding.whiteLightSeekbar.getProgress() ?: 0,
                                viewModel.timeToTimestamp(startHour, startMinute),
                                viewModel.timeToTimestamp(endHour, endMinute),
                                weekStatus,
                                true
                            )
                        }
                        // Refreshes the baselines from the view model once the request has been
                        // issued.
                        getDefaultTime()
                    } else {
                        Toaster.showShortText(getString(R.string.week_not_selected_tip))
                    }
                } else {
                    // Turning the plan off sends no plan values. Each data-changed listener
                    // registered for the device is told the new switch state.
                    deviceId?.let { viewModel.openAllAutoWhiteLightPlan(it, false) }
                    getDefaultTime()
                    deviceId?.let { deviceId ->
                        for (listener in NotifyMonitorManager.getDataChangedListeners(deviceId)) {
                            listener.changeWhiteLightStatus(deviceId, status)
                        }
                    }
                }
                // The save icon is disabled after every tap, including the empty-week case.
                updateTitleSaveStatus(false)
            }
        })
        // Adapter positions 0..6 are passed as bit positions 1..7, so Monday (position 1) flips
        // bit 1.
        weekAdapter?.setCheckedChangeListener { position, isChecked ->
            weekStatus = updateStatusType(weekStatus, position + 1, isChecked)
            updateTitleSaveStatus(defaultWeekStatus == null || weekStatus != defaultWeekStatus)
        }
        viewDataBinding.whiteLightSeekbar.setOnProgressChangedListener(object :
            WhiteLightSeekBarView.OnProgressChangedListener {
            override fun onProgressChanged(progress: Int) {
                // Any movement enables saving, even a move back to the starting value. A value of
                // 20 or less also shows a low-brightness hint.
                updateTitleSaveStatus(true)
                if (progress <= 20) {
                    Toaster.showShortResAlt(R.string.brightness_too_low_tip)
                }
            }
        })
    }

    /**
     * Creates weekAdapter only while attached to an activity; initWeekData and initListener rely
     * on it afterwards.
     */
    private fun initRecycler() {
        activity?.let {
            weekAdapter = WeekAdapter(layout.item_week)
            viewDataBinding.recyclerWeek.layoutManager = LinearLayoutManager(it)
            DynamicSkinHelper.installSkinListener(viewDataBinding.recyclerWeek)
            viewDataBinding.recyclerWeek.adapter = weekAdapter
            viewDataBinding.recyclerWeek.addItemDecoration(
                GwRvItemDecoration.Builder()
                    .setDividerColor(
                        AppBuildInfo.application.resources.getColor(
                            R.color.divider_color
                        )
                    ).build()
            )
        }

    }

    /**
     * Starts with the save icon disabled, loads brightness and switch state, and builds the week
     * list. The time labels set here are replaced by the setRightText call at the end of initData.
     */
    private fun initView() {
        viewDataBinding.titleWhiteLight.setRightRes(R.drawable.ic_save_disabled)
        viewDataBinding.titleWhiteLight.enableRightIv(false)
        contact?.let {
            viewDataBinding.whiteLightSeekbar.setMinProgress(1)
            viewDataBinding.whiteLightSeekbar.setProgress(viewModel.getAutoWhiteLightPlan(it.contactId))
        }
        viewDataBinding.svSwitch.setOnStateChangedListener(this@AutoWhiteLightPlanFragment)
        setRightText()
        initRecycler()
        deviceId?.let {
            supportAutoWhiteLight = DeviceInfoUtils.getInstance().isAutoWhiteLightEnabled(it)
            viewDataBinding.tvSeekbar.visibility = if (supportAutoWhiteLight) View.VISIBLE else View.GONE
            viewDataBinding.whiteLightSeekbar.visibility =
                if (supportAutoWhiteLight) View.VISIBLE else View.GONE
            viewDataBinding.tvStartTime.text =
                viewModel.timestampToTime(viewModel.getAutoWhiteLightPlanStartTime(it))
            viewDataBinding.tvEndTime.text =
                viewModel.timestampToTime(viewModel.getAutoWhiteLightPlanEndTime(it))
            // This check runs after the supportAutoWhiteLight lines, so it decides the final
            // visibility of the slider and its label.
            val b = DeviceInfoUtils.getInstance().supportFuncBit28(it)
            viewDataBinding.whiteLightSeekbar.visibility = if (b) View.VISIBLE else View.GONE
            viewDataBinding.tvSeekbar.visibility = if (b) View.VISIBLE else View.GONE
            autoWhiteLightPlanSwitch = viewModel.getAutoWhiteLightPlanEnable(it)
            viewDataBinding.svSwitch.setOpened(autoWhiteLightPlanSwitch)
            // viewSurname is hidden while the plan is on and shown while it is off, matching
            // toggleToOn and toggleToOff.
            viewDataBinding.viewSurname.visibility =
                if (autoWhiteLightPlanSwitch) View.GONE else View.VISIBLE
        }

    }

    /**
     * Takes weekStatus from the cached plan, leaving it unchanged when nothing is cached. Each bit
     * 0..6 becomes a WeekDay row with status 0 or 1, Sunday first. Example: mask 65 checks Sunday
     * and Saturday.
     */
    private fun initWeekData() {
        deviceId?.let {
            val data: MutableList<WeekDay> = ArrayList()
            val info = DeviceInfoUtils.getInstance().getAutoWhiteLight(it)
            info?.let { cached -> weekStatus = cached.lightPlan.timePeriod.weekdayEn }
            Logger2.debug(TAG, "Get Week Status:$binary")
            for (i in 0..6) {
                val status = weekStatus.ushr(i) and 1
                data.add(WeekDay(getWeekName(i), status))
            }
            weekAdapter?.setNewData(data)
        }

    }

    @SuppressLint("SetTextI18n")
    fun setRightText() {
        val startTime = startHour * 3600000L + startMinute * 60000L
        val endTime = endHour * 3600000L + endMinute * 60000L
        viewDataBinding.tvStartTime.text =
            getPickData(startHour) + ":" + getPickData(startMinute)
        if (endTime <= startTime) {
            viewDataBinding.tvEndTime.text =
                getString(R.string.next_day) + " " + getPickData(endHour) + ":" + getPickData(
                    endMinute
                )
        } else {
            viewDataBinding.tvEndTime.text =
                getString(R.string.current_day) + " " + getPickData(endHour) + ":" + getPickData(endMinute)
        }
    }

    /**
     * Builds the confirmation dialog once and reuses it, setting the click listener again on each
     * call. Confirm pops the fragment without saving, and cancel does nothing. The dialog is not
     * shown again while it is already visible.
     */
    private fun showNotSaveDialog() {
        activity?.let {
            if (commonDialog == null) {
                commonDialog = CommonDialog.Builder(it)
                    .setCompactTitle(true)
                    .setMessage(getString(R.string.unsaved_changes_tip))
                    .setRightButtonText(getString(R.string.confirm))
                    .setLeftButtonText(getString(R.string.cancel)).create()
            }
            commonDialog?.setLeftButtonTextColor(resources.getColor(R.color.dialog_left_button_color))
            commonDialog?.setOnDialogClickListener(object :
                CommonDialog.OnDialogClickListener {
                override fun onRightBtnClick() {
                    pop()
                }

                override fun onLeftBtnClick() {
                }
            })
            if (commonDialog?.isShowing == false) {
                commonDialog?.show()
            }
        }
    }

    /**
     * Reuses one picker for both ends. Each call resets its listener so a confirm goes to the
     * start or end fields according to isStartTime, and preselects that field's current value. The
     * hour and minute lists run "00".."23" and "00".."59", matching getPickData.
     */
    private fun showPickTimeDialog(isStartTime: Boolean) {
        activity?.let {
            if (pickTimeDialog == null) {
                pickTimeDialog =
                    TimePickerDialog.Builder(it).setTitleRes(R.string.select_time).setGravity(Gravity.BOTTOM)
                        .build()
            }
        }
        val hour: MutableList<String> = ArrayList()
        val min: MutableList<String> = ArrayList()
        for (i in 0..23) {
            if (i < 10)
                hour.add("0$i") else hour.add("" + i)
        }
        for (i in 0..59) {
            if (i < 10)
                min.add("0$i") else min.add("" + i)
        }
        pickTimeDialog?.setData(hour, min)
        pickTimeDialog?.setListener(
            TimePickListener(
                isStartTime,
                this
            )
        )
        pickTimeDialog?.setHour(getPickData(if (isStartTime) startHour else endHour))
        pickTimeDialog?.setMin(if (isStartTime) getPickData(startMinute) else getPickData(endMinute))
        pickTimeDialog?.show()

    }

    /**
     * Sets the bit when checked. When unchecked, it subtracts the bit only if it is set, which
     * clears it without disturbing other bits. Example: mask 3 with Monday unchecked (bit position
     * 2) becomes 3 - 2 = 1.
     */
    private fun updateStatusType(switchStatus: Int, bitPosition: Int, weekT: Boolean): Int {
        var switchStatus = switchStatus
        if (weekT) {
            val na = 1 shl bitPosition - 1
            switchStatus = switchStatus or na
        } else if (getStatusType(switchStatus, bitPosition)) {
            val na = 1 shl bitPosition - 1
            switchStatus -= na
        }
        return switchStatus
    }

    /**
     * Keeps the save icon's image and its enabled state in step.
     */
    private fun updateTitleSaveStatus(isSaveDev: Boolean) {
        viewDataBinding.titleWhiteLight
            .setRightRes(if (isSaveDev) R.drawable.ic_save_enabled else R.drawable.ic_save_disabled)
        viewDataBinding.titleWhiteLight.enableRightIv(isSaveDev)
    }

    override fun getLayoutId(): Int {
        return layout.fragment_white_light
    }

    override fun getViewModelClass(): Class<WhiteLightPlanViewModel> {
        return WhiteLightPlanViewModel::class.java
    }

    /**
     * Order matters here. contact and deviceId are set first, and initView builds weekAdapter
     * before initWeekData and initListener use it. getDefaultTime runs after the slider and switch
     * hold their loaded values, so those become the baselines, and setRightText then shows the
     * baseline times.
     */
    override fun initData() {
        isApSetting = arguments?.getBoolean("iot_ap_connect") ?: false
        contact = arguments?.getSerializable("put_contact") as Contact?
        deviceId = contact?.contactId
        initLiveData()
        initView()
        initWeekData()
        initListener()
        getDefaultTime()
        setRightText()
    }

    /**
     * A null result, or one not equal to the parsed "0", shows an error toast. The loading dialog
     * closes either way.
     */
    override fun initLiveData() {
        viewModel.writeEndEvent.observe(this) { i ->
            dismissLoadingDialog()
            val a1 = "0".parseInt()
            if (i == null || a1 != i) {
                ErrorStringUtils.showErrorToast("$i")
            }
        }
    }

    /**
     * Save is enabled only when the new switch state differs from the loaded baseline; toggleToOn
     * below follows the same rule.
     */
    override fun toggleToOff(view: SwitchButton?) {
        view?.setOpened(false)
        viewDataBinding.viewSurname.visibility = View.VISIBLE
        updateTitleSaveStatus(!(view?.isOpened() == autoWhiteLightPlanSwitch))
    }

    override fun toggleToOn(view: SwitchButton?) {
        view?.setOpened(true)
        viewDataBinding.viewSurname.visibility = View.GONE
        updateTitleSaveStatus(!(view?.isOpened() == autoWhiteLightPlanSwitch))
    }

    /**
     * Holds a reference to the fragment and writes the picked values straight into its fields. It
     * then sets the save icon from checkHaveModify, refreshes the labels and closes the picker.
     */
    class TimePickListener internal constructor(
        private val isStartTime: Boolean,
        private val owner: AutoWhiteLightPlanFragment
    ) : TimePickerDialog.TimePickerListener {
        override fun onConfirm(time: String, hour: String, min: String) {
            Logger2.info(TAG, "onConfirm Time:$time,hour:$hour,min:$min")
            if (isStartTime) {
                // Picker strings such as "07" are parsed back to ints.
                owner.startHour = hour.parseInt()
                owner.startMinute = min.parseInt()
            } else {
                owner.endHour = hour.parseInt()
                owner.endMinute = min.parseInt()
            }
            if (owner.checkHaveModify()) {
                owner.viewDataBinding.titleWhiteLight.setRightRes(R.drawable.ic_save_enabled)
                owner.viewDataBinding.titleWhiteLight.enableRightIv(true)
            } else {
                owner.viewDataBinding.titleWhiteLight.setRightRes(R.drawable.ic_save_disabled)
                owner.viewDataBinding.titleWhiteLight.enableRightIv(false)
            }
            owner.setRightText()
            owner.pickTimeDialog?.dismiss()
        }

        /**
         * Closing discards the choice, and the time fields keep their previous values.
         */
        override fun onClose() {
            Logger2.info(TAG, "onConfirm close")
            owner.pickTimeDialog?.dismiss()
        }
    }

    companion object {
        private const val TAG: String = "AutoWhiteLightPlanFragment"
        /**
         * The argument keys must match the ones read in initData.
         */
        fun newInstance(contact: Contact?, isApConnect: Boolean): AutoWhiteLightPlanFragment {
            val args = Bundle().apply {
                putSerializable("put_contact", contact)
                putBoolean("iot_ap_connect", isApConnect)
            }

            return AutoWhiteLightPlanFragment().apply {
                arguments = args
            }

        }
    }
}
