/*
 * Holds the data for one card inside an EventCards block; start, end and duration are nullable, so
 * a card may omit any of them.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

data class AiChatEventCard(
    val eventId: String,
    val alarmId: String = "",
    val title: String,
    val details: String,
    val imageUrl: String,
    val startTimeSeconds: Long?,
    val endTimeSeconds: Long?,
    val durationSeconds: Long?,
    val labels: List<String>,
    val videoExpired: Boolean,
    val metadataJson: String = "{}",
    val matchScore: String
)
