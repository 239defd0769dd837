/*
 * Web entry record that adds a result code (default "0") and an error message (default empty) to
 * the shared entry fields.
 */
package com.landalia.impl_webview.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class WebViewErrorInfo(
    override var webUrl: String,
    override var webviewType: String,

    @JsonName("result")
    val result: String = "0",

    @JsonName("err_msg")
    val errorMsg: String = ""
) : WebViewInfo(webUrl, webviewType), IJsonEntity
