package com.landalia.t_saas.message

/**
 * A penetrate callback that keeps listening after a reply for as long as shouldContinue says so
 * (replies that come in several parts).
 */
interface ContinueMessageCallback<T> : MessageCallback2<T> {
    fun shouldContinue(data: T?): Boolean
}
