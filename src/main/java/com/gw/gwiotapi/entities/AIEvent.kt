/*
 * Holds one AI event for a device: its time span, media type, status, labels in parsed and raw
 * form, text, and image links.
 */
package com.gw.gwiotapi.entities

data class AIEvent(
    val eventId: String,
    val deviceId: String,
    val startTime: Long,
    val endTime: Long,
    val type: MediaType,
    val status: AIEventStatus,
    val labels: List<AIEventLabel>,
    val rawLabels: List<String>,
    val summary: String,
    val details: String,
    val imageUrl: String,
    val thumbnailUrl: String
)
