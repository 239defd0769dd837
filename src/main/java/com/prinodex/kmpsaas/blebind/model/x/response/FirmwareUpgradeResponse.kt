/*
 * Serializable firmware-upgrade reply with a required status code, where zero means success, and
 * an optional stream id.
 */
package com.prinodex.kmpsaas.blebind.model.x.response

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareUpgradeResponse(
    val code: Int,
    val streamId: Int? = null
) {
    val isSuccess get() = code == 0
}
