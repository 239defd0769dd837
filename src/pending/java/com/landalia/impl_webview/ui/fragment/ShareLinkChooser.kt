/*
 * Opens the system share sheet to send a link as plain text.
 */
package com.landalia.impl_webview.ui.fragment

import android.content.Intent

internal fun WebViewFragment.shareLinkChooser(url: String?, title: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, url)
    sendIntent.type = "text/plain"
    // Wrapping the send intent in a chooser shows the app picker every time, with title as its
    // heading.
    val shareIntent = Intent.createChooser(sendIntent, title)
    startActivity(shareIntent)
}
