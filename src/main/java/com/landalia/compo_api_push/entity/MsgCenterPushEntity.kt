package com.landalia.compo_api_push.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

/**
 * Only url is nullable. showOption and topic hold numeric codes as strings, while type is an Int.
 */
data class MsgCenterPushEntity(
    //消息标签	tag	0	string
    @SerializedName("tag")
    val tag: String,
    //展示内容//[1标题，2内容]	showOption	0	string
    @SerializedName("showOption")
    val showOption: String,
    //type=1服务通知,2消息记录	topic	0	string
    @SerializedName("topic")
    val topic: String,
    //类型,1服务通知,2消息记录	type	0	integer
    @SerializedName("type")
    val type: Int,
    //跳转url	url	0	string
    @SerializedName("url")
    val url: String?,
    //标题	title	0	string
    @SerializedName("title")
    val title: String,
) : IJsonEntity
