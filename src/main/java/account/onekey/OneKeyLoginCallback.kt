/*
 * Turns the one-key login SDK callback into the result of a suspended coroutine. The repo creates
 * it around a continuation, and the SDK later calls onComplete or onFailure, each of which resumes
 * that continuation at most once with a GWResult. A success is mapped to OneKeyLoginResult, and a
 * missing phone is filled in from the repo's stored pre-login result.
 */
package account.onekey

import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class OneKeyLoginCallback(
    private val continuation: CancellableContinuation<GWResult<OneKeyLoginResult>>,
    private val repo: OneKeyLoginRepo
) : OperationCallback<VerifyResult>() {

    override fun onComplete(result: VerifyResult?) {
        GWLog.i(OneKeyLoginRepo.TAG, "一键登录结果：$result")
        // Returns without resuming if the coroutine was cancelled or already resumed, because
        // resuming an already resumed continuation throws.
        if (!continuation.isActive) return
        if (result == null) {
            continuation.resume(GWResult.failure(IllegalStateException("一键登录返回结果为空")))
            return
        }
        // The login result's phone comes first, then the pre-login phone, then an empty string.
        // For example, a null phone here with a stored pre-login phone yields the stored one.
        // Missing tokens or operator also become empty strings rather than a failure.
        val securityPhone: String = result.securityPhone ?: repo.preVerifyResult?.securityPhone.orEmpty()
        continuation.resume(
                GWResult.success(
                        OneKeyLoginResult(
                                securityPhone = securityPhone,
                                opToken = result.opToken.orEmpty(),
                                token = result.token.orEmpty(),
                                operator = result.operator.orEmpty()
                        )
                )
        )
    }

    override fun onFailure(error: VerifyException) {
        GWLog.i(OneKeyLoginRepo.TAG, "一键登录失败：${error.stackTraceToString()}")
        if (continuation.isActive) {
            continuation.resume(GWResult.failure(error))
        }
    }
}
