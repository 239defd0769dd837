/*
 * Checks that a cached notice of type 2, with a URL as content and the show flag set, makes
 * NoticeWindowUtil.showNoticeWindow add a WebViewDialog tagged "webview_dialog" that loads that
 * URL, after which the notice counts as shown and a second call adds no dialog.
 */
package notification

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.cache2.NoticeCache
import com.landalia.widget_webview.dialog.WebViewDialog
import com.landalia.widget_webview.webview.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoticeWindowTest {

    @Test
    fun aWebNoticeOpensOnceInTheWebDialog() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val cache = NoticeCache.obtain()
        cache.setNoticeType(2)
        cache.setContent("https://notice.example/n1")
        cache.setShowNotice(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        NoticeWindowUtil.showNoticeWindow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("webview_dialog") as WebViewDialog
        // The dialog's root is a ViewGroup whose first child is the CommonWebView. The shadow of
        // its WebView records the last URL loaded.
        assertEquals("https://notice.example/n1", shadowOf(((dialog.requireView() as android.view.ViewGroup).getChildAt(0) as CommonWebView).getWebView()).lastLoadedUrl)
        assertFalse(NoticeWindowUtil.isShowNotice(activity))

        // The notice is consumed: a second call shows nothing new.
        dialog.dismiss()
        // Lets the fragment removal from dismiss run, so the null lookup below can't be passed or
        // failed by the old dialog.
        shadowOf(Looper.getMainLooper()).idle()
        NoticeWindowUtil.showNoticeWindow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("webview_dialog"))
    }
}
