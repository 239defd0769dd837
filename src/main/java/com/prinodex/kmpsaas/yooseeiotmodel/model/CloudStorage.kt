/*
 * Serializable cloud storage record; keys missing when decoded fall back to -2, or an empty string
 * for serviceParm.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class CloudStorage(
    val serviceType: Int = -2,
    val utcExpire: Long = -2,
    val pause: Int = -2,
    val serviceParm: String = ""
)
