/*
 * Generic response envelope where isSuccess counts only code 0 as success.
 */
package com.raltara.kmp.accountMgr2.entities

import kotlinx.serialization.Serializable

@Serializable
data class HttpResp<T>(
    val data: T?,
    val code: Int,
    val msg: String? = null,
    val requestId: String? = null
) {
    val isSuccess: Boolean
        get() = code == 0
}
