package ai.butler.chat

/** One button of an assistant's action prompt: its id, its text and its style name. */
data class ActionOption(
    val id: String,
    val text: String,
    val style: String,
)
