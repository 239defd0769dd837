/*
 * Immutable settings for one web view request, produced by WebViewConfigBuilder.build.
 */
package com.prinodex.kmpbase.common.webview

data class WebViewConfig(
    val target: WebViewTarget,
    val type: WebViewType,
    val from: WebFromPage? = null,
    val userId: String? = null,
    val deviceId: String? = null,
    val callback: ((String) -> Unit)? = null,
)
