/*
 * Holds one push message for a device as a JSON-mappable data class: its type, how it opens, an
 * optional content link and an optional offline alarm record.
 */
package com.landalia.compo_impl_push.entity

import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.lib_json_kit.IJsonEntity

data class GPushEntity(
    val devId: String,
    val pushInfoType: String = "",
    val showOption: String? = null,
    val contentUrl: String? = null,
    val jPushType: String = "",
    val offlineAlarmRecord: AlarmRecord? = null,
):IJsonEntity {

    /**
     * The default empty pushInfoType and null showOption are equal to none of these codes.
     */
    companion object {
        // g推选择打开方式
        const val PUSH_OPTION_G_OPEN_WITH_ACTIVITY = "1"  //页面方式
        const val PUSH_OPTION_G_OPEN_WITH_DIALOG = "2"  //弹窗方式

        // G推推送类型
        const val G_PUSH_TYPE_MASK_DETECTION_OFFLINE_ALARM = "20"
        const val G_PUSH_TYPE_PACKAGE_EXPIRATION_REMINDER = "21"   //套餐过期提醒
    }
}
