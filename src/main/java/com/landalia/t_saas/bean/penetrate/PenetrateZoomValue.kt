/*
 * Gson-mapped pair of an integer type code and an optional zoom value read from JSON key data.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName

data class PenetrateZoomValue(val type: Int, @SerializedName("data") val zoomValue: ZoomValue?) :
    IJsonEntity
