/*
 * A title bar for a monitor screen. On construction it inflates a data-bound layout into itself
 * and wires the back, setting, title and work-mode clicks to nullable callback fields. Its public
 * setters push text, images, colors and visibility into the bound child views. All of them read
 * viewBinding, which is filled during construction, so they work at any time after the view is
 * created. Two methods switch the center title between a monitor layout and an event layout.
 */
package com.landalia.impl_monitor.ui.widget.monitor_title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutMonitorTitleBinding
import com.landalia.t_saas.bean.readonly.BatteryShowType
import com.landalia.widget_battery.BatteryStateView
import com.landalia.widget_common.ktx.setThrottledClickListener

class GwMonitorTitle : ConstraintLayout {
    /**
     * Assigned in initView. Every constructor delegates to the three-argument one, so the binding
     * is always set before any public method can run.
     */
    private lateinit var viewBinding: LayoutMonitorTitleBinding

    /**
     * The callbacks stay null until a setter stores one. A click with a null callback does
     * nothing.
     */
    private var mOnBackListener: (() -> Unit)? = null
    private var mOnTitleClickListener: (() -> Unit)? = null
    private var mOnSettingListener: (() -> Unit)? = null
    private var mOnWorkModeClickListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * This is the only constructor that calls initView, so the layout is inflated exactly once per
     * instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        // With attachToRoot set to true, the inflated layout becomes a child of this
        // ConstraintLayout.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_monitor_title,
            this,
            true
        )
        // Each handler reads its callback field when the click happens, so a setter called later
        // takes effect without rewiring the listener.
        viewBinding.ivBack.setOnClickListener {
            mOnBackListener?.invoke()
        }
        viewBinding.ivSetting.setOnClickListener {
            mOnSettingListener?.invoke()
        }
        // Unlike the other three clicks, the title area uses setThrottledClickListener instead of
        // plain setOnClickListener.
        viewBinding.titleCenter.clTitle.setThrottledClickListener {
            mOnTitleClickListener?.invoke()
        }
        viewBinding.titleCenter.ivWorkMode.setOnClickListener {
            mOnWorkModeClickListener?.invoke()
        }
        viewBinding.titleCenter.rvDeviceIcon.apply {
            // The device icons scroll left to right, not reversed. Their content comes from the
            // adapter passed to setTitleAndDrawableEnd.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    fun setOnTitleClickListener(listener: (() -> Unit)?) {
        mOnTitleClickListener = listener
    }

    fun setBackImage(@DrawableRes resId: Int) {
        viewBinding.ivBack.setImageResource(resId)
    }

    fun setSettingImage(@DrawableRes resId: Int) {
        viewBinding.ivSetting.setImageResource(resId)
    }

    /**
     * A resId of 0 is the default and hides the icon. Any other id shows the icon and sets its
     * image. For example, showWorkMode() hides it, while showWorkMode(R.drawable.x) shows x.
     */
    fun showWorkMode(@DrawableRes resId: Int = 0) {
        if (resId == 0) {
            viewBinding.titleCenter.ivWorkMode.visibility = GONE
        } else {
            viewBinding.titleCenter.ivWorkMode.visibility = VISIBLE
            viewBinding.titleCenter.ivWorkMode.setImageResource(resId)
        }
    }

    fun setWatchNumAndSpeed(watchNum: String, speed: CharSequence) {
        viewBinding.titleCenter.tvWatchSpeed.text = watchNum
        viewBinding.titleCenter.tvSpeed.text = speed
    }

    /**
     * This method takes a resolved color int, while the other color setters take a resource id.
     */
    fun setRootBgColor(@ColorInt color: Int) {
        viewBinding.root.setBackgroundColor(color)
    }

    /**
     * The color resource is resolved through AppBuildInfo.application's resources, not through
     * this view's context.
     */
    fun setTitleColor(@ColorRes colorRes: Int) {
        viewBinding.titleCenter.tvDeviceName.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
    }

    fun setOnBackListener(mOnBackListener: (() -> Unit)?) {
        this.mOnBackListener = mOnBackListener
    }

    fun setOnSettingListener(mOnSettingListener: (() -> Unit)?) {
        this.mOnSettingListener = mOnSettingListener
    }

    fun setDeviceName(deviceName: String) {
        viewBinding.titleCenter.tvDeviceName.text = deviceName
    }

    /**
     * The monitor view and the event view are opposites: exactly one of clBottom and tvEventTitle
     * is visible after either call.
     */
    fun showMonitorView() {
        viewBinding.titleCenter.clBottom.visibility = VISIBLE
        viewBinding.titleCenter.tvEventTitle.visibility = GONE
    }

    fun showEventView() {
        viewBinding.titleCenter.clBottom.visibility = GONE
        viewBinding.titleCenter.tvEventTitle.visibility = VISIBLE
    }

    fun getWorkModeView(): View = viewBinding.titleCenter.ivWorkMode
    fun getSettingView(): View = viewBinding.ivSetting

    fun showDownImage(isShow: Boolean) {
        viewBinding.titleCenter.ivDown.visibility = if (isShow) VISIBLE else GONE
    }

    fun setDownImage(@DrawableRes resId: Int) {
        viewBinding.titleCenter.ivDown.setImageResource(resId)
    }

    fun setOnWorkModeClickListener(listener: () -> Unit) {
        mOnWorkModeClickListener = listener
    }

    /**
     * Passing null clears the image instead of leaving the previous one in place.
     */
    fun setSingleImg(@DrawableRes integer: Int?) {
        if (integer != null) {
            viewBinding.titleCenter.ivSingle.setImageResource(integer)
        } else {
            viewBinding.titleCenter.ivSingle.setImageDrawable(null)
        }
    }

    fun setWatchImg(@DrawableRes resId: Int) {
        ContextCompat.getDrawable(context, resId)?.apply {
            // setCompoundDrawables draws nothing unless bounds are set, so bounds come from the
            // drawable's minimum size. If getDrawable returns null, the text view is left
            // unchanged.
            setBounds(0, 0, minimumWidth, minimumHeight)
            viewBinding.titleCenter.tvWatchSpeed.setCompoundDrawables(this, null, null, null)
        }
    }

    /**
     * One color resource is applied to the watch count, the speed and the tvKb label together.
     */
    fun setWatchColor(@ColorRes colorRes: Int) {
        viewBinding.titleCenter.tvWatchSpeed.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
        viewBinding.titleCenter.tvSpeed.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
        viewBinding.titleCenter.tvSpeed.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
        viewBinding.titleCenter.tvKb.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
    }

    /**
     * Returns the text color of tvWatchSpeed, which setWatchColor sets.
     */
    fun getWatchColor(): Int {
        return viewBinding.titleCenter.tvWatchSpeed.currentTextColor
    }

    fun setBatteryViewType(viewType: BatteryStateView.ViewType) {
        viewBinding.titleCenter.batteryView.setViewType(viewType)
    }

    fun setBatteryColor(@ColorRes colorRes: Int) {
        viewBinding.titleCenter.tvBattery.setTextColor(
            AppBuildInfo.application.resources.getColor(
                colorRes
            )
        )
    }

    /**
     * The battery icon and its percentage text are always shown or hidden together.
     */
    fun showBatteryView(isShow: Boolean) {
        viewBinding.titleCenter.batteryView.visibility = if (isShow) VISIBLE else GONE
        viewBinding.titleCenter.tvBattery.visibility = if (isShow) VISIBLE else GONE
    }

    fun updateBattery(
        status: BatteryStateView.Status,
        percent: Int,
        @ColorRes colorRes: Int,
        batteryShowType: BatteryShowType,
        param: Int
    ) {
        viewBinding.titleCenter.batteryView.setChargeStatus(status)
        viewBinding.titleCenter.batteryView.updateCharge(
            percent,
            colorRes,
            batteryShowType,
            param
        )
        // The text is built from the raw percent, so 80 becomes "80%". No range is enforced here.
        viewBinding.titleCenter.tvBattery.text = "$percent%"
    }

    /**
     * Replaces the icon list's adapter. Passing null removes the current adapter.
     */
    fun setTitleAndDrawableEnd(title: CharSequence, adapter: RecyclerView.Adapter<*>?) {
        viewBinding.titleCenter.tvDeviceName.text = title
        viewBinding.titleCenter.rvDeviceIcon.adapter = adapter
    }
}
