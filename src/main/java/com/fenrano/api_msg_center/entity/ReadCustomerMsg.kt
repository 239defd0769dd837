/*
 * Wraps the response to reading a customer message, mapping JSON "data" to a nullable ReadResult.
 */
package com.fenrano.api_msg_center.entity

import com.google.gson.annotations.SerializedName as JsonName
import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult

data class ReadCustomerMsg(
    @field:JsonName("data")
    val result: ReadResult?
) : HttpResult(), IJsonEntity
