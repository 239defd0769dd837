/*
 * Binds each WorkModeItem to one row of item_work_mode. The texts and drawables come straight from
 * the item, the select flag sets the selected state of the fa view, and the enable flag both
 * enables the H1 container and dims it. Only power-saving rows show the er tip, which gets a width
 * cap after layout and a text size that depends on the large-text setting.
 */
package com.landalia.device_setting.tdevice.workmode

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.locale2.DeviceUtils2
import app.utils.DensityUtils
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class WorkModeAdapter(data: MutableList<WorkModeItem>) :
    BaseQuickAdapter<WorkModeItem, BaseViewHolder>(R.layout.item_work_mode, data) {

    override fun convert(helper: BaseViewHolder, item: WorkModeItem) {
        helper.setText(R.id.Hq,item.title)
        helper.setText(R.id.Iq,item.explain)
        helper.setBackgroundRes(R.id.b9, item.modeImg)
        helper.setBackgroundRes(R.id.e9,item.imageTip)
        helper.setBackgroundRes(R.id.fa, item.selectBg)

        val isShowTip = item.type == WorkModeItem.TYPE_POWER_SAVING
        if (isShowTip) {
            val textView = helper.getView<TextView>(R.id.er)
            // 限制提示文字宽度，不超出屏幕右边距
            textView.post {
                val maxWidth = DensityUtils.getScreenWidth(AppBuildInfo.application) - textView.left - DensityUtils.dp2px(
                    AppBuildInfo.application,
                    8
                )
                textView.maxWidth = maxWidth
            }
            if (DeviceUtils2.useLargeTextSize(mContext)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }

        // Runs for every row, so a reused row view that last held a power-saving item does not
        // keep its tip when bound to the other type.
        helper.setVisible(R.id.er,isShowTip)
        helper.getView<ImageView>(R.id.fa).apply {
            isSelected = item.select
        }

        helper.getView<ConstraintLayout>(R.id.H1) .apply {
            isEnabled = item.enable
            //根据记录是否可点击,改变记录透明度
            alpha = if (item.enable) 1.0f else 0.4f
        }
    }
}
