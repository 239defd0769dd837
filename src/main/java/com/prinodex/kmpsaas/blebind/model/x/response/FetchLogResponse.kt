/*
 * Serializable device reply carrying an optional status code and stream id.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

@Serializable
data class FetchLogResponse(
    val code: Int? = null,
    val streamId: Int? = null
) {
    fun isSuccess(): Boolean = code == 0
    /**
     * A null code is passed on as Int.MIN_VALUE.
     */
    fun typedCode(): DeviceResponseCode =
        DeviceResponseCode.from(code ?: Int.MIN_VALUE)
}
