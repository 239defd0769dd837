package app.verify

import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult

/**
 * The answer of one one-key verification: the carrier's token, or the SDK's error.
 */
interface VerifyCallback {
    fun onComplete(verifyResult: VerifyResult)

    fun onFailure(exception: VerifyException?)
}
