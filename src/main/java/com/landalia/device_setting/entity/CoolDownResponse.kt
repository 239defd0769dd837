/*
 * HttpResult response whose "data" key holds the cooldown options, possibly null.
 */
package com.landalia.device_setting.entity

import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class CoolDownResponse(
    @c_2("data")
    val data:CoolDownData?
):HttpResult()
