/*
 * Singleton that implements LoginApi by delegation: login checks go to LoginUtils, screen launches
 * go to LoginActivity, and each createAccountPlatformAbility call builds a new
 * AccountPlatformAbilityImpl bound to the given activity.
 */
package com.landalia.account.login

import android.content.Context
import androidx.activity.ComponentActivity
import app.login.callback.ThirdLoginCallback
import com.landalia.account.compose.AccountPlatformAbilityImpl
import com.landalia.account.utils.LoginUtils
import com.landalia.compo_api_account.api.login.LoginApi

object LoginApiImpl : LoginApi {

    private const val TAG = "LoginApiImpl"

    override fun isLogin(): Boolean {
        return LoginUtils.isActiveAccountValid()
    }

    /**
     * Uses the logged-in account check, which is a different LoginUtils call from isLogin's active
     * account check.
     */
    override fun verifyLogin(): Boolean {
        return LoginUtils.isLoggedInAccountValid()
    }

    override fun createAccountPlatformAbility(activity: ComponentActivity): ThirdLoginCallback {
        return AccountPlatformAbilityImpl(activity)
    }

    override fun startLoginActivityForLoginAnother(context: Context) {
        LoginActivity.startActivityForLoginAnother(context)
    }

    override fun startLoginActivity(context: Context, loginAnother: Boolean, loginExpire: Boolean) {
        LoginActivity.startActivity(context, loginAnother, loginExpire)
    }

    /**
     * The mount and unmount hooks have empty bodies.
     */
    override fun onMount() {

    }

    override fun onUnmount() {

    }
}
