/*
 * Sealed base for web entry records, holding the entry URL and type with their JSON key names.
 */
package com.landalia.impl_webview.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

sealed class WebViewInfo(
    @JsonName("entry_detail")
    open var webUrl: String,

    @JsonName("entry_type")
    open var webviewType: String
) : IJsonEntity
