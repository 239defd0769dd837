/*
 * Records a support flag, a Long checkTime and an sdkVersion string. It is Serializable and kept
 * by @Keep.
 */
package com.landalia.api_monitor.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SupportInfo(
    val support: Boolean,
    val checkTime: Long,
    val sdkVersion: String
) : Serializable
