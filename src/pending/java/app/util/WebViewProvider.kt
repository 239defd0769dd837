package app.util

import dramerex.ft0

/** Provides access to the web view for WebView-specific operations. */
interface WebViewProvider : Component {
  /** Returns the web view. */
  val webView: ft0

  /** Runs the provided operation with a WebView. */
  suspend fun runWithWebView(operation: suspend (ft0) -> Unit) = operation(webView)
}
