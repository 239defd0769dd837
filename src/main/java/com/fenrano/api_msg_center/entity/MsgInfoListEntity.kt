/*
 * Models a message-list response: the nullable data object wraps a list of messages, each carrying
 * ids, tag, type, title, body, time and a redirect URL.
 */
package com.fenrano.api_msg_center.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 消息列表实体
 */
data class MsgInfoListEntity(

    @SerializedName("data")
    val msgInfoData: MsgInfoList?
) :
    HttpResult(), IJsonEntity {
    data class MsgInfoList(
        @SerializedName("list")
        val msgInfoList: List<MSGInfo>,
    ) :
        IJsonEntity

    /**
     * Every field except unReadCount is bound to a JSON name through SerializedName; unReadCount
     * has no such binding and is the only mutable, nullable field.
     */
    data class MSGInfo(
        @SerializedName("id")
        val id: Long,
        @SerializedName("tag")
        val tag: String,
        @SerializedName("deviceId")
        val deviceId: Long,
        @SerializedName("type")
        val type: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("body")
        val body: String,
        @SerializedName("time")
        val time: Long,
        @SerializedName("redirectUrl")
        val redirectUrl: String,
        var unReadCount: Int?,
    ) : IJsonEntity, Serializable
}
