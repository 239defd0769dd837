/*
 * Adapts a device result callback to a suspended coroutine: success resumes it with true, and any
 * error resumes it with false, dropping the code and message.
 */
package com.landalia.smart_guard

import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BooleanResultCallback(private val continuation: CancellableContinuation<Boolean>) :
    DeviceResultCallback {
    override fun onSuccess() {
        continuation.resume(true)
    }

    override fun onError(code: Int, message: String) {
        continuation.resume(false)
    }
}
