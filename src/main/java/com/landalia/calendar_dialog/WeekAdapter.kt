/*
 * Binds each weekday label into the row's `tv_week`, showing empty text when an item is null.
 */
package com.landalia.calendar_dialog

import com.fenrano.gw_dialog_business.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class WeekAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_calendar_week, data) {
    public override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_week, item ?: "")
    }
}
