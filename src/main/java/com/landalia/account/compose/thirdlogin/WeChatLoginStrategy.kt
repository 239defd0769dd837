/*
 * Starts WeChat authorization with the WeChat open SDK and reports the string handed to the
 * registered RequestCallback through finish. The callback is stored in WeakLoginListenerHolder
 * before the request is sent, and code outside this class then invokes it. Each outcome, and a
 * failed sendReq, unregisters it.
 */
package com.landalia.account.compose.thirdlogin

import androidx.activity.ComponentActivity

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.prinodex.kmpbase.common.result.GWResult

import app.callback.RequestCallback

import app.login.WeakLoginListenerHolder

import thirdparty.init.ThirdPartySdkInit

import java.util.concurrent.CancellationException

class WeChatLoginStrategy(
    activity: ComponentActivity
) : ThirdLoginStrategy(activity) {

    override fun doLogin() {
        val callback = object : RequestCallback<String> {
            override fun onStart() {
            }

            override fun onSuccess(result: String) {
                finish(GWResult.success(result))

                // Unregistering after finish releases the holder slot once the login has an
                // outcome.
                unregisterCallback()
            }

            override fun onFailure(code: Int, msg: String?) {
                finish(GWResult.failure(IllegalStateException("微信登录失败($code)：${msg.orEmpty()}")))

                unregisterCallback()
            }

            override fun onCancel() {
                finish(GWResult.failure(CancellationException("用户取消微信登录")))

                unregisterCallback()
            }
        }
        loginCallback = callback

        WeakLoginListenerHolder.setListener(callback)

        api = WXAPIFactory.createWXAPI(
            getActivity(),
            ThirdPartySdkInit.getWeChatConfig().appId,
            false
        )

        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "prinodex_account_compose"
        }
        // A true sendReq leaves the login pending on the registered callback; a false result or a
        // null api fails it at once.
        if (api?.sendReq(req) == true) return

        finish(GWResult.failure(IllegalStateException("无法唤起微信登录")))

        unregisterCallback()
    }

    override fun destroy() {
        // The listener is removed before the base class marks the login finished.
        unregisterCallback()

        api = null

        super.destroy()
    }

    private fun unregisterCallback() {
        // The holder is cleared only while it still holds this strategy's callback, so a listener
        // set by another login is left in place.
        if (WeakLoginListenerHolder.getListener() === loginCallback) {
            WeakLoginListenerHolder.clear()
        }
        loginCallback = null
    }

    private var api: IWXAPI? = null

    private var loginCallback: RequestCallback<String>? = null
}
