/*
 * Gson fills a nullable data object holding a nullable list of nullable notices, so readers
 * null-check three levels. The reply also carries HttpResult's status fields.
 */
package com.fenrano.api_msg_center.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

/**
 * The message center's active notices (openapi/notice/msgcenternotice); status 0 is unread, time is in
 * seconds.
 */
data class NoticeListEntity(
    @SerializedName("data")
    val dataEntity: NoticeData?
) : HttpResult(), IJsonEntity {

    data class NoticeData(
        @SerializedName("list")
        val noticeList: List<Notice?>?
    ) : IJsonEntity

    /**
     * status is the only var, so a notice can be updated in place. The other fields are non-null
     * in Kotlin, but Gson can still leave them null when keys are missing.
     */
    data class Notice(
        @SerializedName("id")
        val id: Long,
        @SerializedName("status")
        var status: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("time")
        val time: Long
    ) : IJsonEntity
}
