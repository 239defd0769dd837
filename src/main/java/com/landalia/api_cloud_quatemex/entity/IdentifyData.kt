/*
 * Wraps the nullable list found under the "pet" key.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class IdentifyData(
    @JsonName("pet") val pets: List<Pet>?
) : IJsonEntity
