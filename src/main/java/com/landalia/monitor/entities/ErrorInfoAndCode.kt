/*
 * Immutable record pairing a device id with an error message and an optional numeric code.
 */
package com.landalia.monitor.entities

import androidx.annotation.Keep

@Keep
data class ErrorInfoAndCode(val devId: String, val errInfo: String, val errCode: Int? = null)
