/*
 * Bridges the WeChat API to helper classes. Installation checks and mini-program launches go to
 * WxMiniProgramHelper, and following the official account goes to WechatOfficialAccountHelper,
 * whose result becomes ResultCallback calls.
 */
package com.landalia.impl_user_center.api_impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.wechat.WechatOfficialAccountHelper
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import net.melsatia.ResultCallback

class WechatApiImpl : IWeChatApi {

    override fun isWeChatInstalled(): Boolean {
        // Uses the application context, so the check does not depend on any particular screen.
        return wxapi.WxMiniProgramHelper.isWeChatInstalled(AppBuildInfo.application)
    }

    override fun openWeChatMiniProgram(
        context: Context,
        type: Int,
        userName: String?,
        page: String?,
        code: String?
    ) {
        wxapi.WxMiniProgramHelper.launchMiniProgram(
            context,
            type,
            userName,
            page,
            code
        )
    }

    override fun followOfficialAccount(activity: FragmentActivity, subscribe: Boolean,  listener: ResultCallback) {
        WechatOfficialAccountHelper.followOfficialAccount2(activity, subscribe) { authResult, userId, thirdAccount, openId ->
            if (authResult.code == 0) {
                listener.onSuccess()
                WechatOfficialAccountHelper.sendSubscribeMessage(authResult.resp, userId, thirdAccount, openId)
            } else {
                // Any non-zero code becomes one fixed message; the code itself is not passed on.
                listener.onFailure("WeChat Authorization failure")
            }
        }
    }
}
