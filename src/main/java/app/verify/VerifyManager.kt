package app.verify

import cn.fly.verify.FlyVerify
import cn.fly.verify.common.callback.OperationCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.pure.entity.VerifyResult

/**
 * One-key verification of the phone's own number through FlyVerify: the screen sets its callback,
 * then starts the verification; reset drops the callback once the screen is done with it.
 */
class VerifyManager private constructor() {
    private var callback: VerifyCallback? = null

    fun setCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    fun verify() {
        FlyVerify.verify(object : OperationCallback<VerifyResult>() {
            override fun onComplete(result: VerifyResult) {
                callback?.onComplete(result)
            }

            override fun onFailure(error: VerifyException?) {
                callback?.onFailure(error)
            }
        })
    }

    fun reset() {
        callback = null
    }

    companion object {
        private val instance = VerifyManager()

        @JvmStatic
        fun getInstance(): VerifyManager = instance
    }
}
