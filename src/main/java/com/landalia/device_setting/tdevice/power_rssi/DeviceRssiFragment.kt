/*
 * Shows one device's signal quality, latest speed-test bandwidth and a signal chart that switches
 * between hourly and weekly views, with DevicePowerRssiViewModel doing the data work. The device
 * id arrives in the arguments under "monitor_device_id", is read in onParseParams, and gates every
 * load, test and status update. initLiveData observes chart statistics and speed-test results,
 * initView fills the status from the view model and the cached last result, and initListener wires
 * the test button, the two tabs and the back action. ImageSeeCache keeps the last bandwidth and
 * the test click time per device, so a reopened screen shows the earlier result.
 */
package com.landalia.device_setting.tdevice.power_rssi

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.landalia.impl_monitor.ui.fragment.ABaseMonitorFragment
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.FragmentRssiBinding
import app.playback.ImageSeeCache
import app.skin.ThemeColor
import app.toast.Toaster
import logging.Logger2

/**
 * 设备信号强度界面
 */
class DeviceRssiFragment: ABaseMonitorFragment<FragmentRssiBinding, DevicePowerRssiViewModel>() {

    /**
     * When null, the `?.also` guards skip chart loading, the speed test and status text.
     */
    private var mDeviceId: String? = null
    /**
     * Set true by the hour tab and false by the week tab.
     */
    private var mTimeTypeHour = true
    /**
     * True after a test starts here, or when the view model says testing is not clickable; for 4G
     * devices it blocks another test.
     */
    private var isTestSpeed = false

    override val layoutId: Int get() = com.prinodex.impl_main.R.layout.fragment_rssi

    override fun initData() {
        super.initData()
        // Default arguments request the hourly view, matching the hour tab's starting highlight.
        getChartData()
    }

    override fun initLiveData(viewModel: DevicePowerRssiViewModel, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mFgViewModel.devicePowerRssiStatisticsLiveData.observe(this) {
            // The `!!` throws if the LiveData ever emits null.
            mViewBinding.lcRssiChart.setChartConfig(it!!)
        }

        mFgViewModel.devSpeedTestResultLD.observe(this) { result ->
            Logger2.info(
                TAG,
                "onRecvDeviceSpeed: lostCnt: ${result?.lostCnt}, bandWidth: ${result?.bandWidth}, totalCnt: ${result?.totalCnt}, lostPer: ${result?.lostPer}, jitter: ${result?.jitter}"
            )
            // Result fields are read with safe calls, so a null result still passes a null
            // bandwidth to getCurrentBandwidth.
            mDeviceId?.also {
                val bandWidth = String.format("%d%s", mFgViewModel.getCurrentBandwidth(result?.bandWidth), getString(
                    R.string.wr))
                // The view reset is posted to the UI thread; if the activity is gone, no view
                // changes, but the cache write below still runs.
                activity?.runOnUiThread {
                    mViewBinding.tvRssi.text = bandWidth
                    // Re-enables the button that the click handler disabled while the test ran.
                    mViewBinding.tvRssiTest.isEnabled = true
                    mViewBinding.ivRssiLoading.cancelAnimation()
                    mViewBinding.ivRssiLoading.progress = 0f
                    mViewBinding.tvRssiTest.isSelected = true
                    mViewBinding.tvRssiTest.requestLayout()
                    mViewBinding.tvRssiTest.text = getString(R.string.ne)
                    val status = getString(R.string.ge) + mFgViewModel.getRssiQuality(it)
                    mViewBinding.tvCurrentState.text = status
                }
                // Caches the converted bandwidth so initView can show it when the screen is opened
                // again.
                ImageSeeCache.instance.setTestSpeedResult(it, mFgViewModel.getCurrentBandwidth(result?.bandWidth))
            }
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        activity?.run {
            mDeviceId?.also {
                val status = getString(R.string.ge) + mFgViewModel.getRssiQuality(it)
                mViewBinding.tvCurrentState.text = status
                mViewBinding.tvTestTime.text = mFgViewModel.getSpeedTime(this, it)
                // The button's selected state is the inverse of getCanClickTestSpeed, and
                // isTestSpeed mirrors that same answer.
                mViewBinding.tvRssiTest.isSelected = !mFgViewModel.getCanClickTestSpeed(it)
                mViewBinding.tvRssiTest.requestLayout()
                isTestSpeed = !mFgViewModel.getCanClickTestSpeed(it)
                val rate = ImageSeeCache.instance.getTestSpeedResult(it)
                // The `%d` conversion needs an integral value from the cache.
                val rateStr = String.format("%d%s", rate, getString(R.string.wr))

                mViewBinding.tvRssi.text = rateStr
                mViewBinding.clTestRssiLayout.visibility = View.GONE
            }
        }
        // One drawable instance serves as the background of both tab underline views.
        val roundedBackground = DynamicSkinHelper.createRoundedBackground(
            ThemeColor.getThemeColor(),
            2,
            ThemeColor.getThemeColor()
        )
        mViewBinding.viewSystemLine.setBackground(roundedBackground)
        mViewBinding.viewActiveLine.setBackground(roundedBackground)

        initListener()
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)
        // This key matches the one written by newInstance.
        mDeviceId = bundle?.getString("monitor_device_id")
    }

