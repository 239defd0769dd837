package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * zoomValue is nullable, so callers must handle a payload without zoom data.
 */
data class PenetrateZoomValue(val type: Int, @c_2("data") val zoomValue: ZoomValue?) :
    IJsonEntity
