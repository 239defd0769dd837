/*
 * Both confirmKey and code are nullable and default to null when omitted.
 */
package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

data class BleNetConfigResultResponse(
    val confirmKey: String? = null,
    val code: DeviceResponseCode? = null,
)
