/*
 * Wraps a 4G status with a type; it is finished only when data exists and reports finished.
 */
package com.prinodex.kmpsaas.blebind.model.v.response

import kotlinx.serialization.Serializable

@Serializable
data class VFourGStatusResponse(
    val type: Int = 0,
    val data: VFourGStatus? = null,
) {
    val isFinish: Boolean get() = data?.isFinish == true
}
