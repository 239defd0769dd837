/*
 * Holds one chat action's label, style and type; eventId defaults to the action's id when omitted.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

data class AiChatAction(
    val id: String,
    val text: String,
    val style: AiChatActionStyle = AiChatActionStyle.Primary,
    val type: AiChatActionType = AiChatActionType.Unsupported,
    val value: String = "",
    val eventId: String = id,
    val deviceId: String = ""
)
