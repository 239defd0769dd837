/*
 * Shopping mall contract reached through its @ApiImpl path: support can be read at once or through
 * a nullable callback, and the web view comes back as a Fragment for the caller to host.
 */
package com.landalia.api_webview.shopping_mall

import androidx.fragment.app.Fragment
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_webview.api_impl.IShoppingMallImpl")
interface IShoppingMallApi : LifecycleMountable {

    fun isSupportShoppingMall(): Boolean

    fun querySupportShoppingMall(callback: ((Boolean) -> Unit)?)

    fun initShoppingMallSdk()

    fun showShoppingMallWebView(): Fragment

    fun loginShoppingMall()

    fun logoutShoppingMall()

    fun clearCookie()

    fun clearAppTicket()
}
