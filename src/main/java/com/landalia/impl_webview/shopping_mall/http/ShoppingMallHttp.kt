/*
 * Process-wide holder of shopping mall state: a support flag, the mall URL and a login ticket.
 * loadSupportShoppingMall asks the account HTTP service whether the mall is supported, stores the
 * result in memory and in the user cache, then reports availability to supportCallback.
 * loginShoppingMall fetches a ticket, passes it to ShoppingMallSdk and calls the login callback.
 * Callbacks must be set before these calls to be reached, and each call starts its own main-scope
 * coroutine.
 */
package com.landalia.impl_webview.shopping_mall.http

import android.text.TextUtils
import app.app.AppBuildInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.shopping.ShoppingMallSdk
import app.userstore.UserCacheStore

object ShoppingMallHttp {

    /**
     * 商城地址
     */
    var mallUrl: String? = null

    /**
     * 商城是否支持
     */
    private var mallSupported: Boolean? = null

    /**
     * 商城的票据
     */
    var appTicket: String? = null
        /**
         * Only this object writes the ticket; outside code can read it or clear it.
         */
        private set

    fun clearAppTicket() {
        this.appTicket = null
    }

    fun isMallAvailable(): Boolean {
        // Before any successful load the flag is null, so this returns false.
        return (mallSupported == true && !TextUtils.isEmpty(mallUrl))
    }

    /**
     * 是否已经加载了商城信息
     */
    fun isSupportLoaded(): Boolean {
        // Stays false after a failed query, since the flag is only set on success.
        return mallSupported != null
    }

    var supportCallback: ((Boolean) -> Unit)? = null

    private var loginCallback: (() -> Unit)? = null

    fun setLoginCallback(callback: (() -> Unit)?) {
        loginCallback = callback
    }

    private fun handleSupportResult(supportResult: ShoppingMallSupportResult.MallSupportResult) {
        mallSupported = supportResult.isSupport
        mallUrl = supportResult.mallUrl
        // Without an account service, an empty user id is used as the cache key.
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        UserCacheStore.getInstance().saveMallResult(userId, GsonKit.toJson(supportResult))
        supportCallback?.invoke(isMallAvailable())
    }

    fun loadSupportShoppingMall() {
        // No request is made when isTestEnv is true, and the callback gets whatever availability
        // is already known.
        if (AppBuildInfo.isTestEnv == true) {
            Logger2.info("ShoppingMallHttp", "loadSupportShoppingMall is google flavor")
            supportCallback?.invoke(isMallAvailable())
            return
        }
        ShoppingMallSdk.clearCookies()
        val httpFlow = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.queryMallSupport()
        MainScope().launch {
            httpFlow?.collect {

                when (it) {
                    is HttpAction.Success<*> -> {
                        // If parsing fails or data is missing, state is unchanged and no callback
                        // fires.
                        GsonKit.fromJson("${it.data}", ShoppingMallSupportResult::class.java)
                            ?.supportResult
                            ?.apply {
                                handleSupportResult(this)
                            }
                    }

                    is HttpAction.Fail<*> -> {
                        Logger2.error("ShoppingMallHttp", "loadSupportShoppingMall fail: ${it.t.message}")
                        // On failure the callback still fires, with the earlier availability
                        // value.
                        supportCallback?.invoke(isMallAvailable())
                    }
                    else -> {}
                }
            }
        }
    }

    fun loginShoppingMall(force: Boolean = false) {
        if (AppBuildInfo.isTestEnv == true) {
            Logger2.info("ShoppingMallHttp", "loginShoppingMall is google flavor")
            return
        }
        // A ticket that is already held is kept unless force is set.
        if (!TextUtils.isEmpty(appTicket) && !force) {
            Logger2.info("ShoppingMallHttp", "loginShoppingMall appTicket is not empty, do not load")
            return
        }
        val httpFlow = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.queryMallTicket()
        MainScope().launch {
            httpFlow?.collect {
                when (it) {
                    is HttpAction.Success<*> -> {
                        GsonKit.fromJson("${it.data}", ShoppingMallTicketResult::class.java)?.ticketResult?.getAppTicket()?.apply {
                            appTicket = this
                            ShoppingMallSdk.setAppTicket(this)
                        }
                        // Fires on any success, even when no ticket was parsed.
                        loginCallback?.invoke()
                    }

                    is HttpAction.Fail<*> -> {
                        // Failure is only logged, so the login callback is not invoked.
                        Logger2.error("ShoppingMallHttp", "loginShoppingMall queryMallTicket fail: ${it.t.message}")
                    }
                    else -> {}
                }
            }
        }
    }
}
