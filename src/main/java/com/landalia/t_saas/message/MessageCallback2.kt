package com.landalia.t_saas.message

/**
 * The result of one penetrate (pass-through) command sent to a device: its decoded reply, or the
 * error code of the send.
 */
interface MessageCallback2<T> {
    fun onSuccess(data: T)

    fun onError(errorCode: Int)
}
