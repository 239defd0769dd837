/*
 * How a web view is shown; openWebViewPage defaults to PAGE.
 */
package com.prinodex.kmpbase.common.webview

enum class WebViewType {
    PAGE,
    DIALOG,
}
