/*
 * Serializable holder of sdk, software and hardware version strings, each empty when missing.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class VersionInfo(
    val sdkVer: String = "",
    val swVer: String = "",
    val hwVer: String = ""
)
