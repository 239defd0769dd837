/*
 * Holds one general message-center push decoded by Gson; showOption, topic and type are private,
 * so only url, tag and title can be read from outside.
 */
package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * des:通用消息中心
 */
data class MsgCenterEntity(
    @JsonName("url")
    val url: String?,
    @JsonName("showOption")
    private val showOption: String,
    @JsonName("topic")
    private val topic: String,
    @JsonName("tag")
    val tag: String,
    @JsonName("type")
    private val type: Int,
    @JsonName("title")
    val title: String
) : IJsonEntity {
    /**
     * Includes the private fields as well, so a log line shows all six values.
     */
    override fun toString(): String {
        return "MsgCenterEntity(url=$url, showOption=$showOption, topic=$topic, tag=$tag, type=$type, title=$title)"
    }


}
