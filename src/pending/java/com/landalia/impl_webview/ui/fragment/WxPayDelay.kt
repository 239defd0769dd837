/*
 * Suspends the calling coroutine for one second without blocking its thread; cancelling it ends
 * the wait early.
 */
package com.landalia.impl_webview.ui.fragment

import kotlinx.coroutines.delay

suspend fun WebViewFragment.wxPayDelay() {
    delay(1000)
}
