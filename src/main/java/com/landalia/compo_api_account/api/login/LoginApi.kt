package com.landalia.compo_api_account.api.login

import android.content.Context

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * verifyLogin and isLogin are separate checks, and both return a Boolean.
 */
@ApiImpl(apiImplPath = "com.landalia.account.login.LoginApiImpl")
interface LoginApi : LifecycleMountable {

    fun verifyLogin(): Boolean

    fun isLogin(): Boolean

    fun startLoginActivity(context: Context, isSkipGuide: Boolean, isNeedCheckLogin: Boolean)

    fun startLoginActivityForLoginAnother(context: Context)
}
