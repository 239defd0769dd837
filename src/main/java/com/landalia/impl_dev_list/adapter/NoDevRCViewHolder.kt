/*
 * Shows the empty-device row with an add-device card and a guide card, and routes their clicks to
 * DevListCallback. On foldable devices in fold screen mode, it resizes both cards before binding
 * the listeners.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.app.AppBuildInfo
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.protocol.DevListCallback
import app.device3.DeviceInfo2
import ui.model.DevListEntity
import app.utils.DensityUtils

class NoDevRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {

    private val rlAddDevice: RelativeLayout
    private val rlQuestion: RelativeLayout

    private var mClickListener: DevListCallback? = null

    /**
     * Both ids must exist in the inflated layout as RelativeLayouts; otherwise the casts throw.
     */
    init {
        rlAddDevice = findViewById(R.id.rl_add_device) as RelativeLayout
        rlQuestion = findViewById(R.id.rl_question) as RelativeLayout
    }

    private fun setFoldUI() {
        // 折叠屏处理
        if (DeviceInfo2.isFoldDevice(AppBuildInfo.application)) {
            if (DeviceInfo2.isFoldScreenMode(AppBuildInfo.application)) {
                // The casts require both cards to sit directly in a LinearLayout. Sizes are
                // converted from dp to pixels: the guide card is 195 dp tall, and the add-device
                // card is 110 dp with a 15 dp top margin. Both get 15 dp side margins.
                val rlQuestionLp = rlQuestion.layoutParams as LinearLayout.LayoutParams
                val rlAddDeviceLp = rlAddDevice.layoutParams as LinearLayout.LayoutParams
                rlQuestionLp.height = DensityUtils.dp2px(AppBuildInfo.application, 195)
                rlQuestionLp.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 15)
                rlQuestionLp.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 15)
                rlAddDeviceLp.height = DensityUtils.dp2px(AppBuildInfo.application, 110)
                rlAddDeviceLp.marginStart = DensityUtils.dp2px(AppBuildInfo.application, 15)
                rlAddDeviceLp.marginEnd = DensityUtils.dp2px(AppBuildInfo.application, 15)
                rlAddDeviceLp.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 15)
            }
        }
    }

    override fun onViewBind(
        item: DevListEntity?,
        clickListener: DevListCallback?,
        position: Int
    ) {
        // The click lambdas read this field at tap time, so a rebind with another listener
        // redirects them; a null listener makes taps do nothing.
        mClickListener = clickListener

        setFoldUI()
        // 添加设备
        rlAddDevice.setOnClickListener {
            mClickListener?.onAddDevClick()
        }

        rlQuestion.setOnClickListener {
            mClickListener?.onGuideVideoClick()
        }
    }

    /**
     * Nothing is reset here because each bind sets the listeners again.
     */
    override fun onResetUI() {
    }
}
