/*
 * Lists URL schemes, each constant holding its lowercase scheme name without the colon.
 */
package com.landalia.impl_webview.ui.fragment

enum class WebCommonScheme(val scheme: String) {
    HTTP("http"),
    HTTPS("https"),
    FILE("file"),
    DATA("data"),
    FTP("ftp"),
    SMS("sms");
}
