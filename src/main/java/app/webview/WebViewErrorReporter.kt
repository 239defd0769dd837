/*
 * Listens for WebView load failures and logs each one with its request and error details. It then
 * sends the same text to WebViewSaReporter, together with the WebViewType given at construction.
 * onError reports every failure. onReceivedHttpError reports only when both the request and the
 * response are present, and otherwise just logs.
 */
package app.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.landalia.impl_webview.sa.WebViewType
import com.landalia.widget_webview.webview.OnWebViewErrorListener
import logging.Logger2

/**
 * WebView 错误采集并上报神策
 *
 * @param type WebView 类型
 */
class WebViewErrorReporter(
    private val type: WebViewType,
) : OnWebViewErrorListener {
    override fun onError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Every field is read through a safe call, so a null argument shows up as "null" in the
        // text instead of throwing.
        val loggerText = "onError: " +
                ", errorCode=${error?.errorCode}" +
                ", description=${error?.description}" +
                ", requestUrl=${request?.url}" +
                ", method=${request?.method}" +
                ", isForMainFrame=${request?.isForMainFrame}" +
                ", isRedirect=${request?.isRedirect}" +
                ", hasGesture=${request?.hasGesture()}" +
                ", requestHeaders=${request?.requestHeaders}"
        Logger2.debug("WebViewError", loggerText)
        // The reported URL is the page the view currently shows, or empty when the view or its URL
        // is null; the failing request's URL appears only inside the text.
        val url = view?.url.orEmpty()
        WebViewSaReporter.reportWebViewError(url, type, loggerText)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (errorResponse != null && request != null) {
            val loggerText = "onReceivedHttpError: " +
                    "statusCode=${errorResponse.statusCode}" +
                    ", reasonPhrase=${errorResponse.reasonPhrase}" +
                    ", url=${request.url}" +
                    ", isForMainFrame=${request.isForMainFrame}" +
                    ", isRedirect=${request.isRedirect}" +
                    ", method=${request.method}" +
                    ", mimeType=${errorResponse.mimeType}" +
                    ", encoding=${errorResponse.encoding}" +
                    ", responseHeaders=${errorResponse.responseHeaders}" +
                    ", requestHeaders=${request.requestHeaders}"
            Logger2.debug("WebViewError", loggerText)
            val url = view?.url.orEmpty()
            WebViewSaReporter.reportWebViewError(url, type, loggerText)
            return
        }
        // When the request or the response is missing, the event is only written to the debug log
        // and nothing is reported.
        Logger2.debug(
            "WebViewError",
            "onReceivedHttpError: view=$view, request=$request, errorResponse=$errorResponse"
        )
    }

    companion object
}
