/*
 * Data sent from a web page that carries a device id, which may be null.
 */
package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class WebSendDevId(
    @JsonName("deviceId")
    val deviceId:String?
):IJsonEntity{
}
