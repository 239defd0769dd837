/*
 * Wraps the JSON "list" array of bird songs into one parsed entity.
 */
package com.landalia.impl_monitor.entity

import com.google.gson.annotations.SerializedName
import com.landalia.lib_json_kit.IJsonEntity

internal data class BirdSongsData(
    @SerializedName("list")
    val birdSongs: List<BirdSong>,
) : IJsonEntity
