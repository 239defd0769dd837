/*
 * Holds one region string; without @SerializedName, Gson reads it from the key "ipRegion".
 */
package com.landalia.account.entity

import com.landalia.lib_json_kit.IJsonEntity

data class IpRegion(
    val ipRegion: String
) : IJsonEntity
