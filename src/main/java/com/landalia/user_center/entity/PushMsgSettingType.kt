/*
 * Gives each push message setting its bit index in a status mask, from 0 to 2.
 */
package com.landalia.user_center.entity

enum class PushMsgSettingType(val type: Int) {
    OFFLINE(0),
    ONLINE_EVENT(1),
    ONLINE_OPERATION(2)
}
