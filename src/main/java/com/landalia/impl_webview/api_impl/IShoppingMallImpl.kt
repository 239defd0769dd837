/*
 * Backs the shopping mall API with ShoppingMallHttp for availability and support loading,
 * ShoppingMallSdk for SDK setup and cookies, and UserCacheStore for per-user mall data.
 * Availability can be read at once or through querySupportShoppingMall, which can defer its answer
 * until support data has loaded. Logging out clears cookies and resets the cached mall state for
 * the current user.
 */
package com.landalia.impl_webview.api_impl

import androidx.fragment.app.Fragment
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import app.shopping.ShoppingMallSdk
import app.userstore.UserCacheStore
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_webview.shopping_mall.http.ShoppingMallHttp
import com.landalia.impl_webview.shopping_mall.ui.ShoppingMallWebViewFragment
import logging.Logger2

class IShoppingMallImpl : IShoppingMallApi {

    private val TAG = "ShoppingMallImpl"

    override fun isSupportShoppingMall(): Boolean {
        return ShoppingMallHttp.isMallAvailable()
    }

    override fun querySupportShoppingMall(callback: ((Boolean) -> Unit)?) {
        // A null callback clears any pending one. Outside the test environment, a callback that
        // arrives before support data has loaded is parked in ShoppingMallHttp.supportCallback and
        // not called here. Only one can be pending, so a later call replaces an earlier one;
        // otherwise the callback is answered at once with the current availability.
        if(callback==null){
            ShoppingMallHttp.supportCallback = null
        }else{
            if(!AppBuildInfo.isTestEnv){
                if(!ShoppingMallHttp.isSupportLoaded()){
                    ShoppingMallHttp.supportCallback = callback
                    return
                }
            }
            callback.invoke(ShoppingMallHttp.isMallAvailable())
        }
    }

    override fun initShoppingMallSdk() {
        ShoppingMallSdk.initSdk()
    }

    override fun showShoppingMallWebView(): Fragment {
        return ShoppingMallWebViewFragment.newInstance()
    }

    override fun loginShoppingMall() {
        Logger2.info(TAG,"loadSupportShoppingMall")
        ShoppingMallHttp.loadSupportShoppingMall()
    }

    override fun logoutShoppingMall() {
        clearCookie()
    }

    override fun clearCookie() {
        ShoppingMallSdk.clearCookies()
        val mAccountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // With no account service or no stored user id, the reset below is written under an empty
        // user id.
        var userId = ""
        if (mAccountSPApi != null) {
            userId = mAccountSPApi.userId ?: ""
        }
        UserCacheStore.getInstance().saveMallTicket(userId, "")
        UserCacheStore.getInstance().saveMallResult(userId, "")
        UserCacheStore.getInstance().saveSupportTime(userId, 0L)
        clearAppTicket()
    }

    override fun clearAppTicket() {
        ShoppingMallHttp.clearAppTicket()
    }
}
