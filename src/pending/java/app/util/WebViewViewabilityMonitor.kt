/*
 * Builds tm_2 from everything except the optional WebView, which it then hands to the inherited b
 * and a during construction.
 */
package app.util

import dramerex.cg0
import dramerex.cn0
import dramerex.ft0
import dramerex.le3
import dramerex.lj2
import dramerex.tm_2
import android.content.Context
import ay.a_2
import kotlinx.coroutines.CoroutineScope
import java.util.Optional

/** Monitors the viewability of a WebView. */
class WebViewViewabilityMonitor(
  context: Context,
  uiScope: CoroutineScope,
  webViewViewabilityEventEmitter: le3,
  displayUtil: cg0,
  optionalWebView: Optional<*>,
  clock: SdkClock,
  flags: cn0,
  requestType: lj2,
) :
  tm_2(
    context,
    uiScope,
    webViewViewabilityEventEmitter,
    displayUtil,
    clock,
    flags,
    requestType,
  ) {
  /**
   * b always receives the WebView, even when it is null. a is called only with a non-null WebView,
   * and a non-ft0 value makes the cast throw.
   */
  init {
    val webView = a_2.b(optionalWebView) as ft0?
    b(webView)
    webView?.let { a(webView) }
  }
}
