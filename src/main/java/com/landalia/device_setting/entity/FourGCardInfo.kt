/*
 * Gson model whose optional data field holds a CardInfo, on top of the HttpResult base.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class FourGCardInfo(
    @c_2("data") val data: CardInfo? = null,
) : HttpResult(), IJsonEntity
