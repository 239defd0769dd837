/*
 * Routes chat actions to the host bridge: an action's event id is reported first, then the action
 * is dispatched by type to a callback or a web view. Bridge exceptions become false or are
 * dropped, while cancellation still propagates.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import butler.AiButlerBridge
import butler.ButlerMessageRequest
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatActionType
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import java.util.concurrent.CancellationException

internal class CalriNixActionHandler(
    private val hostBridge: AiButlerBridge,
) {
    /**
     * Returns true only when a callback ran or a web view opened.
     */
    fun handleAction(
        action: AiChatAction,
        context: CalriNixHostContext,
        onQuery: (String) -> Unit,
        onSelectDevice: (String) -> Unit,
    ): Boolean {
        // Runs for every action type before dispatch; a failed report is ignored and dispatch
        // continues.
        action.eventId
            ?.takeIf { it.isNotBlank() }
            ?.let { eventId -> runCatchingNonCancellation { hostBridge.reportAction(eventId) } }
        return when (action.type) {
            // Callbacks return Unit, so the result is non-null exactly when the value was
            // non-blank and the callback ran.
            AiChatActionType.Query -> action.value.nullIfBlank()?.let(onQuery) != null
            AiChatActionType.Submit -> false
            AiChatActionType.SelectDevice -> action.value.nullIfBlank()?.let(onSelectDevice) != null
            AiChatActionType.OpenUrl -> sendActionText(action, context)
            AiChatActionType.Unsupported -> false
        }
    }

    fun clearConversation() {
        runCatchingNonCancellation { hostBridge.onBack() }
    }

    fun sendAlarmEvent(
        index: Int,
        events: List<AiChatEventCard>,
        deviceId: String,
        alarmId: String,
    ) {
        // An index such as 3 for a three-item list returns without any bridge call.
        if (index !in events.indices) return
        runCatchingNonCancellation {
            hostBridge.onEventCardClick(
                eventIndex = index,
                eventsJson = eventsToJson(events),
                deviceId = deviceId,
                alarmId = alarmId,
            )
        }
    }

    private fun sendActionText(action: AiChatAction, context: CalriNixHostContext): Boolean {
        // A null or blank value returns false with no bridge call.
        val text = action.value.orEmpty().trim()
        if (text.isBlank()) return false
        return runCatchingNonCancellation {
            hostBridge.openWebView(
                ButlerMessageRequest(
                    url = text,
                    source = action.text.normalize(),
                    sessionId = context.sessionId.normalize(),
                    title = "智能体",
                    deviceId = context.deviceId,
                ),
            )
            // Reached only if openWebView did not throw; any Exception yields false.
            true
        }.getOrDefault(false)
    }

    /**
     * Joins raw metadataJson strings without escaping, so each must already be JSON: {"a":1} and
     * {"b":2} give [{"a":1},{"b":2}]; an empty list gives [].
     */
    fun eventsToJson(events: List<AiChatEventCard>): String =
        events.joinToString(
            prefix = "[",
            postfix = "]",
            separator = ",",
        ) { it.metadataJson }
}

/** 与 runCatching 类似，但重新抛出取消异常，且只捕获 Exception。 */
private inline fun <T> runCatchingNonCancellation(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not turned into a failed Result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
