/*
 * Calls a named JavaScript function in the fragment's web view with one string argument, logging
 * the call and its result.
 */
package com.landalia.impl_webview.ui.fragment

import com.landalia.widget_webview.webview.CommonWebView
import logging.Logger2
import org.json.JSONObject

internal fun WebViewFragment.appCallJs(functionName: String?, data: String?) {
    Logger2.info("WebViewFragment", "appCallJs(functionName, data), functionName = $functionName, data = $data")
    val cwvWebview: CommonWebView = mViewBinding.cwvWebview
    // quote turns data into an escaped JSON string literal, so data a"b builds fn("a\"b"). A null
    // data becomes the text null, quoted as "null". functionName is inserted as is.
    cwvWebview.evaluateJavascript("$functionName(${JSONObject.quote(data.toString())})") {
        Logger2.debug("WebViewFragment", "appCallJs(functionName = $functionName, data), receive value: $it")
    }
}
