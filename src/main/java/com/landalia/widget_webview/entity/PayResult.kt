/*
 * JSON entity holding one optional URL, null when absent.
 */
package com.landalia.widget_webview.entity

import com.landalia.lib_json_kit.IJsonEntity

data class PayResult(
    val url: String? = null

) : IJsonEntity
