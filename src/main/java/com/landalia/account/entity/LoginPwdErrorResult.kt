/*
 * Password login error response: HttpResult fields with an optional ErrorResult under the "data"
 * key.
 */
package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName

data class LoginPwdErrorResult(
    @SerializedName("data")
    val data: ErrorResult?,
) : HttpResult(), IJsonEntity
