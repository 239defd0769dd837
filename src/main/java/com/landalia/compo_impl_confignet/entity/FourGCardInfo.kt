/*
 * Wraps an HTTP result whose data field holds card info, or null when absent.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

data class FourGCardInfo(
    @c_2("data")
    val data: CardInfo? = null
) : HttpResult(), IJsonEntity
