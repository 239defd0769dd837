/*
 * Converts assistant chat content between the chat library's messages and blocks, the AiChat UI
 * models, and the stored history blocks. toChatMessages and toContentBlock read stored messages
 * into UI messages, and toUiBlocks builds UI blocks from ContentBlock lists, using pendingDevices
 * to name keywords. toHistoryMessage and toHistoryBlock write UI messages back, storing enum names
 * that toChatAction and the keyword branch read again with valueOf. toSessionMessages joins
 * several sessions into one list split by dividers, and the small list helpers trim welcome, blank
 * and typing states.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.CalriNixActionData
import ai.butler.chat.ChatHistorySession
import ai.butler.chat.ChatMessage
import ai.butler.chat.ContentBlock
import calrinix.CalriNixDevice
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA3338
import com.prinodex.kmpbase.resource.text.AA3339
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatActionStyle
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatActionType
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatContentBlock
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatEventCard
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatKeywordAppearance
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model.CalriNixChatHistoryBlock
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model.CalriNixChatHistoryBlockAction
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model.CalriNixChatHistoryEventCard
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.time.Clock

/**
 * Matching ignores case, so "CARD" gives Card; any other word, blank included, gives Pill.
 */
fun parseKeywordAppearance(raw: String): AiChatKeywordAppearance = when (raw.lowercase()) {
    "text" -> AiChatKeywordAppearance.Text
    "card" -> AiChatKeywordAppearance.Card
    else -> AiChatKeywordAppearance.Pill
}

/**
 * Reads back what toHistoryAction wrote, so the type must match an AiChatActionType name exactly
 * or it becomes Unsupported. The id is the event id, or else type and value joined: type "Query"
 * with value "door" and no event id gives "Query-door". No style is stored, so none is set here.
 */
fun toChatAction(action: CalriNixChatHistoryBlockAction, fallbackText: String): AiChatAction {
    val actionType = runCatching { AiChatActionType.valueOf(action.type) }.getOrElse { AiChatActionType.Unsupported }
    return AiChatAction(
        id = if (action.eventId.isNotBlank()) action.eventId else "${action.type}-${action.value}",
        text = fallbackText,
        type = actionType,
        value = action.value,
        eventId = action.eventId,
        deviceId = action.deviceId
    )
}

/**
 * Reply type names are matched ignoring case, and any other type gives Unsupported. Only OpenUrl
 * takes the Warning style. The id joins type, value and label, with null parts skipped: type
 * "query", value null and label "Door" give "query-Door".
 */
fun buildChatAction(action: CalriNixActionData, fallbackText: String): AiChatAction {
    val actionType = when (action.type.lowercase()) {
        "query" -> AiChatActionType.Query
        "submit" -> AiChatActionType.Submit
        "select_device" -> AiChatActionType.SelectDevice
        "open_url" -> AiChatActionType.OpenUrl
        else -> AiChatActionType.Unsupported
    }
    val actionStyle = if (actionType == AiChatActionType.OpenUrl) AiChatActionStyle.Warning else AiChatActionStyle.Primary
    val actionId = listOfNotNull(action.type, action.value, fallbackText).joinToString("-").ifBlank { "unsupported-action" }
    return AiChatAction(
        id = actionId,
        text = fallbackText,
        style = actionStyle,
        type = actionType,
        value = action.value,
        eventId = action.eventId
    )
}

/**
 * Rebuilds one stored block from the type tag that toHistoryBlock writes. A keyword's appearance
 * must match an enum name exactly, else it is Pill. Its deviceId comes back only from its action,
 * so a keyword stored without an action returns with an empty deviceId. An unknown tag,
 * "unsupported" included, becomes Unsupported holding the block text, or the tag when that text is
 * blank.
 */
