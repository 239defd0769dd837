/*
 * Integer codes matched against PushMsgSettingItem.type for the offline and online rows.
 */
package com.landalia.user_center.push_msg

enum class PushMsgSettingType(val type: Int) {
    OFFLINE(1),// 离线推送
    ONLINE(2),// 在线推送
}
