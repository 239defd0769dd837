/*
 * Carries a network config message: JSON key type fills pType, and data holds an integer linkType
 * plus an optional configData string.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class PenetrateConfigData(
    @JsonName("type")
    val pType: Int,
    @JsonName("data")
    val data: ConfigNetInfo
) : IJsonEntity {
    data class ConfigNetInfo(
        @JsonName("linkType")
        val linkType: Int,
        @JsonName("configData")
        val configData: String?
    )
}
