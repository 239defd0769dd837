/*
 * Serializable playback record: optional URL, start and end times, and an end flag defaulting to
 * true.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class AIEventPlayData(
    val url: String? = null,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val endflag: Boolean = true,
)
