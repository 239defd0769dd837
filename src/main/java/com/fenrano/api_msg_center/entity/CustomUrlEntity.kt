/*
 * Holds the URL read from the JSON field visitorUrl on top of the inherited HttpResult fields;
 * toString shows only that url.
 */
package com.fenrano.api_msg_center.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

/**
 * 自定义Url
 */
data class CustomUrlEntity(
    @SerializedName("visitorUrl")
    val url: String
) :
    HttpResult(), IJsonEntity {
    override fun toString(): String {
        return "CustomUrlEntity(url='$url')"
    }
}
