/*
 * Reads the online push switches as single bits of devOfflineNotifyEna, at the indexes from
 * PushMsgSettingType. Each check is true only when BitUtils.getBit returns 1. onLineMsgOpened
 * needs both online bits set, so one cleared bit makes it false.
 */
package com.landalia.user_center.entity

import app.bits.BitUtils
import com.landalia.lib_json_kit.IJsonEntity

data class PushStatus(
    var devOfflineNotifyEna: Int
) : IJsonEntity {
    // 是否开启在线事件消息
    fun onLineEventMsgOpened(): Boolean {
        return BitUtils.getBit(
            devOfflineNotifyEna, PushMsgSettingType.ONLINE_EVENT.type
        ) == 1
    }

    // 是否开启在线操作消息
    fun onLineOperationMsgOpened(): Boolean {
        return BitUtils.getBit(
            devOfflineNotifyEna, PushMsgSettingType.ONLINE_OPERATION.type
        ) == 1
    }

    // 是否开启在线消息通知
    fun onLineMsgOpened(): Boolean {
        return onLineEventMsgOpened() && onLineOperationMsgOpened()
    }
}
