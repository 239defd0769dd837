/*
 * Two web entry kinds, each mapped to the label kept in type.
 */
package com.landalia.impl_webview.sa

enum class WebViewType(val type: String) {
    POPUP("弹窗"),
    PAGE("页面")
}
