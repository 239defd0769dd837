package ai.butler.chat

/** One event video the assistant found: its id, title, time, device name and summary. */
data class VideoResult(
    val id: String,
    val title: String,
    val time: String,
    val deviceName: String,
    val summary: String,
)
