/*
 * Request outcome: Success holds data; Fail holds an error and optional response.
 */
package com.raltara.kmp.accountMgr2.entities

/** 网络请求结果封装 */
sealed interface ApiResult2<out T> {
    data class Success<T>(val data: T) : ApiResult2<T>
    data class Fail<T>(val error: Throwable, val data: HttpResp<*>? = null) : ApiResult2<T>
}
