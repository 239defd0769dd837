/*
 * Data for one row of the system settings list, with plain display and switch fields; itemType
 * always reports SystemSettingType.ITEM (1), whatever the fields hold.
 */
package com.landalia.user_center.entity

import eventlist.EventListItem
import com.landalia.lib_json_kit.IJsonEntity

data class SystemSettingEntity(
    val type: Int,
    var name: String,
    var url: String?,
    val arrow: Boolean = false,
    val subTitle: String = "",
    val rightName: String = "",
    var switchType: Boolean = true,
    val needSwitch: Boolean = false,
) : IJsonEntity, EventListItem {
    override val itemType: Int get() {
        return SystemSettingType.ITEM.type
    }
}
