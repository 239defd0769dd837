/*
 * Shared base for the third-party login strategies. login stores the caller's callback and runs
 * the subclass's doLogin, and finish delivers at most one result per login before clearing the
 * callback.
 */
package com.landalia.account.compose.thirdlogin

import android.app.Activity

import com.prinodex.kmpbase.common.result.GWResult

import logging.Logger2

abstract class ThirdLoginStrategy(
    private val activity: Activity
) : LoginStrategy {

    private val logTag: String = "ThirdLoginStrategy"

    final override fun login(onResult: (GWResult<String>) -> Unit) {
        // 每次登录前重置状态，确保可多次调用
        callback = onResult
        finished = false
        // An exception thrown synchronously by doLogin is turned into a failure result instead of
        // escaping to the caller.
        try {
            doLogin()
        } catch (e: Throwable) {
            Logger2.error(logTag, "login error:${e.message}")

            finish(GWResult.failure(e))
        }
    }

    /**
     * 子类实现具体 SDK 调用
     */
    protected abstract fun doLogin()

    /**
     * 子类调用该方法返回结果
     */
    protected fun finish(result: GWResult<String>) {
        // Later results from the same login, and any that arrive after destroy, are dropped.
        if (finished) return
        finished = true
        callback?.invoke(result)
        callback = null
    }

    protected fun getActivity(): Activity {
        return activity
    }

    override fun destroy() {
        callback = null
        // 标记为已完成，防止销毁后 SDK 异步回调生效
        finished = true
    }

    /**
     * 结果回调，只回调一次，回调后置空
     */
    private var callback: ((GWResult<String>) -> Unit)? = null

    private var finished = false
}
