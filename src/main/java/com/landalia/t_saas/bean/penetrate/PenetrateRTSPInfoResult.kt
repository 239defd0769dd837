/*
 * Parses an RTSP info reply; success means data exists and its code is 0.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class PenetrateRTSPInfoResult(
    val type: Int,
    @JsonName("data")
    var data: RTSPInfo? = null
) : IJsonEntity {
    data class RTSPInfo(
        @JsonName("code")
        private val code: Int,
        @JsonName("cmdString")
        private var accountPwd: String? = null
    ) {
        fun getAccountPwd() = accountPwd

        fun getCode() = code
    }

    fun isSuccess(): Boolean {
        return data?.getCode() == 0
    }
}
