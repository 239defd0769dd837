package com.landalia.compo_api_push.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only url is nullable. showOption and topic hold numeric codes as strings, while type is an Int.
 */
data class MsgCenterPushEntity(
    //消息标签	tag	0	string
    @c_2("tag")
    val tag: String,
    //展示内容//[1标题，2内容]	showOption	0	string
    @c_2("showOption")
    val showOption: String,
    //type=1服务通知,2消息记录	topic	0	string
    @c_2("topic")
    val topic: String,
    //类型,1服务通知,2消息记录	type	0	integer
    @c_2("type")
    val type: Int,
    //跳转url	url	0	string
    @c_2("url")
    val url: String?,
    //标题	title	0	string
    @c_2("title")
    val title: String,
) : IJsonEntity
