package com.landalia.compo_api_account.api.login

import android.content.Context

import app.componentlocator.LifecycleMountable

/**
 * verifyLogin and isLogin are separate checks, and both return a Boolean.
 */
interface LoginApi : LifecycleMountable {

    fun verifyLogin(): Boolean

    fun isLogin(): Boolean

    fun startLoginActivity(context: Context, isSkipGuide: Boolean, isNeedCheckLogin: Boolean)

    fun startLoginActivityForLoginAnother(context: Context)
}
