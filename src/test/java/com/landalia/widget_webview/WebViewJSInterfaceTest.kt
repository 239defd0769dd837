/*
 * Sends JSON messages through WebViewJSInterface.postMsg and records which callback methods they
 * reach. The callback subclass overrides three methods and appends a tagged string for each call.
 * post drains the main looper after every message so that work posted to the main thread runs
 * before calls is checked. The tests show which fields each message type reads, and that malformed
 * or incomplete messages reach none of the recorded methods.
 */
package com.landalia.widget_webview

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.landalia.widget_webview.jsinterface.WebViewJSInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewJSInterfaceTest {
    /**
     * Filled in call order; JUnit builds a new instance for each test, so every test starts with
     * an empty list.
     */
    private val calls = mutableListOf<String>()

    // The page's messages reach the callback the way WebViewDelegate wires "nativeObj".
    private val bridge = WebViewJSInterface(RuntimeEnvironment.getApplication(), "test",
        object : WebViewJSCallbackImpl() {
            override fun openWebView(url: String?) { calls += "web:$url" }
            override fun openInBrowser(url: String?) { calls += "browser:$url" }
            override fun share(shareType: String?, url: String?, content: String?) { calls += "share:$shareType|$url|$content" }
        })

    private fun post(json: String) {
        bridge.postMsg(json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPageOpensAnotherPageInTheApp() {
        // option and URL are read from inside mesgContent; the same fields placed at the top level
        // are ignored, as the last test shows.
        post("""{"mesgType":"notificationOperation","mesgContent":{"option":"openUrlInNative","URL":"http://127.0.0.1/h5/help.html"}}""")
        assertEquals(listOf("web:http://127.0.0.1/h5/help.html"), calls)
    }

    @Test
    fun openViewTakesUrlThenDecodeUrlAndSkipsAMessageWithNeither() {
        // The three messages show the order of choice: decodeUrl is used when url is missing, url
        // wins when both are present, and an empty content calls nothing. Both URLs go to
        // openInBrowser.
        post("""{"mesgType":"openview","mesgContent":{"decodeUrl":"http://127.0.0.1/a"}}""")
        post("""{"mesgType":"openview","mesgContent":{"url":"http://127.0.0.1/b","decodeUrl":"http://127.0.0.1/c"}}""")
        post("""{"mesgType":"openview","mesgContent":{}}""")
        assertEquals(listOf("browser:http://127.0.0.1/a", "browser:http://127.0.0.1/b"), calls)
    }

    @Test
    fun shareWithoutMsgPassesAnEmptyMessage() {
        // With no msg field, the third share argument is an empty string, seen as nothing after
        // the last bar.
        post("""{"mesgType":"share","mesgContent":{"url":"http://127.0.0.1/s","title":"T"}}""")
        assertEquals(listOf("share:http://127.0.0.1/s|T|"), calls)
    }

    @Test
    fun brokenOrIncompleteMessagesReachNoCallback() {
        // Text that is not JSON at all must not throw out of postMsg, because the test goes on to
        // the next message.
        post("not json")
        post("""{"mesgType":"notificationOperation","option":"openUrlInNative","URL":"http://127.0.0.1/x"}""")
        // A share with no url is dropped, unlike a share that lacks only msg.
        post("""{"mesgType":"share","mesgContent":{"title":"T"}}""")
        assertTrue(calls.isEmpty())
    }
}
