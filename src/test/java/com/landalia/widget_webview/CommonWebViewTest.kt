/*
 * Tests CommonWebView's URL white list and its handling of an SSL error. The load result is read
 * from the shadow WebView and the warning from the latest dialog shown. JUnit creates a new
 * instance of the class for each test method, so every test gets its own activity and view.
 */
package com.landalia.widget_webview

import android.webkit.SslErrorHandler
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landalia.widget_webview.webview.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CommonWebViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val web = CommonWebView(activity)

    @Test
    fun aWhiteListLetsOnlyItsHostsAndTheirSubdomainsLoad() {
        // A white list with one host: the loads below show that another host and a string with no
        // host are refused, while a subdomain is let through.
        web.setWhiteList(listOf("example.com"))
        web.loadWebUrl("http://other.test/page")
        web.loadWebUrl("notaurl")
        // lastLoadedUrl is still null, which proves neither refused URL reached loadUrl.
        assertEquals(null, shadowOf(web.getWebView()!!).lastLoadedUrl)
        web.loadWebUrl("https://m.example.com/help")
        assertEquals("https://m.example.com/help", shadowOf(web.getWebView()!!).lastLoadedUrl)
    }

    @Test
    fun aBadCertificateCancelsTheLoadAndTellsTheUser() {
        var cancelled = false
        // The handler records cancel and does nothing on proceed, so only a cancel call can make
        // the flag true.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
            override fun proceed() {}
        }
        // The error passed is null, so this path succeeds without reading the error's details.
        shadowOf(web.getWebView()!!).webViewClient.onReceivedSslError(web.getWebView()!!, handler, null)
        assertTrue(cancelled)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.notification_error_ssl_cert_invalid),
            dialog.findViewById<TextView>(R.id.tv_msg)!!.text.toString())
        // Tapping confirm is expected to close the dialog.
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
