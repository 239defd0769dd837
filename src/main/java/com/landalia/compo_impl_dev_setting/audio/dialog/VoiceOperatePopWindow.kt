/*
 * Shows a small popup with two actions for a voice resource, rename and delete. Each tap goes to
 * the registered OperateListener and is then reported to the analytics click tracker. The layout
 * is inflated and wired from init, so binding is set by the end of construction. setListener can
 * be called any time before a tap, and showAtAnchor places the popup from the anchor's screen
 * position.
 */
package com.landalia.compo_impl_dev_setting.audio.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.landalia.compo_impl_dev_setting.databinding.PopupWindowVoiceOperateBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.utils.DensityUtils

/**
 * Description 语音资源操作弹窗
 *
 */
class VoiceOperatePopWindow @JvmOverloads constructor(
    var context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PopupWindow(context, attrs, defStyleAttr) {

    var binding: PopupWindowVoiceOperateBinding? = null

    private var listener: OperateListener? = null

    init {
        initView()
    }

    fun initView() {
        binding = PopupWindowVoiceOperateBinding.inflate(LayoutInflater.from(context))
        setOutsideTouchable(true)
        setContentView(binding?.root)

        // With no listener set, a tap is still tracked but triggers no action.
        binding?.tvChangeName?.setOnClickListener {
            listener?.onChangeName()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.tvDelete?.setOnClickListener {
            listener?.onDelete()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setListener(listener: OperateListener) {
        this.listener = listener
    }

    fun showAtAnchor(anchor: View) {
        val locations = intArrayOf(0, 0)
        anchor.getLocationOnScreen(locations)

        // Under TOP|RIGHT gravity the x and y offsets are measured from the window's top-right
        // corner.
        showAtLocation(
            anchor,
            Gravity.TOP or Gravity.RIGHT,
            locations[0] + DensityUtils.dp2px(context, 18),
            locations[1] + DensityUtils.dp2px(context, 8)
        )
    }

    interface OperateListener {
        fun onChangeName()
        fun onDelete()
    }

    companion object
}
