/*
 * Models a message-center list response as Gson-mapped data classes. The outer entity extends
 * HttpResult and wraps an optional MsgData, which holds an optional list of Msg entries. Each Msg
 * maps one JSON object field by field and orders against other messages by msgTime alone.
 */
package com.fenrano.api_msg_center.entity

import com.google.gson.annotations.SerializedName as JsonName
import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import java.io.Serializable

/**
 * Both data and the list inside it are nullable, so a caller must check each level before
 * iterating messages.
 */
data class MsgListEntity(
    @field:JsonName("data")
    val data: MsgData?
) : HttpResult(), IJsonEntity {

    /**
     * If the "list" key is absent, msgList stays null rather than becoming an empty list.
     */
    data class MsgData(
        @field:JsonName("list")
        val msgList: List<Msg>?
    ) : IJsonEntity

    data class Msg(
        @field:JsonName("tag")
        var tag: String,
        @field:JsonName("deviceId")
        var deviceId: Long,
        @field:JsonName("msgTime")
        var msgTime: Long,
        @field:JsonName("isHeap")
        var isHeap: Boolean,
        @field:JsonName("title")
        var title: String,
        @field:JsonName("summary")
        var summary: String,
        @field:JsonName("unreadCnt")
        var unreadCnt: Int,
        @field:JsonName("redirectUrl")
        var redirectUrl: String,
        @field:JsonName("alarmType")
        var alarmType: Long,
        @field:JsonName("alarmId")
        var alarmId: String
    ) : IJsonEntity, Serializable, Comparable<Msg> {
        /**
         * Declared in the body, so it is outside the constructor and is left out of the data
         * class's equals, hashCode, toString and copy.
         */
        var customerMsg: MutableList<MsgInfoListEntity.MSGInfo>? = null

        // Orders messages by their time
        override fun compareTo(other: Msg): Int {
            // For msgTime 100 versus 200 this returns a negative value, so sorting puts older
            // messages first.
            return msgTime.compareTo(other.msgTime)
        }
    }

    /**
     * Fixed tag strings, each with the MsgCenter_ prefix, one per message category.
     */
    companion object {
        const val TAG_MSG_CENTER_FIRMWARE_UPDATE = "MsgCenter_FirmwareUpdate"
        const val TAG_MSG_CENTER_VSS = "MsgCenter_VSS"
        const val TAG_MSG_CENTER_FCS = "MsgCenter_FCS"
        const val TAG_MSG_CENTER_FEEDBACK = "MsgCenter_Feedback"
        const val TAG_MSG_CENTER_CUSTOMER_SRV = "MsgCenter_CustomerSrv"
        const val TAG_MSG_CENTER_APP_UPGRADE = "MsgCenter_APPUpgrade"
        const val TAG_MSG_CENTER_SHARE_GUEST = "MsgCenter_ShareGuest"
        const val TAG_MSG_CENTER_COINS_REMIND = "MsgCenter_CoinsRemind"
        const val TAG_MSG_CENTER_COUPON_REMIND = "MsgCenter_CouponRemind"
        const val TAG_MSG_CENTER_ALARM_EVENT = "MsgCenter_AlarmEvent"
    }
}
