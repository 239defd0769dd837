/*
 * Stores one chat session record per access id in a key-value store, with each field under its own
 * key that ends in the trimmed access id. save checks the record and writes all five fields in one
 * batch. load rebuilds the record from those keys, and clear removes them. Both save and clear
 * also delete four older keys that carry no access id. Every call runs inside withContext on the
 * injected dispatcher.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import ai.butler.chat.SessionRecord
import com.prinodex.kmpbase.mmkv.MMKV
import com.prinodex.kmpbase.mmkv.MMKVEntry
import com.prinodex.kmpbase.mmkv.MMKVEntryType
import com.prinodex.kmpbase.mmkv.MMKVStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Both dependencies have defaults, so callers can omit them; tests can pass their own store and
 * dispatcher.
 */
class MmkvCalriNixSessionRepository(
    private val store: MMKVStore = MMKV.default("ai_butler"),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CalriNixSessionRepository {

    /**
     * Returns null for a blank access id or a blank stored session id. A record with a session id
     * is returned even if its other fields are empty.
     */
    override suspend fun load(accessId: String): SessionRecord? = withContext(dispatcher) {
        // Trimming makes " abc " and "abc" read the same keys, e.g. "session_id_abc", matching how
        // save writes them.
        val normalizedAccessId = accessId.trim()
        if (normalizedAccessId.isBlank()) {
            return@withContext null
        }
        val sessionId = store.decodeString(sessionIdKey(normalizedAccessId))
        val createdAtMillis = store.decodeLong(createdAtKey(normalizedAccessId))
        if (sessionId.isBlank()) {
            return@withContext null
        }
        return@withContext SessionRecord(
            accessId = normalizedAccessId,
            sessionId = sessionId,
            createdAtMillis = createdAtMillis,
            sessionExpireAt = store.decodeLong(expireAtKey(normalizedAccessId)),
            deviceId = store.decodeString(deviceIdKey(normalizedAccessId)),
            hotWords = decodeHotWords(
                value = store.decodeString(hotWordsKey(normalizedAccessId))
            )
        )
    }

    /**
     * A blank access id does nothing, so the unsuffixed older keys are kept in that case.
     */
    override suspend fun clear(accessId: String) = withContext(dispatcher) {
        val normalizedAccessId = accessId.trim()
        if (normalizedAccessId.isBlank()) {
            return@withContext
        }
        // Deletes the five per-id keys and the older unsuffixed keys together.
        store.removeValuesForKeys(
            listOf(
                sessionIdKey(normalizedAccessId),
                createdAtKey(normalizedAccessId),
                expireAtKey(normalizedAccessId),
                deviceIdKey(normalizedAccessId),
                hotWordsKey(normalizedAccessId)
            ) + LEGACY_SESSION_KEYS
        )
    }

    /**
     * Throws IllegalArgumentException for a blank access id or session id, or a createdAtMillis of
     * zero or less, before anything is written.
     */
    override suspend fun save(session: SessionRecord) = withContext(dispatcher) {
        val normalizedAccessId = session.accessId.trim()
        val normalizedSessionId = session.sessionId.trim()
        require(normalizedAccessId.isNotBlank()) { "AI 管家会话缺少 accessId" }
        require(normalizedSessionId.isNotBlank()) { "AI 管家会话缺少 sessionId" }
        require(session.createdAtMillis > 0L) { "AI 管家会话缺少 createdAt" }
        // Long fields are passed as decimal strings tagged LONG, so load can read them back with
        // decodeLong. Hot words are stored as a JSON array, e.g. ["a","b"]. The device id is
        // stored as given, without trimming.
        store.batchEncode(
            listOf(
                MMKVEntry(
                    key = sessionIdKey(normalizedAccessId),
                    value = normalizedSessionId,
                    type = MMKVEntryType.STRING
                ),
                MMKVEntry(
                    key = createdAtKey(normalizedAccessId),
                    value = session.createdAtMillis.toString(),
                    type = MMKVEntryType.LONG
                ),
                MMKVEntry(
                    key = expireAtKey(normalizedAccessId),
                    value = session.sessionExpireAt.toString(),
                    type = MMKVEntryType.LONG
                ),
                MMKVEntry(
                    key = deviceIdKey(normalizedAccessId),
                    value = session.deviceId,
                    type = MMKVEntryType.STRING
                ),
                MMKVEntry(
                    key = hotWordsKey(normalizedAccessId),
                    value = Json.encodeToString(
                        ListSerializer(String.serializer()),
                        session.hotWords
                    ),
                    type = MMKVEntryType.STRING
                )
            )
        )
        // Runs only after the batch write returns, so once a save succeeds only the per-id keys
        // are left.
        store.removeValuesForKeys(LEGACY_SESSION_KEYS)
    }

    private companion object {
        /**
         * Unsuffixed keys shared by all access ids; nothing here reads them, and save and clear
         * remove them.
         */
        val LEGACY_SESSION_KEYS = listOf(
            "last_session_id",
            "last_session_created_at",
            "session_expire_at",
            "device_id"
        )

        private fun sessionIdKey(accessId: String): String = "session_id_$accessId"
        private fun createdAtKey(accessId: String): String = "session_created_at_$accessId"
        private fun expireAtKey(accessId: String): String = "session_expire_at_$accessId"
        private fun deviceIdKey(accessId: String): String = "session_device_id_$accessId"
        private fun hotWordsKey(accessId: String): String = "session_hot_words_$accessId"

        /**
         * Returns an empty list for a blank value or text that is not a JSON string array, so load
         * does not fail on bad hot-word data. For example, "[\"a\"]" gives ["a"], while "oops"
         * gives [].
         */
        fun decodeHotWords(value: String): List<String> {
            if (value.isBlank()) {
                return emptyList()
            }
            return runCatching {
                Json.decodeFromString(ListSerializer(String.serializer()), value)
            }.getOrDefault(emptyList())
        }
    }
}
