/*
 * Adapter that shows each StringItem's title as a single centred line of text in a list row, in a
 * fixed text colour.
 */
package com.landalia.device_setting.tdevice.smartalert

import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrano.gw_dialog_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class RecyclerStringAdapter(data: List<StringItem>) : BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.Z, data) {
    override fun convert(helper: BaseViewHolder, item: StringItem?) {
        val titleTV = helper.getView<TextView>(com.prinodex.impl_main.R.id.Bs)
        titleTV.setTextColor(mContext.resources.getColor(com.landalia.res_shared.R.color.colorIdi))
        val layoutParams = titleTV.layoutParams as ConstraintLayout.LayoutParams
        // Clearing the start margin and constraining to both parent edges, together with centred
        // gravity, keeps the title in the middle of the row. A null item leaves the text empty.
        layoutParams.marginStart = 0
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        titleTV.gravity = Gravity.CENTER
        titleTV.text = item?.title
    }
}
