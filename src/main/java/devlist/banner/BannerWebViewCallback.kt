/*
 * Handles web view callbacks for a system-message banner opened in a dialog: it reports detail
 * clicks and views through IAppShellApi and closes the loading dialog shown before the dialog
 * opened.
 */
package devlist.banner

import androidx.fragment.app.FragmentActivity
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.t_saas.bean.http.SystemMessage
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import app.componentlocator.ServiceLocator
import ui.loading.LoadingDialog
import logging.Logger2

class BannerWebViewCallback(
    private val banner: SystemMessage.Data.Banner,
    private val loadingDialog: LoadingDialog,
    private val activity: FragmentActivity
) :
    WebViewJSCallbackImpl() {
    /**
     * The click is reported with the banner's own url, not the argument; the argument only picks
     * the page to open, and a null argument reports the click but opens nothing.
     */
    override fun openWebView(url: String?) {
        Logger2.info(
            "DevListHeaderBannerAdKi",
            "loadAd openWebView:$url"
        )
        val appShell =
            ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        appShell?.adSystemDetailTrack(
            "AD_DetailClick",
            PrinodexAdType.TYPE_FLOATING_BANNER.value,
            banner.url
        )
        if (url != null) {
            val webViewApi = ServiceLocator.getInstance().getService(
                IWebViewApi::class.java
            )
            webViewApi?.toWebView(activity, url, "", "", "")
        }
    }

    override fun dialogShow() {
        Logger2.info("DevListHeaderBannerAdKi", "loadAd dialogShow")
        if (banner.url != null) {
            val appShell =
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)
            appShell?.adSystemDetailTrack(
                "AD_DetailView",
                PrinodexAdType.TYPE_FLOATING_BANNER.value,
                banner.url
            )
        }
        // Dismissing here ends the spinner that onBannerClick showed; the isShowing check keeps a
        // repeated dialogShow from dismissing it again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss()
        }
    }
}
