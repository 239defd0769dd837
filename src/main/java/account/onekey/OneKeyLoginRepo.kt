/*
 * Runs carrier one-key login and its pre-login step as suspend calls that return GWResult instead
 * of throwing. Each call checks the activity and build, submits the policy through the account
 * service, and then suspends until the matching callback class resumes it. Pre-login leaves its
 * result here so that a later login can fill in a missing phone number.
 */
package account.onekey

import android.app.Activity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import cn.fly.verify.FlyVerify
import cn.fly.verify.pure.entity.PreVerifyResult
import com.landalia.compo_api_account.api.mob.IAccountApi
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.account.api.entities.Carrier
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import kotlinx.coroutines.suspendCancellableCoroutine

class OneKeyLoginRepo {
    // 存储预验证结果，一键登录结果缺少手机号时用于补全
    internal var preVerifyResult: PreVerifyResult? = null

    companion object {
        internal const val TAG = "AccountOneKeyLoginRepo"
    }

    /**
     * 一键登录
     */
    suspend fun oneKeyLogin(activity: Activity?): GWResult<OneKeyLoginResult> {
        GWLog.i(TAG, "一键登录开始")
        // A null, finishing or destroyed activity and a test-environment build all fail at once
        // with the same message, and the SDK is not called.
        if (activity == null || activity.isFinishing || activity.isDestroyed || AppBuildInfo.isTestEnv) {
            GWLog.i(TAG, "账号页面已关闭，无法执行一键登录")
            return GWResult.failure(IllegalStateException("账号页面已关闭，无法执行一键登录"))
        }
        submitPolicy()
        return suspendCancellableCoroutine { continuation ->
            FlyVerify.verify(OneKeyLoginCallback(continuation, this))
        }
    }

    /**
     * 预登录
     */
    suspend fun oneKeyPreview(activity: Activity?): GWResult<OneKeyPreviewResult> {
        GWLog.i(TAG, "预登录开始")
        if (activity == null || activity.isFinishing || activity.isDestroyed || AppBuildInfo.isTestEnv) {
            GWLog.w(TAG, "账号页面已关闭，无法执行预登录")
            return GWResult.failure(IllegalStateException("账号页面已关闭，无法执行预登录"))
        }
        submitPolicy()
        return suspendCancellableCoroutine { continuation ->
            FlyVerify.preVerify(OneKeyPreviewCallback(continuation, this))
        }
    }

    private fun submitPolicy() {
        // The service lookup may return null. In that case submission is skipped silently and the
        // SDK call still follows.
        val api: IAccountApi? = ServiceLocator.getInstance().getService(IAccountApi::class.java)
        api?.submitMobPolicy()
    }

    internal fun toCarrier(result: PreVerifyResult?): Carrier {
        // A null result, a null operator or any unlisted code maps to OTHER.
        return when (result?.operator) {
            "CMCC" -> Carrier.CHINA_MOBILE
            "CTCC" -> Carrier.CHINA_TELECOM
            "CUCC" -> Carrier.CHINA_UNICOM
            else -> Carrier.OTHER
        }
    }
}
