/*
 * Video parameters, Serializable and a JSON entity; videoUrl is required, while videoPic and
 * videoTitle may be null.
 */
package com.landalia.api_webview.entity

import com.landalia.lib_json_kit.IJsonEntity
import java.io.Serializable

data class VideoParam(
    val videoUrl: String,
    val videoPic: String?,
    val videoTitle: String?
) : IJsonEntity, Serializable
