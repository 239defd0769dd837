package com.landalia.compo_api_push.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

/**
 * Unlike MsgCenterPushEntity, this has planId and no Int type; topic carries its 1/2 code as a
 * string.
 */
data class SaasMsgPushEntity(
    //消息标签	tag	0	string	[homePage首页，h5Page内嵌H5,mall带货平台,cloudService云服务]
    @SerializedName("tag")
    val tag: String,
    //展示内容	showOption	0	string	[1标题，2内容]
    @SerializedName("showOption")
    val showOption: String,
    //消息主题	topic	0	string	[1服务通知,2消息记录]
    @SerializedName("topic")
    val topic: String,
    //跳转url	url	0	string
    @SerializedName("url")
    val url: String?,
    //标题	title	0	string
    @SerializedName("title")
    val title: String,
    //计划id	planId	0	string
    @SerializedName("planId")
    val planId: String,
) : IJsonEntity {
    /**
     * These are the four tag values listed beside the tag field. showOption and topic have no
     * constants.
     */
    companion object {
        /**
         * 首页
         */
        const val TAG_HOME_PAGE: String = "homePage";

        /**
         * 内嵌 H5 页面
         */
        const val TAG_H5_PAGE: String = "h5Page";

        /**
         * 带货商城
         */
        const val TAG_MALL: String = "mall";

        /**
         * 云服务
         */
        const val TAG_CLOUD_SERVICE: String = "cloudService";
    }
}
