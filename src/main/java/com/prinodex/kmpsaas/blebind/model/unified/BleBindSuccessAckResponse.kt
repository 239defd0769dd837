/*
 * Carries one DeviceResponseCode, defaulting to Success when none is passed.
 */
package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

data class BleBindSuccessAckResponse(
    val code: DeviceResponseCode = DeviceResponseCode.Success,
)
