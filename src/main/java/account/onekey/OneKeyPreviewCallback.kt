/*
 * Turns the pre-login SDK callback into the result of a suspended coroutine and keeps the repo's
 * stored pre-verify result in step with it. A non-null result is saved for a later login, and a
 * null result or a failure clears the saved one. The success value carries a display phone with a
 * +86 prefix, the carrier mapped by the repo, and privacy fields that default to empty strings.
 */
package account.onekey

import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.PreVerifyResult
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class OneKeyPreviewCallback(
    private val continuation: CancellableContinuation<GWResult<OneKeyPreviewResult>>,
    private val repo: OneKeyLoginRepo
) : OperationCallback<PreVerifyResult>() {

    override fun onComplete(result: PreVerifyResult?) {
        GWLog.i(OneKeyLoginRepo.TAG, "预登录结果：$result")
        // Returning here before touching the repo means a late result after cancellation leaves
        // the stored pre-verify result unchanged.
        if (!continuation.isActive) return
        if (result == null) {
            repo.preVerifyResult = null
            continuation.resume(GWResult.failure(IllegalStateException("预登录返回结果为空")))
            return
        }
        repo.preVerifyResult = result
        val uiElement = result.uiElement
        // Holds the display phone passed as securityPhone. For example, "12345" becomes "+86
        // 12345", and a null or empty phone stays empty, so no bare prefix is shown.
        val carrier = when {
            result.securityPhone.isNullOrEmpty() -> ""
            else -> "+86 ${result.securityPhone}"
        }
        continuation.resume(
                GWResult.success(
                        OneKeyPreviewResult(
                                securityPhone = carrier,
                                carrier = repo.toCarrier(result),
                                privacyUrl = uiElement?.privacyUrl.orEmpty(),
                                privacyName = uiElement?.privacyName.orEmpty()
                        )
                )
        )
    }

    override fun onFailure(error: VerifyException) {
        GWLog.e(OneKeyLoginRepo.TAG, "预登录失败：${error.stackTraceToString()}")
        if (!continuation.isActive) return
        // Clearing the stored result keeps a later login from falling back to a phone from an
        // earlier pre-login.
        repo.preVerifyResult = null
        continuation.resume(GWResult.failure(error))
    }
}
