/*
 * Serves an Activity's platform requests for the account UI: third-party login, one-key login and
 * checks for installed apps. The constructor adds the object as a lifecycle observer, and
 * onDestroy destroys any running strategy, drops the Activity and unregisters. Each thirdLogin
 * call replaces currentStrategy, so onThirdLoginActivityResult can route results to a LINE or
 * Facebook strategy. The strategy clears itself once it reports a result. One-key calls pass the
 * current Activity to OneKeyLoginRepo, and that Activity is null after destruction.
 */
package com.landalia.account.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.app.AppBuildInfo
import com.landalia.account.compose.thirdlogin.FacebookLoginStrategy
import com.landalia.account.compose.thirdlogin.LineLoginStrategy
import com.landalia.account.compose.thirdlogin.LoginStrategy
import com.landalia.account.compose.thirdlogin.LoginStrategyFactory
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AppEnum
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginResult
import logging.Logger2
import account.onekey.OneKeyLoginRepo
import app.login.callback.ThirdLoginCallback
import util.pkg.PackageUtils
import wxapi.WxMiniProgramHelper

/**
 * 账号模块平台能力实现
 *
 * 负责为账号模块提供平台相关能力，包括：
 * - [ThirdLoginCallback]：三方登录能力、一键登录能力
 * - 通用平台能力（如检查第三方 App 是否安装）
 * - 通过 [DefaultLifecycleObserver] 跟随 Activity 生命周期，在 onDestroy 时清理回调引用，防止内存泄漏
 */
class AccountPlatformAbilityImpl(activity: ComponentActivity) :
    ThirdLoginCallback,
    DefaultLifecycleObserver {

    /**
     * Volatile, so the null written in onDestroy is seen by reads on other threads, such as the
     * suspend methods.
     */
    @Volatile
    private var hostActivity: Activity? = activity

    /**
     * The login whose Activity results are awaited; set by thirdLogin and cleared when it
     * completes or in onDestroy.
     */
    private var currentStrategy: LoginStrategy? = null

    private val oneKeyLoginRepo = OneKeyLoginRepo()

    init {
        // Registering here means cleanup in onDestroy needs no setup from the caller.
        activity.lifecycle.addObserver(this)
    }

    // ---- 通用平台能力 ----

    override suspend fun checkAppExist(ae: AppEnum): Boolean {
        val context = hostActivity
            ?: AppBuildInfo.application // Activity 销毁后用 Application Context 兜底
        // The when has no else branch, so it must cover every AppEnum value.
        return when (ae) {
            AppEnum.WECHAT -> WxMiniProgramHelper.isWeChatInstalled(context)
            AppEnum.FACEBOOK -> PackageUtils.isFacebookInstalled(context)
            AppEnum.LINE -> PackageUtils.isLineInstalled(context)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        currentStrategy?.destroy()
        currentStrategy = null
        hostActivity = null
        owner.lifecycle.removeObserver(this)
    }

    // ---- 三方登录能力 ----

    override fun thirdLogin(
        type: ThirdLoginType,
        onResult: (GWResult<ThirdLoginResult>) -> Unit
    ) {
        Logger2.info("AccountPlatformAbilityImpl", "start thirdLogin type:$type")

        // A missing, finishing or destroyed Activity is reported through onResult as a failure,
        // not thrown.
        val componentActivity = hostActivity as? ComponentActivity
        if (componentActivity == null || componentActivity.isFinishing || componentActivity.isDestroyed) {
            Logger2.error("AccountPlatformAbilityImpl", "账号页面已关闭，无法发起三方登录")
            onResult(GWResult.failure(IllegalStateException("账号页面已关闭，无法发起三方登录")))
            return
        }

        // Apple is rejected before any strategy is created.
        if (type == ThirdLoginType.APPLE) {
            Logger2.error("AccountPlatformAbilityImpl", "Android 暂不支持 Apple 登录")
            onResult(GWResult.failure(UnsupportedOperationException("Android 暂不支持 Apple 登录")))
            return
        }

        // The earlier strategy is destroyed first, so it no longer receives Activity results meant
        // for the new login.
        currentStrategy?.destroy()
        // If the factory returns null, currentStrategy becomes null and onResult is never called.
        val strategy = LoginStrategyFactory.create(type, componentActivity)
        currentStrategy = strategy

        if (strategy != null) {
            strategy.login { result ->
                Logger2.info("AccountPlatformAbilityImpl", "登录结果：type=$type, success=${result.isSuccess}")

                // Any exception becomes a failure; otherwise a Success value is wrapped in
                // ThirdLoginResult and a Failure is passed on unchanged.
                val throwable = result.exceptionOrNull()
                if (throwable != null) {
                    onResult(GWResult.failure(throwable))
                } else {
                    onResult(
                        when (result) {
                            is GWResult.Success -> GWResult.success(ThirdLoginResult(result.value))
                            is GWResult.Failure -> result
                        }
                    )
                }

                // Identity check, so a late callback from an older strategy does not clear a newer
                // one started after it.
                if (currentStrategy === strategy) {
                    currentStrategy = null
                }
                strategy.destroy()
            }
        }
    }

    // ---- 一键登录能力 ----

    override suspend fun onKeyPreLogin(): OneKeyPreviewResult? {
        // hostActivity is passed even when null, after onDestroy.
        val result = oneKeyLoginRepo.oneKeyPreview(hostActivity)
        // A failed preview becomes null; apply returns the value unchanged and only logs whether
        // it exists.
        return result.getOrNull().apply {
            Logger2.info("AccountPlatformAbilityImpl", "预登录完成：available=${this != null}")
        }
    }

    override suspend fun onKeyLogin(onResult: (GWResult<OneKeyLoginResult>) -> Unit) {
        val result = oneKeyLoginRepo.oneKeyLogin(hostActivity)
        Logger2.info("AccountPlatformAbilityImpl", "一键登录最终结果：success=${result.isSuccess}")
        onResult(result)
    }

    // ---- 三方登录回调（LINE / Facebook 需要 Activity Result）----

    override fun onThirdLoginActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only LINE and Facebook strategies take results, and only Facebook also gets resultCode;
        // any other strategy, or none, ignores them.
        when (val strategy = currentStrategy) {
            is LineLoginStrategy -> strategy.onActivityResult(requestCode, data)
            is FacebookLoginStrategy -> strategy.onActivityResult(requestCode, resultCode, data)
            else -> Unit
        }
    }
}
