/*
 * Binds FunctionItem rows into one item layout, showing each item's image and text on a shared
 * background color, and hides one view only on the first row.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.res_shared.R as SharedR
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

/**
 * 设置编辑功能列表
 */
class EditFunctionAdapter(data: List<FunctionItem>) :
    BaseQuickAdapter<FunctionItem, BaseViewHolder>(
        R.layout.layout7f0c02dc,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: FunctionItem?) {
        var position: Int = helper.layoutPosition
        // Row 0 hides this view, and every later row shows it.
        helper.setGone(R.id.id7f090952, position == 0)
        // A null item or image id skips this call.
        item?.imageResId?.let { helper.setImageResource(R.id.id7f090792, it) }
        helper.setText(R.id.id7f091227, item?.text)
        helper.itemView.setBackgroundColor(mContext.resources.getColor(SharedR.color.F1))
    }
}
