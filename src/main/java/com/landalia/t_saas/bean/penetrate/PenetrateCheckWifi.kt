/*
 * Wraps a Wi-Fi module check result; the module counts as normal only when data is present and its
 * code is 0.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

// 探测wifi模块是否正常
data class PenetrateCheckWifi(
    val type: Int,
    @JsonName("data")
    val data: CheckWifiData?
) : IJsonEntity {
    data class CheckWifiData(
        @JsonName("code")
        val code: Int
    )

    // 返回值 0:模块正常
    fun isWifiModuleNormal(): Boolean {
        /**
         * A null data makes the comparison false.
         */
        return data?.code == 0
    }
}
