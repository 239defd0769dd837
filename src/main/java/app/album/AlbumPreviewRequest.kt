/*
 * Bundles an optional device, the media to preview and the starting index, all with defaults.
 */
package app.album

data class AlbumPreviewRequest(
    val deviceId: String? = null,
    val mediaList: List<AlbumPreviewMedia> = emptyList(),
    val initialIndex: Int = 0,
)
