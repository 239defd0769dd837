/*
 * Serializable holder for up to four optional video channels; any channel missing from the input
 * stays null.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoChannels(
    val ch1: VideoChannel? = null,
    val ch2: VideoChannel? = null,
    val ch3: VideoChannel? = null,
    val ch4: VideoChannel? = null,
)
