/*
 * A portrait control bar for the monitor. It inflates a data-binding layout, sends each control's
 * click to a VideoControlListener and records each click with the analytics auto-tracker. Its
 * setters keep the control state in sync from outside: mute, recording animation and time,
 * definition text, and the three-camera toggle. Until setOnFunctionClick is called, clicks are
 * only tracked.
 */
package com.landalia.impl_monitor.ui.widget.function_view.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.monitor.ui.VideoControlListener
import com.landalia.impl_monitor.databinding.LayoutMonitorFunctionPorBinding
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MonitorPortraitFunctionView : ConstraintLayout {

    companion object {

        private const val TAG = "MonitorPortraitFunction"
    }

    private val viewBinding: LayoutMonitorFunctionPorBinding

    private var mOnFunctionClickListener: VideoControlListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    init {
        // Inflating with attachToParent false and then calling addView makes the binding root a
        // single child of this layout.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.landalia.impl_monitor.R.layout.layout_monitor_function_por, this, false
        )
        addView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.ivSnap.setOnClickListener {
            mOnFunctionClickListener?.onSnap(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        viewBinding.ivRecord.setOnClickListener {
            mOnFunctionClickListener?.onRecord(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        viewBinding.ivMute.setOnClickListener {
            mOnFunctionClickListener?.onMute()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        viewBinding.ivFullScreen.setOnClickListener {
            mOnFunctionClickListener?.onFullScreen()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        viewBinding.tvDefinition.setOnClickListener {
            mOnFunctionClickListener?.onDefinition(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // The selection is flipped before the listener is called, so the listener receives the new
        // state. For example, an unselected button becomes selected and the listener gets true.
        viewBinding.ivThreeCamChange.setOnClickListener {
            val b = !viewBinding.ivThreeCamChange.isSelected
            viewBinding.ivThreeCamChange.isSelected = b
            mOnFunctionClickListener?.changeCamVideoViewType(b)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    /**
     * Only the background drawable changes; the selected state is left as it is.
     */
    fun changeThreeCamChange(bottom: Boolean) {
        viewBinding.ivThreeCamChange.background = ResourcesCompat.getDrawable(
            resources,
            if (bottom) {
                R.drawable.ic_three_cam_change_bottom
            } else {
                R.drawable.ic_three_cam_change_top
            }, null
        )
    }

    /**
     * Sets the toggle state without calling the listener.
     */
    fun selectThreeCamChange(selected: Boolean){
        viewBinding.ivThreeCamChange.isSelected = selected
    }

    fun setCurrentDefinition(definition: String) {
        viewBinding.tvDefinition.text = definition
    }

    fun setDefinitionEnable(enable: Boolean) {
        viewBinding.tvDefinition.isEnabled = enable
        // Dimming to 0.3 alpha marks the definition control as unavailable.
        viewBinding.tvDefinition.alpha = if (enable) 1.0f else 0.3f
    }

    /**
     * Only mute, record, snap and definition are affected; full screen and three-camera change
     * keep their state. This also overwrites whatever setDefinitionEnable last set, so call that
     * afterwards when definition needs separate control.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.ivMute.isEnabled = enabled
        viewBinding.ivRecord.isEnabled = enabled
        viewBinding.ivSnap.isEnabled = enabled
        viewBinding.tvDefinition.isEnabled = enabled
        viewBinding.ivMute.alpha = if (enabled) 1.0f else 0.3f
        viewBinding.ivRecord.alpha = if (enabled) 1.0f else 0.3f
        viewBinding.ivSnap.alpha = if (enabled) 1.0f else 0.3f
        viewBinding.tvDefinition.alpha = if (enabled) 1.0f else 0.3f
    }

    fun setOnFunctionClick(onFunctionClickListener: VideoControlListener) {
        this.mOnFunctionClickListener = onFunctionClickListener
    }

    fun setOnMute(select: Boolean) {
        viewBinding.ivMute.isSelected = select
    }

    fun setRecording(recording: Boolean){
        // Starting plays the looping JSON animation asset and shows 00:00 as the first time.
        // Stopping cancels the animation, restores the static record icon and clears the time
        // text.
        if (recording){
            viewBinding.ivRecord.setAnimation("anim_recording.json")
            viewBinding.ivRecord.playAnimation()
            setRecordingTime("00:00")
        }else{
            viewBinding.ivRecord.cancelAnimation()
            viewBinding.ivRecord.setImageResource(R.drawable.ic_monitor_record)
            setRecordingTime("")
        }
    }

    /**
     * The text is shown as given, so callers supply already-formatted time.
     */
    fun setRecordingTime(time: String){
        viewBinding.tvRecord.text = time
    }

    fun supportThreeCamChange(support: Boolean){
        // GONE removes the button from layout rather than leaving a blank space.
        viewBinding.ivThreeCamChange.visibility = if(support) View.VISIBLE else View.GONE
    }

    enum class SeekZoomType {
        // 普通模式
        NORMAL,

        ONE_MORE_CAM_BOTTOM,

        ONE_MORE_CAM_TOP
    }
}
