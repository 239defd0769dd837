package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import m6.c_2

data class LoginPwdErrorResult(
    @c_2("data")
    val data: ErrorResult?,
) : HttpResult(), IJsonEntity
