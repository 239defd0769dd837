/*
 * Holds the downloaded song list, the download limit and the last bird song, keyed by their JSON
 * names.
 */
package com.landalia.impl_monitor.entity

import com.google.gson.annotations.SerializedName
import com.landalia.lib_json_kit.IJsonEntity

internal data class DownloadedSongsData(
    @SerializedName("downloadList")
    var list: List<BirdSong> = emptyList(),
    @SerializedName("maxDownloadCount")
    val maxDownloadCount: Int,
    @SerializedName("lastBirdSong")
    val lastBirdSong: BirdSong?
) : IJsonEntity
