/*
 * Binds TipConfig items into item_base_string rows: text, optional size, colour and background,
 * and selection from enabled.
 */
package com.landalia.impl_monitor.ui.widget.string_adapter

import androidx.appcompat.widget.AppCompatTextView
import com.landalia.impl_monitor.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.config4.TipConfig

class BaseStringAdapter(data: MutableList<TipConfig>) :
    BaseQuickAdapter<TipConfig, BaseViewHolder>(R.layout.item_base_string, data) {
    override fun convert(helper: BaseViewHolder, item: TipConfig?) {
        val view = helper.getView<AppCompatTextView>(R.id.tv_string)
        helper.setText(R.id.tv_string, item?.text)
        // Size, colour and background are set only when present, so a recycled row keeps the
        // previous item's values for any missing field.
        item?.textSize?.let {
            view.textSize = it
        }
        item?.textColor?.let {
            view.setTextColor(it)
        }
        item?.icon?.let {
            helper.itemView.setBackgroundResource(it)
        }
        // A null item or null enabled value leaves the row unselected.
        helper.itemView.isSelected = item?.enabled ?: false
    }
}
