/*
 * Extension helpers that test which ApiResult variant a value is, or cast it and return null for
 * the other variant.
 */
@file:JvmName("ApiResultKt")

package com.prinodex.kmpsaas.accountmgr.api

// region code

val ApiResult.isSuccess: Boolean
    get() = this is ApiResult.Success

val ApiResult.isFailure: Boolean
    get() = this is ApiResult.Failure

fun ApiResult.successOrNull(): ApiResult.Success? = this as? ApiResult.Success

fun ApiResult.failureOrNull(): ApiResult.Failure? = this as? ApiResult.Failure

// endregion code
