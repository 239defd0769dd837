/*
 * Holds a playback file list string, its item count and two options.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GPlaybackFileData(
    val fileList: String,
    val itemCount: Int,
    val option0: Int,
    val option1: Int
):IJsonEntity
