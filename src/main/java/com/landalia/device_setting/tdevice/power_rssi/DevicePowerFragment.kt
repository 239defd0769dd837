/*
 * Shows one device's battery level, charging state, wake and alarm statistics and a signal chart.
 * create stores the device id in the arguments, onParseParams reads it back, and initView fills
 * the battery and charging views. initData and the two tab clicks call getChartData, which asks
 * the view model for data. Results come back through the observers set in initLiveData: success
 * fills the statistics, an exception swaps in the network-error panel, a statistics value sets up
 * the chart, and state 2 shows the loading dialog.
 */
package com.landalia.device_setting.tdevice.power_rssi

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.skin.ThemeColor
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R as RR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentPowerBinding

class DevicePowerFragment : ABaseMonitorFragment<FragmentPowerBinding, DevicePowerRssiViewModel>() {
    /**
     * Null until onParseParams runs. While it is null, initView skips the battery setup and
     * getChartData sends no request.
     */
    private var mDeviceId: String? = null
    override val layoutId: Int get() {
        return R.layout.fragment_power
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return DevicePowerRssiViewModel::class.java as Class<T>
    }

    /**
     * Falls back to an empty id when none was parsed, so the return value is never null.
     */
    override fun getCurrentDeviceId(): String {
        return mDeviceId ?: ""
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // The key must match the one written in create.
        mDeviceId = bundle?.getString("monitor_device_id")
    }

    override fun initData() {
        super.initData()
        // The first load uses the defaults (isAlarm true, isSevenDays false), which is the same
        // request the hour tab sends.
        getChartData()
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        // The battery text is the current_battery label followed by the value the view model
        // returns for this id.
        if (activity != null) {
            mDeviceId?.let { iotId ->
                val powerText = getString(RR.string.current_battery) + mFgViewModel.getDeviceBattery(iotId)
                mViewBinding.tvCurrentState.text = powerText
                mViewBinding.tvChargingState.visibility = if (mFgViewModel.isCharging(iotId)) View.VISIBLE else View.GONE
                mViewBinding.lvCharging.visibility = if (mFgViewModel.isCharging(iotId)) View.VISIBLE else View.GONE
            }
        }

        // 设置颜色
        val background = DynamicSkinHelper.createRoundedBackground(
            ThemeColor.getThemeColor(),
            2,
            ThemeColor.getThemeColor()
        )
        // Both underlines use the same rounded drawable in the theme color. Only their visibility
        // shows which tab is selected.
        mViewBinding.viewSystemLine.background = background
        mViewBinding.viewActiveLine.background = background
        initListener()

    }


    private fun initListener() {
        val activity = activity ?: return
        // The hour tab highlights its own label and shows its underline. The other underline is
        // set to INVISIBLE, not GONE, so it keeps its layout space. It then requests the alarm
        // (non-seven-day) data.
        mViewBinding.clHourLayout.setOnClickListener {
            mViewBinding.tvSysMsg.setTextColor(
                ContextCompat.getColor(activity, RR.color.text_selected)
            )
            mViewBinding.viewSystemLine.visibility = View.VISIBLE
            mViewBinding.tvActiveMsg.setTextColor(
                ContextCompat.getColor(activity, RR.color.text_unselected)
            )
            mViewBinding.viewActiveLine.visibility = View.INVISIBLE
            getChartData(true, false)
        }
        // The week tab mirrors the hour tab but requests seven-day data with isAlarm false.
        mViewBinding.clWeekLayout.setOnClickListener {
            mViewBinding.tvActiveMsg.setTextColor(
                ContextCompat.getColor(activity, RR.color.text_selected)
            )
            mViewBinding.viewActiveLine.visibility = View.VISIBLE
            mViewBinding.tvSysMsg.setTextColor(
                ContextCompat.getColor(activity, RR.color.text_unselected)
            )
            mViewBinding.viewSystemLine.visibility = View.INVISIBLE
            getChartData(isAlarm = false, isSevenDays = true)
        }

        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View?) {
                pop()
            }

