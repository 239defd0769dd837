/*
 * Inflates three web-view layouts through DataBindingUtil in a started activity and checks that
 * each generated binding exposes its main view: the fragment container, the CommonWebView, and the
 * dialog's web view.
 */
package com.landalia.impl_webview

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.impl_webview.databinding.ActivityWebviewBinding
import com.landalia.impl_webview.databinding.FragmentWebViewBinding
import com.landalia.impl_webview.databinding.PrinodexDialogEquityOptWebviewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewBindingsTest {
    @Test
    fun theWebPageLayoutsInflateToTheirBindings() {
        // A set-up AppCompatActivity provides a themed context for inflation.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Inflates with no parent and without attaching; !! fails the test if DataBindingUtil
        // returns no binding for the layout.
        fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(inflater, layout, null, false)!!
        assertNotNull(inflate<ActivityWebviewBinding>(R.layout.activity_webview).flFragment)
        assertNotNull(inflate<FragmentWebViewBinding>(R.layout.fragment_web_view).cwvWebview)
        assertNotNull(inflate<PrinodexDialogEquityOptWebviewBinding>(R.layout.prinodex_dialog_equity_opt_webview).webview)
    }
}
