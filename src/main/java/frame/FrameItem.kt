package frame

/**
 * One page of the frame (AI detection) explanation dialog: its title and icon, the hint shown at
 * the bottom and the content text. Null fields keep what the dialog shows already.
 */
data class FrameItem(
    val key: String?,
    val title: String?,
    val icon: Int?,
    val bottomText: String?,
    val content: String?
)
