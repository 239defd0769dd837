package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import m6.c_2

/**
 * configData is nullable, so callers must check it before reading any list.
 */
data class AppConfigEntity(
    @c_2("data")
    var configData: ConfigData?,
) : HttpResult(), IJsonEntity
