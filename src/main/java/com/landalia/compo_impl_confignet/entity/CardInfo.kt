/*
 * Holds three boolean flags parsed from JSON, each mapped by SerializedName to a key of the same
 * name.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class CardInfo(
    @JsonName("isGw") val isGw: Boolean,
    @JsonName("isOnservice") val isOnservice: Boolean,
    @JsonName("isActive") val isActive: Boolean,
) : IJsonEntity
