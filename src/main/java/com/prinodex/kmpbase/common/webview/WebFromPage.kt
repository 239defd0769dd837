/*
 * Names the page that opens a web view; NOT_IMPORTANT is the default.
 */
package com.prinodex.kmpbase.common.webview

enum class WebFromPage {
    NOT_IMPORTANT,
    HUMAN_VERIFY,
}
