package ai.butler.chat

/**
 * The action a keyword or button of a reply carries: its type ("query", "submit", ...), its value
 * and the event it belongs to.
 */
data class CalriNixActionData(
    val type: String,
    val value: String,
    val eventId: String,
)
