/*
 * Chooses which offline page CommonWebView loads when refreshPager finds no network.
 */
package com.landalia.widget_webview.webview

enum class NetErrorConfig {
    /**
     * 默认显示网络错误内容
     */
    DEFAULT_BODY,

    /**
     * 默认显示刷新按钮
     */
    DEFAULT_BUTTON
}
