/*
 * Wraps one required DeviceResponseCode, with no default or other fields.
 */
package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.x.response.DeviceResponseCode

data class BleFourGStatusResponse(
    val code: DeviceResponseCode,
)
