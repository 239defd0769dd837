/*
 * Binds each SystemSettingEntity to the item_system_permission layout, filling the name, subtitle
 * and right-hand status text. Other entity fields, such as the arrow flag, are not drawn here.
 */
package com.landalia.user_center.system_permission

import com.landalia.user_center.entity.SystemSettingEntity
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

/**
 * 系统权限adapter
 */
class SystemPermissionAdapter(items: List<SystemSettingEntity>) : BaseQuickAdapter<SystemSettingEntity, BaseViewHolder>(R.layout.item_system_permission, items) {
    override fun convert(
        helper: BaseViewHolder,
        item: SystemSettingEntity
    ) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_sub_title, item.subTitle)
        helper.setText(R.id.tv_right, item.rightName)
    }
}
