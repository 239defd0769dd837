/*
 * Describes one chat-history block whose only required field is type; every other field is
 * optional.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model

import kotlinx.serialization.Serializable

/**
 * When decoding, any omitted field except type takes its default, while a missing type makes
 * decoding fail.
 */
@Serializable
data class CalriNixChatHistoryBlock(
    val type: String,
    val text: String = "",
    val fontSize: String = "",
    val color: String = "",
    val appearance: String = "",
    val tag: String = "",
    val action: CalriNixChatHistoryBlockAction? = null,
    val online: Boolean? = null,
    val backgroundColor: String = "",
    val contentColor: String = "",
    val cards: List<CalriNixChatHistoryEventCard> = emptyList(),
    val noticeText: String = "",
)
