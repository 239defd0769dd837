/*
 * Holds the state of an AI chat view. This covers the messages, input text and suggestions, the
 * streaming, send and stop flags, session id and timing values, and the device list with a set of
 * selected device ids for each message key. It also keeps a trace id and pending notification and
 * toast data. The defaults describe an empty chat with no session and nothing to send.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import calrinix.CalriNixDevice
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatNotification
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatSuggestion

data class CalriNixUiState(
    val accessId: String = "",
    val messages: List<AiChatMessage> = emptyList(),
    val inputText: String = "",
    val suggestions: List<AiChatSuggestion> = emptyList(),
    val isStreaming: Boolean = false,
    val canSend: Boolean = false,
    val canStop: Boolean = false,
    val sessionId: String = "",
    val sessionCreatedAtMillis: Long = 0L,
    val sessionExpireAt: Long = 0L,
    val deviceId: String = "",
    val devices: List<CalriNixDevice> = emptyList(),
    val selectedDeviceIdsByMessage: Map<String, Set<String>> = emptyMap(),
    val currentTraceId: String = "",
    val notification: AiChatNotification? = null,
    val toastMessage: String? = null,
    val toastNonce: Long = 0L
)