fun toContentBlock(block: CalriNixChatHistoryBlock): AiChatContentBlock = when (block.type) {
    "text" -> AiChatContentBlock.Text(block.text, fontSize = block.fontSize, color = block.color)
    "button" -> AiChatContentBlock.Button(
        text = block.text,
        action = block.action?.let { toChatAction(it, block.text) },
        backgroundColor = block.backgroundColor,
        contentColor = block.contentColor,
        fontSize = block.fontSize,
        tag = block.tag
    )

    "keyword" -> AiChatContentBlock.Keyword(
        text = block.text,
        appearance = runCatching { AiChatKeywordAppearance.valueOf(block.appearance) }
            .getOrElse { AiChatKeywordAppearance.Pill },
        action = block.action?.let { toChatAction(it, block.text) },
        backgroundColor = block.backgroundColor,
        contentColor = block.contentColor,
        deviceId = block.action?.deviceId.orEmpty(),
        tag = block.tag
    )

    "event_cards" -> AiChatContentBlock.EventCards(
        text = block.text,
        noticeText = block.noticeText,
        // Cards without an alarm id are dropped.
        cards = block.cards.mapNotNull { card ->
            val alarmId = card.alarmId.trim()
            // The trimmed id is the one kept on the card.
            if (alarmId.isEmpty()) return@mapNotNull null
            AiChatEventCard(
                eventId = card.eventId,
                alarmId = alarmId,
                title = card.title,
                details = card.details,
                imageUrl = card.imageUrl,
                startTimeSeconds = card.startTimeSeconds,
                endTimeSeconds = card.endTimeSeconds,
                durationSeconds = card.durationSeconds,
                labels = card.labels,
                videoExpired = card.videoExpired,
                metadataJson = card.metadataJson,
                matchScore = card.matchScore
            )
        }
    )

    else -> AiChatContentBlock.Unsupported(block.text.ifBlank { block.type })
}

/**
 * Builds UI blocks in reply order. pendingDevices names keywords that carry a device id, and
 * eventCardText heads each new event-card group.
 */
fun toUiBlocks(
    blocks: List<ContentBlock>,
    pendingDevices: List<CalriNixDevice>,
    eventCardText: String
): List<AiChatContentBlock> {
    val uiBlocks = mutableListOf<AiChatContentBlock>()
    var pendingNoticeText = ""
    blocks.forEach { block ->
        when (block) {
            is ContentBlock.Text -> uiBlocks += AiChatContentBlock.Text(block.text, fontSize = block.fontSize, color = block.color)
            is ContentBlock.Keyword -> {
                // The id is trimmed before matching, so a padded id still finds its device.
                val deviceId = block.deviceId.trim()
                val actionValue = block.action?.value?.trim().orEmpty()
                val deviceLabel = pendingDevices.firstOrNull { it.deviceId == deviceId }?.deviceName
                // Falls back to the device label, then the action value, then the device id.
                val keywordText = when {
                    block.text.isNotBlank() -> block.text
                    deviceLabel != null && deviceLabel.isNotBlank() -> deviceLabel
                    // A device found with a blank name leads to the same choice as no device at
                    // all: the action value, then the id.
                    deviceLabel != null -> actionValue.ifBlank { deviceId }
                    actionValue.isNotBlank() -> actionValue
                    else -> deviceId
                }
                // The chosen label becomes the action's text. The trimmed device id is written
                // onto the action, which buildChatAction does not fill.
                val action = block.action?.let { buildChatAction(it, keywordText).copy(deviceId = deviceId) }
                uiBlocks += AiChatContentBlock.Keyword(
                    text = keywordText,
                    appearance = when {
                        // Any device id or SelectDevice action forces the Card look, whatever
                        // appearance the block asks for.
                        action?.type == AiChatActionType.SelectDevice || deviceId.isNotBlank() ->
                            AiChatKeywordAppearance.Card
                        else -> parseKeywordAppearance(block.appearance)
                    },
                    action = action,
                    backgroundColor = block.backgroundColor,
                    contentColor = block.contentColor,
                    deviceId = deviceId,
                    tag = block.tag
                )
            }
            is ContentBlock.Button -> {
                val chatAction = block.action?.let { buildChatAction(it, block.text) }
                println("[CalriNixViewModel] toUiBlocks Button: text=${block.text} actionType=${chatAction?.type} actionValue=${chatAction?.value} bg=${block.backgroundColor} fontSize='${block.fontSize}' tag='${block.tag}'")
                uiBlocks += AiChatContentBlock.Button(
                    text = block.text,
                    action = chatAction,
                    backgroundColor = block.backgroundColor,
                    contentColor = block.contentColor,
                    fontSize = block.fontSize,
                    tag = block.tag
                )
            }
            is ContentBlock.QuateMexEventCard -> {
                // Only the block just added is checked. Cards A and B give one group, while card
                // A, text, card B give two groups, the second starting with the latest notice.
                val card = block.toEventCard()
                val lastBlock = uiBlocks.lastOrNull()
                // Consecutive event cards are merged into one block.
                if (lastBlock is AiChatContentBlock.EventCards) {
                    uiBlocks[uiBlocks.lastIndex] = lastBlock.copy(cards = lastBlock.cards + card)
                } else {
                    uiBlocks += AiChatContentBlock.EventCards(
                        text = eventCardText,
                        noticeText = pendingNoticeText,
                        cards = listOf(card)
                    )
                }
            }
            is ContentBlock.Notice -> {
                // The notice is kept for every later new group, since it is not cleared within the
                // call, and it also replaces the notice of a group directly before it. A notice
                // between two cards does not split them: card A, notice N, card B give one group
                // with notice N.
                pendingNoticeText = block.text
                val lastBlock = uiBlocks.lastOrNull()
                if (lastBlock is AiChatContentBlock.EventCards) {
                    uiBlocks[uiBlocks.lastIndex] = lastBlock.copy(noticeText = block.text)
                }
            }
            is ContentBlock.Unsupported -> uiBlocks += AiChatContentBlock.Unsupported(block.type)
        }
    }
    return uiBlocks.toList()
}

