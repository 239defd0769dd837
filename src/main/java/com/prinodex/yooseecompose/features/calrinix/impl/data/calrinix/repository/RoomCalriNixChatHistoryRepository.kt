/*
 * Persists chat messages per access id and session id through a Room DAO, storing each message as
 * a type tag plus a JSON payload. saveMessage merges incoming messages into the rows already
 * stored for the session, reassigns sort_index in merged order and replaces the session's rows in
 * one DAO call. loadSuggestions reads every row for an access id and rebuilds sessions of decoded
 * messages. encodeMessage and decodeMessage translate between ChatMessage variants and the flat
 * StoredPayload, keyed by the same type strings. DAO access runs on the injected dispatcher under
 * one Mutex per instance, so a save's read, merge and replace never interleave with another save
 * or load on the same repository.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.ActionOption
import ai.butler.chat.ChatHistorySession
import ai.butler.chat.ChatMessage
import ai.butler.chat.VideoResult
import app.account.model.CalriNixChatMessageEntity
import com.prinodex.yooseecompose.core.data.database.dao.CalriNixChatHistoryDao
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.model.CalriNixChatHistoryBlock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Room 版聊天记录仓库，按完整信息持久化消息列表。
class RoomCalriNixChatHistoryRepository(
    private val dao: CalriNixChatHistoryDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CalriNixMessageRepository {

    // 同步保存消息列表。
    override suspend fun saveMessage(
        accessId: String,
        sessionId: String,
        userId: String,
        deviceId: String,
        messages: List<ChatMessage>,
    ) {
        // Ids are trimmed before use, and a blank access or session id makes the call return
        // without touching the database; userId and deviceId are stored as given.
        val normalizedAccessId = accessId.trim()
        val normalizedSessionId = sessionId.trim()
        if (normalizedAccessId.isBlank() || normalizedSessionId.isBlank()) {
            return
        }
        withContext(dispatcher) {
            mutex.withLock {
                // Existing rows are keyed by message_id in an insertion-ordered map, so an
                // incoming message with a known id replaces that row in its current position, and
                // a new id is appended after all stored rows.
                val merged = dao.listBySessionId(normalizedAccessId, normalizedSessionId).associateBy { it.message_id }.toMutableMap()
                messages.forEach { message ->
                    val stored = encodeMessage(message)
                    // Every written row gets a placeholder sort_index of 0; the real index is
                    // assigned after the merge.
                    merged[message.id] = CalriNixChatMessageEntity(
                        access_id = normalizedAccessId,
                        session_id = normalizedSessionId,
                        user_id = userId,
                        device_id = deviceId,
                        message_id = message.id,
                        type = stored.type,
                        timestamp_millis = message.timestampMillis,
                        sort_index = 0L,
                        payload_json = json.encodeToString(stored.payload),
                    )
                }
                // Indexes follow the map's order; for example, stored a, b plus incoming b', c
                // gives a=0, b'=1, c=2, so an edited message keeps its place.
                val reindexed = merged.values.mapIndexed { index, entity ->
                    entity.copy(sort_index = index.toLong())
                }
                // The whole session is rewritten with the merged list, which is why the read above
                // and this write sit under the same lock.
                dao.replace(normalizedAccessId, normalizedSessionId, reindexed)
            }
        }
    }

    // 同步加载该 accessId 下全部会话历史，按 sessionId 分组。
    override suspend fun loadSuggestions(accessId: String): List<ChatHistorySession> {
        val normalizedAccessId = accessId.trim()
        if (normalizedAccessId.isBlank()) {
            return emptyList()
        }
        return withContext(dispatcher) {
            mutex.withLock {
                // Rows are grouped by trimmed session id, rows with a blank id are dropped, and
                // each group is ordered by timestamp, then sort_index, then message_id before
                // decoding; sessions whose rows all fail to decode are left out.
                dao.listByAccessId(normalizedAccessId)
                    .groupBy { it.session_id.trim() }
                    .filterKeys { it.isNotBlank() }
                    .map { (sessionId, entities) ->
                        ChatHistorySession(
                            sessionId = sessionId,
                            messages = entities.sortedWith(
                                compareBy<CalriNixChatMessageEntity> { it.timestamp_millis }
                                    .thenBy { it.sort_index }
                                    .thenBy { it.message_id },
                            ).mapNotNull(::decodeMessage),
                        )
                    }
                    .filter { it.messages.isNotEmpty() }
            }
        }
    }

    // 同步加载当前 sessionId 下所有消息。
    private suspend fun load(normalizedAccessId: String, normalizedSessionId: String): List<ChatMessage> {
        return withContext(dispatcher) {
            mutex.withLock {
                // Messages come back in the DAO's order, with rows that fail to decode skipped.
                dao.listBySessionId(normalizedAccessId, normalizedSessionId).mapNotNull(::decodeMessage)
            }
        }
    }

    // 把 entity 中的 ChatMessage 取出。
    private fun decodeMessage(entity: CalriNixChatMessageEntity): ChatMessage? {
        // A payload that does not decode as StoredPayload yields null, so one corrupt row is
        // skipped instead of failing the whole load.
        val stored = runCatching {
            json.decodeFromString<StoredPayload>(entity.payload_json)
        }.getOrNull() ?: return null
        // The type column picks the variant; an unknown type also yields null, and absent text
        // fields become empty strings.
        return when (entity.type) {
            "user_text" -> ChatMessage.UserText(
                id = entity.message_id,
                timestampMillis = entity.timestamp_millis,
                text = stored.text.orEmpty(),
            )

            "assistant_markdown" -> ChatMessage.AssistantMarkdown(
                id = entity.message_id,
                timestampMillis = entity.timestamp_millis,
                markdown = stored.markdown.orEmpty(),
            )

            "action_prompt" -> ChatMessage.ActionPrompt(
                id = entity.message_id,
                timestampMillis = entity.timestamp_millis,
                markdown = stored.markdown.orEmpty(),
                actions = stored.actions.map { action -> ActionOption(action.id, action.text, action.style) },
            )

            "assistant_content_v1" -> ChatMessage.AssistantContent(
                id = entity.message_id,
                timestampMillis = entity.timestamp_millis,
                text = stored.text.orEmpty(),
                blocks = stored.assistantBlocks,
                isWelcome = stored.isWelcome,
            )

            "video_results" -> ChatMessage.VideoResults(
                id = entity.message_id,
                timestampMillis = entity.timestamp_millis,
                intro = stored.intro.orEmpty(),
                results = stored.videoResults.map { video ->
                    VideoResult(
                        id = video.id,
                        title = video.title,
                        time = video.time,
                        deviceName = video.deviceName,
                        summary = video.summary,
                    )
                },
            )

            else -> null
        }
    }

    // 把 ChatMessage 转换成持久化结构。
    private fun encodeMessage(message: ChatMessage): StoredMessage {
        // The type strings written here must match the cases in decodeMessage, or saved messages
        // will be dropped on load.
        return when (message) {
            is ChatMessage.UserText -> StoredMessage(
                type = "user_text",
                payload = StoredPayload(text = message.text),
            )

            is ChatMessage.AssistantContent -> StoredMessage(
                type = "assistant_content_v1",
                payload = StoredPayload(
                    text = message.text,
                    assistantBlocks = message.blocks,
                    isWelcome = message.isWelcome,
                ),
            )

            is ChatMessage.AssistantMarkdown -> StoredMessage(
                type = "assistant_markdown",
                payload = StoredPayload(markdown = message.markdown),
            )

            is ChatMessage.ActionPrompt -> StoredMessage(
                type = "action_prompt",
                payload = StoredPayload(
                    markdown = message.markdown,
                    actions = message.actions.map { action ->
                        StoredAction(id = action.id, text = action.text, style = action.style)
                    },
                ),
            )

            is ChatMessage.VideoResults -> StoredMessage(
                type = "video_results",
                payload = StoredPayload(
                    intro = message.intro,
                    videoResults = message.results.map { video ->
                        StoredVideoResult(
                            id = video.id,
                            title = video.title,
                            time = video.time,
                            deviceName = video.deviceName,
                            summary = video.summary,
                        )
                    },
                ),
            )
        }
    }

    /**
     * Pairs the type tag with its payload; only the payload is serialized, while the tag goes into
     * its own column.
     */
    data class StoredMessage(
        val type: String,
        val payload: StoredPayload,
    )

    /**
     * One flat shape covers every message type; each type fills only its own fields, and the
     * defaults let rows missing any field still decode.
     */
    @Serializable
    data class StoredPayload(
        val text: String? = null,
        val markdown: String? = null,
        val intro: String? = null,
        val actions: List<StoredAction> = emptyList(),
        val videoResults: List<StoredVideoResult> = emptyList(),
        val assistantBlocks: List<CalriNixChatHistoryBlock> = emptyList(),
        val isWelcome: Boolean = false,
    )

    /**
     * Serializable copy of ActionOption's fields, mapped back one to one on decode.
     */
    @Serializable
    data class StoredAction(
        val id: String,
        val text: String,
        val style: String,
    )

    /**
     * Serializable copy of VideoResult's five fields, rebuilt field by field on decode.
     */
    @Serializable
    data class StoredVideoResult(
        val id: String,
        val title: String,
        val time: String,
        val deviceName: String,
        val summary: String,
    )

    /**
     * A single lock per repository instance; it is declared after the methods but is set when the
     * object is built, before any call can use it.
     */
    private val mutex = Mutex()

    companion object {
        /**
         * ignoreUnknownKeys lets payloads with extra fields still decode, and encodeDefaults
         * writes null and empty values too, so each stored payload lists every field.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
