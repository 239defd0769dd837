/*
 * Defines the closed set of content block kinds that a chat message can carry, each an immutable
 * data class that holds its values as given, with no parsing or validation here. Because the
 * interface is sealed, a `when` over a ContentBlock can be exhaustive, and adding a variant makes
 * every such `when` handle it.
 */
package ai.butler.chat

sealed interface ContentBlock {
    data class Text(
        val text: String,
        val fontSize: String,
        val color: String,
    ) : ContentBlock

    data class Notice(
        val text: String,
    ) : ContentBlock

    /**
     * Holds an unrecognised block's type name and raw data unchanged.
     */
    data class Unsupported(
        val type: String,
        val rawData: String,
    ) : ContentBlock

    data class QuateMexEventCard(
        val eventId: String,
        val alarmId: String,
        val title: String,
        val details: String,
        val imageUrl: String,
        val startTime: Long?,
        val endTime: Long?,
        val durationSeconds: Long?,
        val labels: List<String>,
        val videoExpired: Boolean,
        val backgroundColor: String,
        val metadataJson: String,
        val matchScore: String,
    ) : ContentBlock

    /**
     * Only this variant gives tag a default, so callers may omit it.
     */
    data class Keyword(
        val text: String,
        val appearance: String,
        val action: CalriNixActionData?,
        val deviceId: String,
        val online: Boolean?,
        val backgroundColor: String,
        val contentColor: String,
        val tag: String = "",
    ) : ContentBlock

    data class Button(
        val text: String,
        val action: CalriNixActionData?,
        val backgroundColor: String,
        val contentColor: String,
        val fontSize: String,
        val tag: String,
    ) : ContentBlock
}