    private fun getChartData(isHour: Boolean = true, isWeek: Boolean = false) {
        mDeviceId?.also {
            mFgViewModel.getDeviceBatterySignal(it, false, isHour, isWeek)
        }
    }

    private fun initListener() {
        activity?.run {
            mViewBinding.tvRssiTest.setOnClickListener {
                mDeviceId?.also {
                    // Only a 4G device that already has a test in progress or completed is
                    // refused; other devices can test again.
                    if (isTestSpeed && mFgViewModel.is4GDevice(it)) {
                        Toaster.showShortRes(R.string.pe)
                        return@setOnClickListener
                    }
                    // The button stays disabled with the loading animation running until the
                    // result observer resets it.
                    isTestSpeed = true
                    mViewBinding.tvRssiTest.isSelected = false
                    mViewBinding.tvRssiTest.isEnabled = false
                    mViewBinding.tvRssiTest.requestLayout()
                    mViewBinding.ivRssiLoading.playAnimation()
                    // Shows a placeholder in bold while the test runs.
                    mViewBinding.tvRssi.text = getString(R.string.oe)
                    mViewBinding.tvRssi.setTextColor(ContextCompat.getColor(this, R.color.O))
                    mViewBinding.tvRssi.setTypeface(null, Typeface.BOLD)
                    // Records the click time in the shared cache before the test request is sent.
                    ImageSeeCache.instance.setClickTestSpeed(it, System.currentTimeMillis())
                    mFgViewModel.startDeviceSpeed(it)
                }
            }

            mViewBinding.clHourLayout.setOnClickListener {
                mViewBinding.tvSysMsg.setTextColor(ContextCompat.getColor(this, R.color.O))
                mViewBinding.viewSystemLine.visibility = View.VISIBLE
                mViewBinding.tvActiveMsg.setTextColor(ContextCompat.getColor(this, R.color.p))
                mViewBinding.viewActiveLine.visibility = View.INVISIBLE
                // The hour tab gets the highlight colour and a visible underline, while the week
                // tab is dimmed and its underline hidden but still taking space.
                mTimeTypeHour = true
                getChartData(isHour = true, isWeek = false)
            }

            mViewBinding.clWeekLayout.setOnClickListener {
                mViewBinding.tvActiveMsg.setTextColor(ContextCompat.getColor(this, R.color.O))
                mViewBinding.viewActiveLine.visibility = View.VISIBLE
                mViewBinding.tvSysMsg.setTextColor(ContextCompat.getColor(this, R.color.p))
                mViewBinding.viewSystemLine.visibility = View.INVISIBLE
                mTimeTypeHour = false
                getChartData(isHour = false, isWeek = true)
            }

            mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(view: View?) {
                    pop()
                }

                override fun onRightClick(view: View?) {
                }
            })
        }
    }

    fun pop() {
        activity?.run {
            // Skips popping while the activity is finishing.
            if (!isFinishing) {
                if (this is IotBaseActivity<*>) {
                    // IotBaseActivity hosts handle their own fragment stack; other hosts pop the
                    // support back stack.
                    popFragment()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun getCurrentDeviceId(): String {
        // Returns an empty string when no id was passed.
        return mDeviceId ?: ""
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: it always returns the same class, whatever T the caller asks for.
        return DevicePowerRssiViewModel::class.java as Class<T>
    }

    companion object {
        const val TAG = "DeviceRssiFragment"

        @JvmStatic
        fun newInstance(deviceId: String): DeviceRssiFragment {
            val bundle = Bundle().apply {
                // Stored as Serializable but read with getString, which works because the value is
                // a String.
                putSerializable("monitor_device_id", deviceId)
            }
            val fragment = DeviceRssiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
