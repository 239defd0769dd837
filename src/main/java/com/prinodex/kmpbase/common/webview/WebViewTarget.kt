/*
 * Where a web view points: an explicit URL or CloudService.
 */
package com.prinodex.kmpbase.common.webview

sealed interface WebViewTarget {

    data class Url(val url: String) : WebViewTarget

    data object CloudService : WebViewTarget
}
