/*
 * Mutable counterpart of WebViewConfig that a configure block edits. build copies the current
 * fields into a new WebViewConfig, so later edits leave it unchanged.
 */
package com.prinodex.kmpbase.common.webview

class WebViewConfigBuilder(
    var target: WebViewTarget,
    var type: WebViewType,
    var from: WebFromPage? = null,
    var userId: String? = null,
    var deviceId: String? = null,
    var callback: ((String) -> Unit)? = null,
) {
    fun build(): WebViewConfig {
        return WebViewConfig(target, type, from, userId, deviceId, callback)
    }
}
