/*
 * A header row of the settings list; itemType always reports SystemSettingType.TITLE (0).
 */
package com.landalia.user_center.entity

import eventlist.EventListItem
import com.landalia.lib_json_kit.IJsonEntity

data class SystemSettingTitle(var title: String) : IJsonEntity, EventListItem {
    override val itemType: Int get() {
        return SystemSettingType.TITLE.type
    }
}
