/*
 * Sets up WebViewSdk for the shopping mall pages and clears the WebView cookie store on demand.
 * initSdk hands the scheme host to WebViewSdk, and setAppTicket forwards its value to it.
 * clearCookies resets cookies through Android's CookieManager, and each step is logged.
 */
package app.shopping

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.web.library.groups.webviewsdk.core.WebViewSdk
import logging.Logger2

object ShoppingMallSdk {


    /**
     * Called later by CookieManager on completion; the Boolean result is logged as it arrives,
     * including null.
     */
    private fun logRemoveSessionCookiesResult(b: Boolean?) {
        Logger2.info(
            "ShoppingMallSdkInit",
            "removeSessionCookies result:$b"
        )
    }

    private fun logRemoveAllCookiesResult(b: Boolean?) {
        Logger2.info(
            "ShoppingMallSdkInit",
            "removeAllCookies result:$b"
        )
    }

    fun clearCookies() {
        Logger2.info("ShoppingMallSdkInit", "clearCookie")
        // Both removals are asynchronous; their outcomes only reach the log through these
        // callbacks, so clearCookies returns before they finish.
        CookieManager.getInstance()
            .removeAllCookies(ValueCallback { b ->
                logRemoveAllCookiesResult(
                    b
                )
            })
        CookieManager.getInstance()
            .removeSessionCookies(ValueCallback { b ->
                logRemoveSessionCookiesResult(
                    b
                )
            })
        CookieManager.getInstance().setCookie("http://t.weimob.com", "")
        // flush writes the current in-memory cookie state to persistent storage, so the cleared
        // state is not lost if the process ends.
        CookieManager.getInstance().flush()
    }

    fun initSdk() {
        Logger2.info("ShoppingMallSdkInit", "initShoppingMallSdk scheme = wmsdk.n.weimob.com")
        WebViewSdk.getInstance().init("wmsdk.n.weimob.com")
    }

    fun setAppTicket(appTicket: String) {
        Logger2.info("ShoppingMallSdkInit", "setAppTicket")
        WebViewSdk.getInstance().setAppTicket(appTicket)
    }
}
