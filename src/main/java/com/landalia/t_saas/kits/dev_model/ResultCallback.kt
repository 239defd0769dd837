/*
 * Single-method callback taking a result value and an optional throwable; usable as a Kotlin
 * lambda.
 */
package com.landalia.t_saas.kits.dev_model

fun interface ResultCallback<T> {
    fun onResult(
        success: T,
        throwable: Throwable?,
    )
}
