/*
 * Chat request in which only message is required; session and device ids default to empty, and
 * source defaults to chat.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

data class CalriNixChatRequest(
    val message: String,
    val sessionId: String = "",
    val deviceId: String = "",
    val source: String = "chat",
)
