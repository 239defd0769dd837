/*
 * Declares two Boolean login queries, verifyLogin and isLogin, and two ways to open the login
 * screen. It also declares a factory that builds sign-in abilities bound to a ComponentActivity.
 * @ApiImpl names the implementing class by its path string.
 */
package com.landalia.compo_api_account.api.login

import android.content.Context
import androidx.activity.ComponentActivity

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.login.callback.ThirdLoginCallback

@ApiImpl(apiImplPath = "com.landalia.account.login.LoginApiImpl")
interface LoginApi : LifecycleMountable {

    fun verifyLogin(): Boolean

    fun isLogin(): Boolean

    /**
     * Both flags are required positional Booleans, so call sites should name the arguments to
     * avoid swapping them.
     */
    fun startLoginActivity(context: Context, isSkipGuide: Boolean, isNeedCheckLogin: Boolean)

    fun startLoginActivityForLoginAnother(context: Context)

    /** The sign-in abilities (third-party and one-key login) that the account screens call. */
    fun createAccountPlatformAbility(activity: ComponentActivity): ThirdLoginCallback
}
