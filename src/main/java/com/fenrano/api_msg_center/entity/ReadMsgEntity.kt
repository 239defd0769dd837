/*
 * Models a read-message response whose "data" object carries a single integer count.
 */
package com.fenrano.api_msg_center.entity

import com.google.gson.annotations.SerializedName as JsonName
import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult

/**
 * Declared non-null, unlike the other entities' data fields.
 */
data class ReadMsgEntity(
    @field:JsonName("data")
    val readMsg: ReadMsg
) : HttpResult(), IJsonEntity {

    data class ReadMsg(
        @field:JsonName("count")
        val count: Int
    ) : IJsonEntity
}
