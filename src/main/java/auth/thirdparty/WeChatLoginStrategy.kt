/*
 * Starts WeChat login by sending an authorization request through the WeChat open SDK. The
 * callback is registered with WeakLoginListenerHolder and is not kept in this class, so any code
 * that delivers the outcome must look it up there. onActivityResult here only logs. A send that
 * fails reports -1002 with a localized message straight away.
 */
package auth.thirdparty

import android.app.Activity
import android.content.Intent
import app.callback.RequestCallback
import app.login.WeakLoginListenerHolder
import com.landalia.res_shared.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger2
import thirdparty.init.ThirdPartySdkInit

class WeChatLoginStrategy : LoginStrategy<String> {
    var api: IWXAPI? = null
    companion object {
        private const val TAG = "WeChatStrategy"
    }
    override fun startGrant(activity: Activity, listener: RequestCallback<String>) {
        WeakLoginListenerHolder.setListener(listener)
        Logger2.info(TAG, "onStartGrant: activity = $activity, listener = $listener")
        // Creates a new API instance on each grant, with signature checking turned off by the
        // false argument.
        api = WXAPIFactory.createWXAPI(
            activity,
            ThirdPartySdkInit.getWeChatConfig().appId,
            false
        )
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // A null api and a false return both count as failure, because the result is compared
        // against true.
        if (api?.sendReq(req) != true) {
            listener.onFailure(-1002, activity.getString(R.string.vo))
        }
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        Logger2.info(
            TAG,
            "onActivityResult: requestCode = $requestCode, resultCode = $resultCode, Intent = $data"
        )
    }

}