/**
 * Copies field for field, with the reply's startTime and endTime going into the seconds fields.
 */
fun ContentBlock.QuateMexEventCard.toEventCard(): AiChatEventCard = AiChatEventCard(
    eventId = eventId,
    alarmId = alarmId,
    title = title,
    details = details,
    imageUrl = imageUrl,
    startTimeSeconds = startTime,
    endTimeSeconds = endTime,
    durationSeconds = durationSeconds,
    labels = labels,
    videoExpired = videoExpired,
    metadataJson = metadataJson,
    matchScore = matchScore
)

/**
 * Every assistant message comes back with isTyping false. A markdown reply carries its markdown as
 * text with no blocks. An action prompt shows each action as a Pill keyword whose style name goes
 * through parseActionStyle.
 */
fun List<ChatMessage>.toChatMessages(): List<AiChatMessage> = map { message ->
    when (message) {
        is ChatMessage.UserText -> AiChatMessage.UserText(
            id = message.id,
            timestampMillis = message.timestampMillis,
            text = message.text
        )

        is ChatMessage.AssistantContent -> AiChatMessage.AssistantContent(
            id = message.id,
            timestampMillis = message.timestampMillis,
            text = message.text,
            blocks = message.blocks.map { toContentBlock(it) },
            isTyping = false,
            isWelcome = message.isWelcome
        )

        is ChatMessage.AssistantMarkdown -> AiChatMessage.AssistantContent(
            id = message.id,
            timestampMillis = message.timestampMillis,
            text = message.markdown,
            blocks = emptyList(),
            isTyping = false
        )

        is ChatMessage.ActionPrompt -> AiChatMessage.AssistantContent(
            id = message.id,
            timestampMillis = message.timestampMillis,
            text = message.markdown,
            blocks = message.actions.map { action ->
                AiChatContentBlock.Keyword(
                    text = action.text,
                    appearance = AiChatKeywordAppearance.Pill,
                    action = AiChatAction(
                        id = action.id,
                        text = action.text,
                        style = parseActionStyle(action.style)
                    )
                )
            },
            isTyping = false
        )

        is ChatMessage.VideoResults -> {
            // Search results have no image, times, labels or score, so those are filled empty, and
            // the whole set becomes one event-card group under the intro.
            val cards = message.results.map {
                AiChatEventCard(
                    title = it.title,
                    details = it.summary,
                    eventId = it.id,
                    imageUrl = "",
                    startTimeSeconds = null,
                    endTimeSeconds = null,
                    durationSeconds = null,
                    labels = emptyList(),
                    videoExpired = false,
                    matchScore = ""
                )
            }
            AiChatMessage.AssistantContent(
                id = message.id,
                timestampMillis = message.timestampMillis,
                text = message.intro,
                blocks = listOf(
                    AiChatContentBlock.EventCards(
                        text = message.intro,
                        cards = cards
                    )
                ),
                isTyping = false
            )
        }
    }
}

