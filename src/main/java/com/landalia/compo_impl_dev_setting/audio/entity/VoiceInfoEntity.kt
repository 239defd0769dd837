/*
 * Describes one voice resource and also serves as a list row, whose row kind comes from viewType.
 */
package com.landalia.compo_impl_dev_setting.audio.entity

import eventlist.EventListItem
import com.landalia.lib_json_kit.IJsonEntity

class VoiceInfoEntity : EventListItem, IJsonEntity {
    override val itemType: Int
        get() = viewType

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_TITLE = 1
        const val TYPE_BUTTON = 2
        const val CUSTOMER = 0
        const val SYSTEM = 1
    }

    var resType: Int = 0
    var expiredTime: Int = 0
    var isSys: Int = 0
    var url: String? = null
    var resId: String? = null
    var desc: String? = null
    var extendData: VoiceInfoExtendEntity? = null
    /**
     * Defaults to TYPE_TITLE, so an entry counts as a title row unless viewType is set to
     * TYPE_ITEM or TYPE_BUTTON.
     */
    var viewType: Int = TYPE_TITLE
    var clickable: Boolean = true

    /**
     * Only an isSys equal to SYSTEM (1) counts as system; CUSTOMER (0) or any other value returns
     * false.
     */
    fun isSystem(): Boolean = SYSTEM == this.isSys

    override fun toString(): String {
        return "VoiceInfoEntity(resType=$resType, expiredTime=$expiredTime, isSys=$isSys, url=$url, resId=$resId, desc=$desc, extendData=$extendData, viewType=$viewType)"
    }
}
