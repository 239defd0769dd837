/*
 * Gson-mapped pair of a float zoom field and an integer camera id.
 */
package com.landalia.t_saas.bean.penetrate

import com.landalia.lib_json_kit.IJsonEntity

data class ZoomValue(val zoomFocusW: Float, val camId: Int) : IJsonEntity
