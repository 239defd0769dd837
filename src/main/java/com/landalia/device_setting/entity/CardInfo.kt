/*
 * Gson-mapped card flags; through the alias c_2, each property's JSON key equals its name.
 */
package com.landalia.device_setting.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as c_2

data class CardInfo(
    @field:c_2("isGw")
    val isGw: Boolean,
    @field:c_2("isOnservice")
    val isOnservice: Boolean,
    @field:c_2("isActive")
    val isActive: Boolean,
) : IJsonEntity
