/*
 * Edits the time and on/off action of one numbered white-light plan for a device, then saves it.
 * initData reads the arguments written by newInstance into the fields, and only then calls
 * initView, which builds the wheels and check boxes from those fields. The wheel and check box
 * listeners keep selectHour, selectMin and isOpen current. The save button checks the chosen time
 * against the enabled plans cached in DeviceInfoUtils before calling viewModel.setPlan. The
 * setPlanEvent observer closes the loading dialog, then either shows the error or broadcasts
 * MODIFY_PLAN_SUCCESS and leaves the screen.
 */
package com.landalia.device_setting.tdevice.lightPlan.addplan

import app.numparse.NumberParser
import android.os.Bundle
import android.widget.CompoundButton
import com.aigestudio.wheelpicker.WheelPicker
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.trash.mvvm.MvvmBaseFragment
import com.landalia.res_shared.R
import com.prinodex.impl_main.R.id as IdResources
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.FragmentAddLightPlanBinding
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import errors.ErrorStringUtils
import app.skin.ThemeColor
import app.toast.Toaster
import app.utils.DensityUtils
import logging.Logger2

class AddLightPlanFragment : MvvmBaseFragment<FragmentAddLightPlanBinding, AddLightPlanViewModel>(),
    WheelPicker.OnItemSelectedListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * 设备id
     */
    private var deviceId: String? = null

    /**
     * 选择的小时
     */
    private var selectHour = 0

    /**
     * 选择的分钟
     */
    private var selectMin = 0

    /**
     * 是否选择开灯
     */
    private var isOpen = false

    /**
     * True when editing an existing plan. It lets the plan keep its own saved time, and it closes
     * the screen without writing when nothing changed.
     */
    private var isModify = false

    private var contact: Contact? = null

    /**
     * Passed to setPlan as isAP, where it chooses which JSON body is written to the device.
     */
    private var isApSetting = false

    /**
     * Plan slot index, used both for the cache lookup and for setPlan. getPlanPath maps only 1 to
     * 6 to a property path.
     */
    private var planType = 0

    /**
     * Pads to two digits, so 7 becomes "07" and 12 stays "12". The picker entries and the indexOf
     * lookups below depend on this format.
     */
    private fun getTime(data: Int): String {
        val result: String
        result = if (data < 10) {
            "0$data"
        } else {
            "$data"
        }
        return result
    }

    /**
     * The states are set before the listeners are attached, so these first assignments are not
     * handled by onCheckedChanged.
     */
    private fun initCheckBox() {
        viewDataBinding.cbOpen.isChecked = isOpen
        viewDataBinding.cbClose.isChecked = !isOpen
        viewDataBinding.cbClose.setOnCheckedChangeListener(this)
        viewDataBinding.cbOpen.setOnCheckedChangeListener(this)
    }


    /**
     * Each list index equals its value, so position 5 holds "05". onItemSelected relies on this
     * when it stores the position as the hour or minute.
     */
    private fun initPickView() {
        val minList = mutableListOf<String>()
        val hrList = mutableListOf<String>()
        for (i in 0 until 24) {
            hrList.add(getTime(i))
        }
        for (i in 0 until 60) {
            minList.add(getTime(i))
        }
        // Uses the skin colour when theming is enabled; otherwise it uses the default theme colour
        // resource.
        val color = if (ThemeColor.isEnabled()) {
            ThemeColor.getThemeColor()
        } else
            AppBuildInfo.application.resources.getColor(R.color.default_theme_color)
        viewDataBinding.pickerHour.data = hrList
        viewDataBinding.pickerMin.data = minList
        viewDataBinding.pickerHour.selectedItemTextColor = color
        viewDataBinding.pickerHour.visibleItemCount = 5
        viewDataBinding.pickerHour.isCyclic = true
        viewDataBinding.pickerHour.itemTextSize =
            DensityUtils.sp2px(AppBuildInfo.application, 30f)
        viewDataBinding.pickerHour.setSameWidth(false)
        viewDataBinding.pickerHour.isCurved = true
        viewDataBinding.pickerHour.setAtmospheric(true)
        viewDataBinding.pickerMin.selectedItemTextColor = color
        viewDataBinding.pickerMin.visibleItemCount = 5
        viewDataBinding.pickerMin.isCyclic = true
        viewDataBinding.pickerMin.itemTextSize =
            DensityUtils.sp2px(AppBuildInfo.application, 30f)
        viewDataBinding.pickerMin.setSameWidth(false)
        viewDataBinding.pickerMin.isCurved = true
        viewDataBinding.pickerMin.setAtmospheric(true)

        // When a cached plan exists for this slot, the wheels start at its time. selectHour and
        // selectMin are set too, so saving without scrolling keeps that time.
        if (deviceId != null) {
            val plan = DeviceInfoUtils.getInstance().getLightPlanByIndex(deviceId!!, planType)
            if (plan != null) {
                val calender = plan.planTime
                selectHour = calender.hour
                val hour = selectHour
                selectMin = calender.minute
                val minute = selectMin
                val hourStr = getTime(hour)
                val minStr = getTime(minute)
                viewDataBinding.pickerHour.setSelectedItemPosition(hrList.indexOf(hourStr), false)
                viewDataBinding.pickerMin.setSelectedItemPosition(minList.indexOf(minStr), false)
                viewDataBinding.pickerHour.setMaximumWidthTextPosition(
                    hrList.indexOf(
                        hourStr
                    )
                )
                viewDataBinding.pickerMin.setMaximumWidthTextPosition(minList.indexOf(minStr))

            }
        }
        // The listeners are attached only after the initial positions are set.
        viewDataBinding.pickerHour.setOnItemSelectedListener(this)
        viewDataBinding.pickerMin.setOnItemSelectedListener(this)
    }


    private fun initView() {
        viewDataBinding.title.tvSetting.text = getString(R.string.light_plan_title)
        viewDataBinding.title.tvRight.text = getString(R.string.save)
        initPickView()
        initCheckBox()
        viewDataBinding.title.backBtn.setOnClickListener {
            pop()
        }
        viewDataBinding.title.tvRight.setOnClickListener {
            // planType is a non-null Int, so this returns only when deviceId is null.
            if (listOf(deviceId, planType).filterNotNull().size != 2) {
                return@setOnClickListener
            }
            // Example: the plan is saved at 07:30, on. Picking 08:00 while another enabled plan
            // uses 08:00 shows a toast and stays on the screen. Keeping 07:30, which matches this
            // plan itself if it is enabled, with the action unchanged simply closes the screen.
            // Changing only the action goes on to the write.
            if (isModify) {
                val lightPlanSlot = DeviceInfoUtils.getInstance().getLightPlanByIndex(deviceId!!, planType)
                if (lightPlanSlot != null) {
                    Logger2.info(TAG, "selectHour:$selectHour" + ",thisHour:" + lightPlanSlot.planTime.hour +
                            ",selectMin:" + selectMin + ",thisMin:" + lightPlanSlot.planTime.minute)
                    if (isHaveSetTime()) {
                        if (selectHour != lightPlanSlot.planTime.hour || selectMin != lightPlanSlot.planTime.minute) {
                            Toaster.showShortResAlt(R.string.plan_time_already_set)
                            return@setOnClickListener
                        } else {
                            val lightOn = lightPlanSlot.openLight == 1
                            // This is equivalent to lightOn == isOpen.
                            if (lightOn && isOpen || !lightOn && !isOpen) { // 未做更改
                                pop()
                                return@setOnClickListener
                            }
                        }
                    }
                }
            } else {
                // For a new plan, any enabled plan at the same hour and minute blocks the save.
                if (isHaveSetTime()) {
                    Toaster.showShortResAlt(R.string.plan_time_already_set)
                    return@setOnClickListener
                }
            }
            // 请求发送数据
            showLoadingDialog()
            viewModel.setPlan(deviceId!!, planType, selectHour, selectMin, isOpen, isApSetting)
        }
    }

    /**
     * 相同时间
     */
    private fun isHaveSetTime(): Boolean {
        // Returns true on the first enabled plan whose hour and minute both match the selection.
        // It returns false when deviceId is null or no plan is enabled. When the plan being edited
        // is enabled, it is also included in the scan.
        if (deviceId != null) {
            val list = DeviceInfoUtils.getInstance().getEnabledLightPlans(deviceId!!)
            for (keyInfo in list) {
                if (selectHour == keyInfo.planTime.hour && selectMin == keyInfo.planTime.minute
                ) {
                    return true
                }
            }
        }
        return false
    }

    override fun getLayoutId(): Int = layout.fragment_add_light_plan

    /**
     * The arguments must hold a Contact under "put_contact", otherwise the cast fails. Missing
     * flags default to open, not modify and not AP, and a missing plan type becomes 0.
     */
    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            contact = bundle.getSerializable("put_contact") as Contact
            deviceId = contact!!.contactId
            planType = bundle.getInt("iot_white_light_plan_type")
            isOpen = bundle.getBoolean("iot_light_open_close", true)
            isModify = bundle.getBoolean("iot_modify_white_light", false)
            isApSetting = bundle.getBoolean("iot_ap_connect", false)
        }
        initView()
    }

    override fun getViewModelClass(): Class<AddLightPlanViewModel> =
        AddLightPlanViewModel::class.java

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        // The position is stored directly as the value, which is valid because of how initPickView
        // fills the lists. Other pickers are ignored.
        if (picker?.id == IdResources.wheelPicker_hour) {
            selectHour = position
        } else if (picker?.id == IdResources.wheelPicker_min) {
            selectMin = position
        }
    }

    override fun initLiveData() {
        super.initLiveData()
        viewModel.setPlanEvent.observe(this) {
            dismissLoadingDialog()
            // Any value other than the one PlanSetCallback.onSuccess posts is treated as an error
            // code from onFailure.
            if (NumberParser.parseInt("0") != it) {
                ErrorStringUtils.showErrorToast(it.toString())
            } else {
                // Posts a null payload; subscribers use this event only as a signal that a plan
                // changed.
                LiveEventBus.get<Any>(MODIFY_PLAN_SUCCESS).post(null)
                pop()
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting isChecked on the other box in code fires this listener again, but the button is
        // not pressed then, so the change is ignored and the two boxes do not bounce back and
        // forth. Example: unchecking cb_open sets isOpen to false and checks cb_close.
        if (buttonView.isPressed) {
            when (buttonView.id) {
                IdResources.cb_open -> {
                    isOpen = isChecked
                    viewDataBinding.cbClose.isChecked = !isChecked
                }
                IdResources.cb_close -> {
                    isOpen = !isChecked
                    viewDataBinding.cbOpen.isChecked = isOpen
                }
            }
        }

    }

    companion object {
        private const val TAG = "AddLightPlanFragment"
        /**
         * Event key posted on LiveEventBus after a successful save.
         */
        const val MODIFY_PLAN_SUCCESS = "modify_plan_success"
        /**
         * The bundle keys here must match the ones read in initData.
         */
        fun newInstance(
            contact: Contact,
            planType: Int,
            isOpen: Boolean,
            isModify: Boolean,
            isAPState: Boolean
        ): AddLightPlanFragment {
            val bundle = Bundle()
            bundle.putSerializable("put_contact", contact)
            bundle.putInt("iot_white_light_plan_type", planType)
            bundle.putBoolean("iot_light_open_close", isOpen)
            bundle.putBoolean("iot_modify_white_light", isModify)
            bundle.putBoolean("iot_ap_connect", isAPState)
            val addLightPlanFragment = AddLightPlanFragment()
            addLightPlanFragment.arguments = bundle
            return addLightPlanFragment
        }
    }
}
