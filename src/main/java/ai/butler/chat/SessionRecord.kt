/*
 * Keeps one chat session's ids, device, creation time, expiry and hot words.
 */
package ai.butler.chat

/**
 * When not given, the expiry defaults to 0L and the hot words to an empty list.
 */
data class SessionRecord(
    val accessId: String,
    val sessionId: String,
    val createdAtMillis: Long,
    val sessionExpireAt: Long = 0L,
    val deviceId: String,
    val hotWords: List<String> = emptyList(),
)
