/*
 * Pairs an integer type with a GuardAreaSnapData payload under JSON key data.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class PenetrateGuardSnap(
    val type: Int,
    @JsonName("data")
    val data: GuardAreaSnapData
) : IJsonEntity
