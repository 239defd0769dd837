/*
 * Serializable record of one chat-history block action with its type, value and event id.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model

import kotlinx.serialization.Serializable

/**
 * deviceId may be missing from decoded input, in which case its default value applies.
 */
@Serializable
data class CalriNixChatHistoryBlockAction(
    val type: String,
    val value: String,
    val eventId: String,
    val deviceId: String = "",
)
