/*
 * Converts both ways between Kotlin's Result and GWResult, keeping either the value or the
 * exception.
 */
package com.prinodex.kmpbase.common.result

fun <T> toGWResult(result: Result<T>): GWResult<T> {
    val exception = result.exceptionOrNull()
    return if (exception != null) {
        GWResult.failure(exception)
    } else {
        // With no exception, a null getOrNull is a genuine null value, so the cast keeps it.
        @Suppress("UNCHECKED_CAST")
        GWResult.success(result.getOrNull() as T)
    }
}

fun <T> GWResult<T>.toKotlinResult(): Result<T> {
    return when (this) {
        is GWResult.Success -> Result.success(this.value)
        is GWResult.Failure -> Result.failure(this.exception)
    }
}