/**
 * Joins stored sessions into one list, with the current session last and a divider before each
 * later session that has messages.
 */
fun List<ChatHistorySession>.toSessionMessages(currentSessionId: String): List<AiChatMessage> {
    val result = mutableListOf<AiChatMessage>()
    val usedSessionIds = mutableSetOf<String>()

    // The current session is moved to the end.
    val orderedSessions = if (currentSessionId.isNotBlank()) {
        // Every entry with the current id is removed and only the first is added back, so a
        // duplicated current session appears once.
        filter { it.sessionId != currentSessionId } +
            listOfNotNull(firstOrNull { it.sessionId == currentSessionId })
    } else {
        this
    }

    // Blank assistant messages are dropped, and so are welcome messages once the session has a
    // non-blank user message.
    orderedSessions.forEach { session ->
        val messages = session.messages.toChatMessages()
            .filterNot { it.isBlankAssistantMessage() }
            .let { list ->
                if (list.any { it is AiChatMessage.UserText && it.text.isNotBlank() }) {
                    list.filterNot { it is AiChatMessage.AssistantContent && it.isWelcome }
                } else {
                    list
                }
            }

        if (messages.isNotEmpty()) {
            if (result.isNotEmpty()) {
                // The divider takes the time of the first message it precedes; the first session
                // that adds messages gets no divider.
                result += AiChatMessage.SessionDivider(
                    id = makeUniqueId("divider"),
                    timestampMillis = messages.first().timestampMillis,
                    label = PrinodexString.text("\u4ee5\u4e0b\u4e3a\u65b0\u4f1a\u8bdd") { AA3339 }
                )
            }
            result += messages
            // Only sessions that added messages count as used.
            usedSessionIds += session.sessionId
        }
    }

    // When the current session added nothing, because it is missing or empty, but older sessions
    // did, a divider stamped with the present time ends the list. Example: sessions B and current
    // A, with A empty, give B's messages and then that divider.
    if (currentSessionId.isNotBlank()
        && currentSessionId !in usedSessionIds
        && result.isNotEmpty()
    ) {
        result += AiChatMessage.SessionDivider(
            id = makeUniqueId("divider"),
            timestampMillis = getCurrentEpochMillis(),
            label = PrinodexString.text("\u4ee5\u4e0b\u4e3a\u65b0\u4f1a\u8bdd") { AA3339 }
        )
    }

    return result.toList()
}

/**
 * Wall-clock time from kotlin.time.Clock, used for divider times and ids.
 */
fun getCurrentEpochMillis(): Long = Clock.System.now().toEpochMilliseconds()

fun networkTimeoutMessage(): String =
    PrinodexString.text("\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5") { AA3338 }

/**
 * True once any user text or any non-welcome, non-blank assistant reply appears. Dividers and
 * welcome messages alone give false, as does an empty list.
 */
fun List<AiChatMessage>.containsMeaningfulMessage(): Boolean = any { message ->
    when (message) {
        is AiChatMessage.UserText -> true
        is AiChatMessage.AssistantContent -> !message.isWelcome && !message.isBlankAssistantMessage()
        is AiChatMessage.SessionDivider -> false
    }
}

/**
 * Only the part after the last divider loses its welcome messages; with no divider, the whole list
 * does. Example: welcome, user, divider, welcome gives welcome, user, divider.
 */
fun List<AiChatMessage>.stripWelcomeAfterDivider(): List<AiChatMessage> {
    val dividerIndex = indexOfLast { it is AiChatMessage.SessionDivider }
    val splitIndex = if (dividerIndex >= 0) dividerIndex + 1 else 0
    val prefix = take(splitIndex)
    val suffix = drop(splitIndex).filterNot { it is AiChatMessage.AssistantContent && it.isWelcome }
    return prefix + suffix
}

/**
 * A welcome message never counts as blank, even with no text and no blocks.
 */
