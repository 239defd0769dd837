/*
 * Describes one entry of a function list, with label text, icon, animation path, device and alarm
 * ids, and select, lock and enable flags.
 */
package com.landalia.impl_monitor.entity

import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.lib_json_kit.IJsonEntity
import eventlist.EventListItem

class FunctionItem : IJsonEntity, EventListItem {
    /**
     * The event list item type is read live from itemCode, so setting itemCode also changes the
     * item's type.
     */
    override val itemType: Int
        get() = itemCode
    var itemCode: Int = 0
    var functionType: Int? = null
    var text: String = ""
    var centerTxt: String = ""
    var vasOrFlowType: String = ""
    var animPath: String = ""
    var alarmId: String = ""
    var cornerUrl: String? = null
    var deviceId: String? = null
    var imageResId: Int? = null
    var select = false


    var birdIdentify: BirdIdentify? = null
    var aiEntitlementInfo: AIEntitlementInfo? = null


    var isNewNightVision = false


    var isHidePtzExpand: Boolean = false


    var lock: Boolean = false

    /**
     * 大背景
     */
    var showBigBg: Boolean = false
    var enable: Boolean = false
    /**
     * Prints just code, function type, text and image id.
     */
    override fun toString(): String {
        return "FunctionItem(itemCode=$itemCode, functionType=$functionType, text='$text', imageResId=$imageResId)"
    }


}
