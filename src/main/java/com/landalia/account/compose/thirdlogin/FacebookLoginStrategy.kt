/*
 * Runs Facebook sign-in through the Facebook SDK's LoginManager and reports the access token
 * string through the base class's finish. doLogin checks that the SDK is initialized, creates a
 * fresh CallbackManager, registers a callback on it and starts the read-permission login. The
 * SDK's answer reaches that callback only after the host activity passes its result into
 * onActivityResult. destroy drops the manager, so results forwarded after that go nowhere.
 */
package com.landalia.account.compose.thirdlogin

import android.content.Intent

import androidx.activity.ComponentActivity

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.prinodex.kmpbase.common.result.GWResult

import logging.Logger2

class FacebookLoginStrategy(
    activity: ComponentActivity
) : ThirdLoginStrategy(activity) {

    override fun doLogin() {
        // Without an initialized SDK the login fails at once and no callback manager is created.
        if (!FacebookSdk.isInitialized()) {
            Logger2.warn(TAG, "Facebook SDK 未初始化")

            finish(GWResult.failure(IllegalStateException("Facebook SDK 未初始化")))
            return
        }

        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        LoginManager.getInstance().registerCallback(
            manager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val token = result.accessToken.token

                    Logger2.info(TAG, "Facebook 登录授权成功")

                    // An empty token is treated as a failure rather than passed on as a success.
                    if (token.isEmpty()) {
                        finish(GWResult.failure(IllegalStateException("Facebook 登录未返回 token")))
                    } else {
                        finish(GWResult.success(token))
                    }
                }

                override fun onCancel() {
                    Logger2.info(TAG, "用户取消 Facebook 登录")

                    finish(GWResult.failure(IllegalStateException("用户取消 Facebook 登录")))
                }

                override fun onError(error: FacebookException) {

                    // Only the exception's class name is logged, not its message.
                    Logger2.info(TAG, "Facebook 登录失败：${error::class.simpleName}")

                    finish(GWResult.failure(error))
                }
            }
        )
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), listOf("public_profile"))
    }

    override fun destroy() {
        callbackManager = null
        super.destroy()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.info(TAG, "Facebook 登录，onActivityResult")

        // The manager is null before the first login and after destroy, so the result is then
        // ignored.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private var callbackManager: CallbackManager? = null

    companion object {
        private const val TAG = "FacebookLoginStrategy"
    }
}
