/*
 * Lets the user edit a device's scheduled off period: an on/off switch, a start and an end time,
 * and a seven-day selection. All of this state lives in DevOffVM. Taps and picker results go to
 * view-model setters, and LiveData observers then redraw the switch, the enabled state of the
 * controls, the time labels and the title's save icon. initData reads the week adapter that
 * initView creates, so if initData ran first the week checks would be skipped. When isEnableLD is
 * true, leaving the screen first asks for confirmation.
 */
package com.landalia.device_setting.tdevice.turnon_off

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.common.CommonDialog
import com.landalia.device_setting.SwitchButton
import com.landalia.device_setting.tdevice.timeprotect.adapter.WeekAdapter
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.dp
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R as MainR
import com.prinodex.impl_main.databinding.FragmentTimeOnOffBinding
import ui.timepicker.TimePickerDialog
import app.numparse.parseInt
import app.playback.WeekDay
import app.app.AppBuildInfo
import app.bits.BitUtils

class DevOffFragment : ABaseMVVMDBFragment<FragmentTimeOnOffBinding, DevOffVM>() {
    companion object {
        private const val KEY_DEVICE_ID = "key_device_id"
        /**
         * The id travels in the arguments bundle so that onParseParams can read it back under the
         * same key.
         */
        fun newInstance(deviceId: String): DevOffFragment{
            return DevOffFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_DEVICE_ID, deviceId)
                arguments = bundle
            }
        }
        /**
         * These are the adapter row positions, 0 to 6, that getWeekName turns into day names. The
         * same position is the bit index read from weekSelect.
         */
        private const val SUNDAY = 0
        private const val MONDAY = 1
        private const val TUESDAY = 2
        private const val WEDNESDAY = 3
        private const val THURSDAY = 4
        private const val FRIDAY = 5
        private const val SATURDAY = 6
    }

    private var deviceId : String? = null

    private var notSaveDialog: CommonDialog? = null
    private var pickTimeDialog: TimePickerDialog? = null

    private var weekAdapter: WeekAdapter? = null

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // This is left null when there are no arguments or no id; initData then passes an empty
        // string.
        deviceId = bundle?.getString(KEY_DEVICE_ID)
    }

    override val layoutId: Int get() {
        return MainR.layout.fragment_time_on_off
    }

    override fun initData() {
        super.initData()
        mFgViewModel.initData(deviceId?:"")
        // 初始化星期数据
        mFgViewModel.weekSelect.value?.let { weekSelect ->
            val rvData = weekAdapter?.data
            // Row i is checked exactly when BitUtils.getBit(weekSelect, i) returns 1. The same
            // list is then handed back so the adapter redraws.
            rvData?.let {
                for (i in rvData.indices) {
                    val weekDay = rvData[i]
                    weekDay.setChecked(BitUtils.getBit(weekSelect, i) == 1)
                }
                weekAdapter?.setNewData(rvData)
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.tvTitle.setTitleText(AppBuildInfo.application.getString(R.string.dev_off_title))
        // The save icon starts unselected, and the isEnableLD observer updates it after that.
        mViewBinding.tvTitle.selectRightIv(false)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object: GwCommonTitleView.TitleClickListener{
            override fun onLeftClick(view: View?) {
                onBackPressed()
            }

            override fun onRightClick(view: View?) {
                mFgViewModel.saveTimeSwitchParmVal()
            }
        })

        mViewBinding.svSwitch.setOnStateChangedListener(object: SwitchButton.OnStateChangedListener{
            override fun toggleToOff(button: SwitchButton?) {
                // Toggling only changes offStatus; the offStatus observer then dims or enables the
                // time rows and the week list.
                mFgViewModel.setOffStatus(false)

            }

            override fun toggleToOn(button: SwitchButton?) {
                mFgViewModel.setOffStatus(true)

            }

        })

        mViewBinding.llStartTime.setOnClickListener {
            showPickTimeDialog(true)
        }

        mViewBinding.llEndTime.setOnClickListener {
            showPickTimeDialog(false)
        }

        // ————————————————————————————星期列表————————————————————————————-
        weekAdapter = WeekAdapter(MainR.layout.item_week)

        val rvData = ArrayList<WeekDay>()
        // Seven rows, one for each position 0 to 6, named through getWeekName.
        for (i in 0 until 7) {
            rvData.add(WeekDay(getWeekName(i), 0))
        }
        mViewBinding.rvWeek.adapter = weekAdapter
        DynamicSkinHelper.installSkinListener(mViewBinding.rvWeek)
        weekAdapter?.setNewData(rvData)
        mViewBinding.rvWeek.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvWeek.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(mViewBinding.rvWeek.context.getColor(R.color.color_divider))
                .setDividerHeight(1.dp)
                .build()
        )
        // The adapter asks this on demand, so rows can only be used while offStatus is true.
        weekAdapter?.setEnableListener {
            mFgViewModel.offStatus.value == true
        }
        weekAdapter?.setCheckedChangeListener { nPosition, isChecked ->
            if (mFgViewModel.offStatus.value == true){
                mFgViewModel.setWeekSelect(nPosition, isChecked)
            }
        }
    }

    /**
     * Any position outside 0 to 6 gets an empty name.
     */
    private fun getWeekName(position: Int): String {
        return when (position) {
            SUNDAY -> getString(R.string.week_sunday)
            MONDAY -> getString(R.string.week_monday)
            TUESDAY -> getString(R.string.week_tuesday)
            WEDNESDAY -> getString(R.string.week_wednesday)
            THURSDAY -> getString(R.string.week_thursday)
            FRIDAY -> getString(R.string.week_friday)
            SATURDAY -> getString(R.string.week_saturday)
            else -> ""
        }
    }

    override fun initLiveData(viewModel: DevOffVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)

        mFgViewModel.offStatus.observe(this) {
            // The !! throws if offStatus ever emits null.
            mViewBinding.svSwitch.setOpened(it!!)
            // While the switch is off, the controls are disabled and drawn at half opacity.
            val alphaF = if (it) 1f else 0.5f
            mViewBinding.llStartTime.alpha = alphaF
            mViewBinding.llStartTime.isEnabled = it
            mViewBinding.llEndTime.alpha = alphaF
            mViewBinding.llEndTime.isEnabled = it
            mViewBinding.rvWeek.alpha = alphaF
            mViewBinding.rvWeek.isEnabled = it
        }
        // Both time observers share one renderer, which writes nothing until startTime and endTime
        // are both non-null.
        mFgViewModel.startTime.observe(this) {
            setStartEndTime()
        }
        mFgViewModel.endTime.observe(this) {
            setStartEndTime()
        }
        // loadingDialogLD works as a one-shot signal: after true or false is handled, it is reset
        // to null so the same request is not acted on twice, and null itself is ignored.
        mFgViewModel.loadingDialogLD.observe(this) {
            if (it == true){
                mFgViewModel.loadingDialogLD.postValue(null)
                baseShowLoading()
            }else if (it == false){
                mFgViewModel.loadingDialogLD.postValue(null)
                baseDismissLoading()
            }
        }
        mFgViewModel.isEnableLD.observe(
            this
        ) {
            // The same flag that selects the save icon also decides whether back shows the
            // not-saved dialog.
            mViewBinding.tvTitle.selectRightIv(it!!)

        }
    }

    /**
     * 设置开始时间和结束时间
     */
    private fun setStartEndTime() {
        mFgViewModel.startTime.value?.let { startTime ->
            mFgViewModel.endTime.value?.let { endTime ->
                mViewBinding.tvStartTime.text =
                    String.format("%02d:%02d", startTime.hour, startTime.min)
                // The end counts as the same day only when it is strictly later than the start.
                // For example, 08:00 to 17:30 is the same day, 22:00 to 06:30 is the next day, and
                // 08:00 to 08:00 is also the next day.
                val diffDay = if (endTime.hour >= startTime.hour &&
                    (endTime.hour != startTime.hour || endTime.min > startTime.min)){
                    getString(R.string.same_day)
                }else{
                    getString(R.string.next_day)
                }
                mViewBinding.tvEndTime.text =
                    "$diffDay " + String.format("%02d:%02d", endTime.hour, endTime.min)

            }
        }
    }

    /**
     * This is an unchecked cast of DevOffVM's class to the caller's type T.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> =DevOffVM::class.java as Class<T>

    /**
     * With isEnableLD true, leaving waits for the dialog's confirm button; otherwise the screen
     * leaves at once.
     */
    override fun onBackPressed() {
        if (mFgViewModel.isEnableLD.value == true) {
            showNotSaveDialog()
        } else pop()
    }

    override fun interceptBack(): Boolean {
        return true
    }

    /**
     * If the activity's fragment manager holds more than one fragment, the back stack is popped;
     * otherwise the activity finishes. If the fragment list cannot be read, the activity also
     * finishes.
     */
    private fun pop() {
        val backStackNum =
            activity?.supportFragmentManager?.fragments?.size
        backStackNum?.let {
            if (it > 1) {
                activity?.supportFragmentManager?.popBackStack()
            } else {
                activity?.finish()
            }
        } ?: activity?.finish()
    }

    private fun showNotSaveDialog() {
        // The dialog is built once and reused on later back presses.
        if (notSaveDialog == null) {
            notSaveDialog = CommonDialog.Builder(activity)
                .setCompactTitle(true)
                .setMessage(getString(R.string.not_save_tip))
                .setRightButtonText(getString(R.string.confirm))
                .setLeftButtonText(getString(R.string.cancel))
                .create()
            notSaveDialog?.setLeftButtonTextColor(resources.getColor(R.color.color_dialog_left_text))
        }
        // The listener is set again on each call, and its left button adds no action of its own.
        notSaveDialog?.setOnDialogClickListener(object :
            CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {}

            override fun onRightBtnClick() {
                pop()
            }
        })
        // Checking isShowing stops a second show when back is pressed repeatedly.
        if (notSaveDialog?.isShowing == false) notSaveDialog?.show()
    }

    /**
     * 弹出选择时间选择器
     * @param isOnTime Boolean true: 开始时间 false: 结束时间
     */
    private fun showPickTimeDialog(isOnTime: Boolean) {
        // The picker is built lazily, only once, with hours 00 to 23 and minutes 00 to 59 as
        // two-digit strings.
        if (pickTimeDialog == null){
            activity?.let {
                pickTimeDialog = TimePickerDialog.Builder(it)
                    .setTitleRes(R.string.select_time)
                    .setGravity(Gravity.BOTTOM)
                    .build()
                val firstList = ArrayList<String>()
                for (i in 0 until 24) {
                    firstList.add(String.format("%02d", i))
                }
                val secondList = ArrayList<String>()
                for (i in 0 until 60) {
                    secondList.add(String.format("%02d", i))
                }
                pickTimeDialog?.setData(firstList, secondList)
            }
        }
        // The wheels are preset to the current start or end value, depending on which row was
        // tapped.
        pickTimeDialog?.setHour(
            if (isOnTime) String.format("%02d", mFgViewModel.startTime.value?.hour)
            else String.format("%02d", mFgViewModel.endTime.value?.hour)
        )
        pickTimeDialog?.setMin(
            if (isOnTime) String.format("%02d", mFgViewModel.startTime.value?.min)
            else String.format("%02d", mFgViewModel.endTime.value?.min)
        )
        // The listener is replaced on every call, so the picker result goes to whichever field the
        // latest tap chose.
        pickTimeDialog?.setListener(object : TimePickerDialog.TimePickerListener{
            override fun onClose() {
                pickTimeDialog?.dismiss()
            }

            override fun onConfirm(time: String, hour: String, min: String) {
                pickTimeDialog?.dismiss()
                if (isOnTime){
                    // The picked strings are parsed into a TimeBean, which the view model stores;
                    // the time observers then relabel the rows.
                    mFgViewModel.setStartTime(TimeBean(hour.parseInt(), min.parseInt()))
                }else{
                    mFgViewModel.setEndTime(TimeBean(hour.parseInt(), min.parseInt()))
                }
            }
        })
        // Showing only while the picker is hidden prevents stacked pickers from quick repeated
        // taps.
        if (pickTimeDialog?.isShowing == false) {
            pickTimeDialog?.show()
        }
    }

}
