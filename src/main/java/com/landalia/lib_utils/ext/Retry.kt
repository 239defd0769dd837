/*
 * Runs block up to times times and returns the first result. Only the last failure reaches
 * onFailure, and earlier ones are dropped.
 */
package com.landalia.lib_utils.ext

/**
 * times：尝试次数，不大于 0 时抛异常
 * 闭包onFailure：最后一次尝试抛异常时调用，随后返回 null
 * 不可重试或者屏蔽异常的写在闭包里
 */
suspend inline fun <T> retry(times: Int, crossinline onFailure: (e: Throwable) -> Unit = {}, block: suspend () -> T): T? {
    repeat(times) { retry ->
        try {
            return block()
        } catch (e:Throwable) {
            if (retry == times - 1) {
                onFailure(e)
                return null
            }
        }
    }
    // Reached only when times is 0 or less.
    throw IllegalStateException("Unreachable")
}
