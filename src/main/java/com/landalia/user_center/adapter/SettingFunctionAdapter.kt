package com.landalia.user_center.adapter

import app.playback.SettingFunctionEntity
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

/**
 * The function grid of the "Me" tab: icon, name, unread count and red dot of each entry.
 */
class SettingFunctionAdapter : BaseQuickAdapter<SettingFunctionEntity, BaseViewHolder>(R.layout.item_setting_function, null) {
    override fun convert(helper: BaseViewHolder, item: SettingFunctionEntity?) {
        item ?: return
        helper.setImageResource(R.id.iv_function_icon, item.iconRes)
        helper.setText(R.id.tv_function_name, item.name)
        helper.setText(R.id.tv_function_unread, item.unread.toString())
        helper.setGone(R.id.tv_function_unread, item.unread > 0)
        helper.setGone(R.id.iv_function_dot, item.showRedDot)
    }
}
