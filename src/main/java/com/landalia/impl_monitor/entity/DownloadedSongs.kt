/*
 * Pairs an integer type code with the downloaded songs payload.
 */
package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity

internal data class DownloadedSongs(
    val type: Int,
    val data: DownloadedSongsData
) : IJsonEntity
