/*
 * Holds one chat-history event card as a serializable value, with times as nullable second counts
 * and metadata kept as raw JSON text.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model

import kotlinx.serialization.Serializable

/**
 * When decoding, eventId, title, details and imageUrl must be present; any other missing property
 * takes its default.
 */
@Serializable
data class CalriNixChatHistoryEventCard(
    val eventId: String,
    val alarmId: String = "",
    val title: String,
    val details: String,
    val imageUrl: String,
    val startTimeSeconds: Long? = null,
    val endTimeSeconds: Long? = null,
    val durationSeconds: Long? = null,
    val labels: List<String> = emptyList(),
    val videoExpired: Boolean = false,
    val metadataJson: String = "{}",
    val matchScore: String = "",
)
