/*
 * Declares WeChat entry points. Only followOfficialAccount reports back, through its
 * ResultCallback, and it needs a FragmentActivity. The mini-program launch returns nothing and
 * accepts null for userName, path and extra.
 */
package com.landalia.compo_api_user_center.wechat.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import net.melsatia.ResultCallback

@ApiImpl(apiImplPath = "com.landalia.impl_user_center.api_impl.WechatApiImpl")
interface IWeChatApi : LifecycleMountable {
    /**
     * 关注设备微信公众号
     */
    fun followOfficialAccount(activity: FragmentActivity, isFollow: Boolean, callback: ResultCallback)

    /**
     * 微信小程序
     */
    fun openWeChatMiniProgram(
        context: Context,
        type: Int,
        userName: String?,
        path: String?,
        extra: String?
    )

    /**
     * 判断微信是否安装
     */
    fun isWeChatInstalled(): Boolean
}
