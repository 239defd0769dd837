/*
 * Runs LINE sign-in by launching the LINE SDK's login activity for a result and reports the LINE
 * access token through finish. The result arrives only when the host activity forwards its
 * onActivityResult here. doLogin and onActivityResult are linked by REQUEST_CODE.
 */
package com.landalia.account.compose.thirdlogin

import android.content.Intent

import androidx.activity.ComponentActivity

import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.prinodex.kmpbase.common.result.GWResult

import com.linecorp.linesdk.Scope

import thirdparty.init.ThirdPartySdkInit

import logging.Logger2

class LineLoginStrategy(
    activity: ComponentActivity
) : ThirdLoginStrategy(activity) {

    override fun doLogin() {
        val params = LineAuthenticationParams.Builder()
            .scopes(listOf(Scope.PROFILE)) // 可按需添加其他 scope
            .build()
        val intent = LineLoginApi.getLoginIntent(
            getActivity(),
            ThirdPartySdkInit.getAppId(),
            params
        )

        Logger2.info(TAG, "LINE 登录开始")

        getActivity().startActivityForResult(intent, REQUEST_CODE)
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results for other request codes belong to other screens and are ignored.
        if (requestCode != REQUEST_CODE) return

        val result = LineLoginApi.getLoginResultFromIntent(data)

        // Every response code other than SUCCESS, including a user cancel, becomes a failure that
        // carries that code.
        if (result.responseCode == LineApiResponseCode.SUCCESS) {
            val credential = result.lineCredential
            val accessToken = credential?.accessToken?.tokenString

            Logger2.info(TAG, "LINE 登录授权成功")

            // A success without a token string is reported as a failure.
            if (accessToken.isNullOrEmpty()) {
                finish(GWResult.failure(IllegalStateException("LINE 登录未返回 token")))
                return
            }

            finish(GWResult.success(accessToken))
        } else {
            Logger2.warn(TAG, "LINE 登录失败: ${result.responseCode}")

            finish(GWResult.failure(IllegalStateException("LINE 登录失败：${result.responseCode}")))
        }
    }

    companion object {
        private const val TAG = "LineLoginStrategy"

        private const val REQUEST_CODE = 12001
    }
}
