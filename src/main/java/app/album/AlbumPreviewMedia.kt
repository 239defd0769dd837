/*
 * Describes one media item to preview: its identifiers, locations, type, size, creation time and
 * optional thumbnail.
 */
package app.album

import com.prinodex.yooseecompose.features.album.api.AlbumMediaType

data class AlbumPreviewMedia(
    val id: String,
    val filePath: String,
    val uri: String,
    val mediaType: AlbumMediaType,
    val sizeBytes: Long,
    val createdAtMillis: Long,
    val thumbnailPath: String?,
)
