/*
 * Gson-mapped result holding a type code and an error code.
 */
package com.landalia.compo_dev_setting.entity

import com.google.gson.annotations.SerializedName as c_2

data class PenetrateRecDataEntity(
        @field:c_2("type")
        private val type: Int, @field:c_2("errCode") val errCode: Int)
