/*
 * Gson-mapped entity pairing a nullable list of Bird results from "identification" with a nullable
 * "pos" position.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class Pet(
    @JsonName("identification")
    val identification: List<Bird>?,
    @JsonName("pos")
    val position: BirdPosition?
) : IJsonEntity