            // The right title button has no action.
            override fun onRightClick(view: View?) {
            }
        })
    }


    /**
     * Does nothing when the fragment is detached or the activity is finishing. An IotBaseActivity
     * uses its own popFragment; any other activity pops its fragment back stack.
     */
    fun pop() {
        val act = activity
        if (act == null || act.isFinishing) {
            return
        } else {
            if (act is IotBaseActivity<*>) {
                act.popFragment()
            } else {
                act.supportFragmentManager.popBackStack()
            }
        }
    }


    private fun getChartData(isAlarm: Boolean = true, isSevenDays: Boolean = false) {
        mDeviceId?.let {
            // The second argument is always true from this fragment. Only the alarm and seven-day
            // flags vary between calls.
            mFgViewModel.getDeviceBatterySignal(it,true, isAlarm, isSevenDays)
        }
    }

    override fun initLiveData(viewModel: DevicePowerRssiViewModel, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mFgViewModel.devicePowerRssiLiveData.observe(this) {
            // Null values are ignored.
            it ?: return@observe
            // The panels are restored only when the error panel is showing. A success after a
            // failure undoes what the exception observer hid, and the charging views are
            // recomputed rather than simply reshown.
            if (mViewBinding.clNetworkError.visibility == View.VISIBLE){
               mViewBinding.clNetworkError.visibility = View.GONE
               mViewBinding.clChargLayout.visibility = View.VISIBLE
                mViewBinding.tvCurrentState.visibility = View.VISIBLE
                mDeviceId?.let {iotId->
                    mViewBinding.tvChargingState.visibility = if (mFgViewModel.isCharging(iotId)) View.VISIBLE else View.GONE
                    mViewBinding.lvCharging.visibility = if (mFgViewModel.isCharging(iotId))  View.VISIBLE else View.GONE
                }
           }

            // Formatting needs a context, so the three texts are left unchanged while the fragment
            // is detached.
            activity?.let { context ->
                mViewBinding.tvTotalWakeTime.text = mFgViewModel.timeToMMSS(it.wakUpTime, context)
                mViewBinding.tvAlarmTime.text = mFgViewModel.timeToMMSS(it.alarmTime, context)
                mViewBinding.tvAlarmCounts.text = mFgViewModel.getResultToTimes(it.alarmCount, context)
            }
            // Only alarmIgnore == 0 keeps the alarm rows. For example, alarmIgnore = 1 sets all
            // five views below to GONE.
            val visible = it.alarmIgnore == 0
            mViewBinding.tvAlarmTime.visibility = if (visible) View.VISIBLE else View.GONE
            mViewBinding.tvAlarmCounts.visibility = if (visible) View.VISIBLE else View.GONE
            mViewBinding.tvAlarmTimeHint.visibility = if (visible) View.VISIBLE else View.GONE
            mViewBinding.tvAlarmCountsHint.visibility = if (visible) View.VISIBLE else View.GONE
            mViewBinding.lineTotalWakeTime.visibility = if (visible) View.VISIBLE else View.GONE

        }

        // 异常
        mFgViewModel.devicePowerRssiExceptionLiveData.observe(this) {
            it ?: return@observe
            // This check makes repeated exceptions no-ops once the error panel is up.
            if (mViewBinding.clNetworkError.visibility != View.VISIBLE) {
                mViewBinding.clNetworkError.visibility = View.VISIBLE
                mViewBinding.clChargLayout.visibility = View.GONE
                mViewBinding.tvCurrentState.visibility = View.GONE
                mViewBinding.lvCharging.visibility = View.GONE
                mViewBinding.tvChargingState.visibility = View.GONE
            }
        }

        mFgViewModel.devicePowerRssiStatisticsLiveData.observe(this) {
            // A null statistics value throws here.
            mViewBinding.lcRssiChart.setChartConfig(it!!)
        }

        mFgViewModel.loadDialogState.observe(this) {
            // Only the value 2 shows the loading dialog; every other value dismisses it.
            if (it == 2) {
                baseShowLoading()
            } else {
                baseDismissLoading()
            }
        }

    }

    companion object {
        /**
         * Builds the fragment with the id under the key that onParseParams reads.
         */
        fun create(deviceId: String): DevicePowerFragment {
            val bundle = Bundle()
            bundle.putSerializable("monitor_device_id", deviceId)
            val fragment = DevicePowerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Lets Java callers invoke newInstance without the Companion reference. It behaves the
         * same as create.
         */
        @JvmStatic
        fun newInstance(deviceId: String): DevicePowerFragment {
            return create(deviceId)
        }
    }
}
