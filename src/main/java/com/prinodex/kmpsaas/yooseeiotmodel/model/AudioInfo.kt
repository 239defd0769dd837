/*
 * Serializable audio fields enc and samplerate; a key missing from input decodes as -2.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioInfo(
    val enc: Int = -2,
    val samplerate: Int = -2,
)
