/*
 * Holds a config-type reply whose success depends only on the code inside data.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class PenetrateConfigType(
    val type: Int,
    @JsonName("data")
    val data: ConfigTypeData?
) : IJsonEntity {
    data class ConfigTypeData(
        @JsonName("code")
        val code: Int
    )

    fun isConfigTypeSuccess(): Boolean {
        /**
         * Missing data or any nonzero code gives false.
         */
        return data?.code == 0
    }
}
