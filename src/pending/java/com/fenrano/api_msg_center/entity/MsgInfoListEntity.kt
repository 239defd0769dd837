package com.fenrano.api_msg_center.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * 消息列表实体
 */
data class MsgInfoListEntity(

    @c_2("data")
    val msgInfoData: MsgInfoList?
) :
    HttpResult(), IJsonEntity {
    data class MsgInfoList(
        @c_2("list")
        val msgInfoList: List<MSGInfo>,
    ) :
        IJsonEntity

    data class MSGInfo(
        @c_2("id")
        val id: Long,
        @c_2("tag")
        val tag: String,
        @c_2("deviceId")
        val deviceId: Long,
        @c_2("type")
        val type: Int,
        @c_2("title")
        val title: String,
        @c_2("body")
        val body: String,
        @c_2("time")
        val time: Long,
        @c_2("redirectUrl")
        val redirectUrl: String,
        var unReadCount: Int?,
    ) : IJsonEntity, Serializable
}
