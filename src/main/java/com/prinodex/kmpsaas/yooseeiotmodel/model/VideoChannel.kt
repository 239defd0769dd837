/*
 * Serializable pairing of a VideoResolution with an enc value that defaults to -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoChannel(
    val res: VideoResolution = VideoResolution(),
    val enc: Int = -2
)