fun AiChatMessage.isBlankAssistantMessage(): Boolean = this is AiChatMessage.AssistantContent
    && !isWelcome
    && text.isBlank()
    && blocks.isEmpty()

fun List<AiChatMessage>.resetTypingState(): List<AiChatMessage> = map { message ->
    when (message) {
        is AiChatMessage.AssistantContent -> {
            // Only typing messages are copied; all others keep their instance.
            if (message.isTyping) message.copy(isTyping = false) else message
        }
        else -> message
    }
}

/**
 * The random part runs from 1000 to 9998 because nextInt's upper bound is exclusive, so two ids
 * made in the same millisecond differ only there.
 */
fun makeUniqueId(prefix: String): String = "$prefix-${getCurrentEpochMillis()}-${Random.nextInt(1000, 9999)}"

/**
 * CancellationException is itself an Exception, so it must be caught first and rethrown for
 * coroutine cancellation to propagate. Other Exceptions become a failed Result, and Errors are not
 * caught.
 */
suspend fun <T> runSuspendCatchingPreservingCancellation(block: suspend () -> T): Result<T> = try {
    Result.success(block())
} catch (cause: CancellationException) {
    throw cause
} catch (cause: Exception) {
    Result.failure(cause)
}

/**
 * Needs the exact enum name, such as "Warning"; any other string, "warning" included, gives
 * Primary.
 */
fun parseActionStyle(raw: String): AiChatActionStyle = try {
    AiChatActionStyle.valueOf(raw)
} catch (cause: Throwable) {
    AiChatActionStyle.Primary
}

/**
 * Stores the type by its enum name for toChatAction to read; id, text and style are not kept.
 */
fun AiChatAction.toHistoryAction(): CalriNixChatHistoryBlockAction = CalriNixChatHistoryBlockAction(
    type = type.name,
    value = value,
    eventId = eventId,
    deviceId = deviceId
)

/**
 * Writes the type tags that toContentBlock reads. A keyword's deviceId is stored only through its
 * action.
 */
fun AiChatContentBlock.toHistoryBlock(): CalriNixChatHistoryBlock = when (this) {
    is AiChatContentBlock.Text -> CalriNixChatHistoryBlock(
        type = "text",
        text = text,
        fontSize = fontSize,
        color = color
    )

    is AiChatContentBlock.Button -> CalriNixChatHistoryBlock(
        type = "button",
        text = text,
        fontSize = fontSize,
        tag = tag,
        action = action?.toHistoryAction(),
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )

    is AiChatContentBlock.Keyword -> CalriNixChatHistoryBlock(
        type = "keyword",
        text = text,
        appearance = appearance.name,
        tag = tag,
        action = action?.toHistoryAction(),
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )

    is AiChatContentBlock.EventCards -> CalriNixChatHistoryBlock(
        type = "event_cards",
        text = text,
        noticeText = noticeText,
        cards = cards.map {
            CalriNixChatHistoryEventCard(
                eventId = it.eventId,
                alarmId = it.alarmId,
                title = it.title,
                details = it.details,
                imageUrl = it.imageUrl,
                startTimeSeconds = it.startTimeSeconds,
                endTimeSeconds = it.endTimeSeconds,
                durationSeconds = it.durationSeconds,
                labels = it.labels,
                videoExpired = it.videoExpired,
                metadataJson = it.metadataJson,
                matchScore = it.matchScore
            )
        }
    )

    is AiChatContentBlock.Unsupported -> CalriNixChatHistoryBlock(
        type = "unsupported",
        text = type
    )
}

/**
 * Blank assistant messages and dividers give null; welcome messages are kept along with their
 * flag.
 */
fun AiChatMessage.toHistoryMessage(): ChatMessage? = when (this) {
    is AiChatMessage.UserText -> ChatMessage.UserText(
        id = id,
        timestampMillis = timestampMillis,
        text = text
    )

    is AiChatMessage.AssistantContent -> if (isBlankAssistantMessage()) {
        null
    } else {
        ChatMessage.AssistantContent(
            id = id,
            timestampMillis = timestampMillis,
            text = text,
            blocks = blocks.map { it.toHistoryBlock() },
            isWelcome = isWelcome
        )
    }

    is AiChatMessage.SessionDivider -> null
}
