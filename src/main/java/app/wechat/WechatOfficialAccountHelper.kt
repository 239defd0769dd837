package app.wechat

import android.content.Context
import app.http.subscriber.HttpListener
import com.cydara.entity.HttpWXResult
import com.cydara.entity.WXSubscribeAccessToken
import com.cydara.entity.WXSubscribePostReq
import com.cydara.http.HttpMethods
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import logging.Logger2
import thirdparty.init.FollowCallback
import wxapi.WxMiniProgramHelper

/**
 * Following the official account on WeChat: the one-time subscribe request goes through the WeChat
 * SDK (WXEntryActivity hands WeChat's answer to the callback), then the subscribe message is posted
 * to the user through WeChat's server with an access token of the app.
 */
object WechatOfficialAccountHelper {
    private const val TAG = "WechatOfficialAccountHelper"

    /** The subscribe message's template; chosen, not found in the tree. */
    const val TEMPLATE_ID = "YOUR_WECHAT_TEMPLATE_ID"

    /**
     * The scene tells the two kinds of request apart: 1 when [subscribe] is set (the web page's
     * follow), 0 otherwise; chosen, not found in the tree.
     */
    @JvmStatic
    fun followOfficialAccount2(context: Context, subscribe: Boolean, callback: FollowCallback) {
        WxMiniProgramHelper.subscribeMessage(context, TEMPLATE_ID, if (subscribe) 1 else 0, null, callback)
    }

    @JvmStatic
    fun sendSubscribeMessage(resp: SubscribeMessage.Resp?, appId: String, appSecret: String, grantType: String) {
        HttpMethods.getInstance().getWXSubscribeAccessToken(grantType, appId, appSecret,
            object : HttpListener<WXSubscribeAccessToken> {
                override fun onStart() {}

                override fun onNext(token: WXSubscribeAccessToken) {
                    val req = WXSubscribePostReq()
                    req.touser = resp?.openId
                    req.template_id = resp?.templateID
                    req.scene = resp?.scene ?: 0
                    HttpMethods.getInstance().postSubscribeToUser(token.access_token, req,
                        object : HttpListener<HttpWXResult> {
                            override fun onStart() {}

                            override fun onNext(result: HttpWXResult) {
                                Logger2.info(TAG, "postSubscribeToUser done: $result")
                            }

                            override fun onError(error: String, throwable: Throwable?) {
                                Logger2.error(TAG, "postSubscribeToUser failed: $error")
                            }
                        })
                }

                override fun onError(error: String, throwable: Throwable?) {
                    Logger2.error(TAG, "getWXSubscribeAccessToken failed: $error")
                }
            })
    }
}
