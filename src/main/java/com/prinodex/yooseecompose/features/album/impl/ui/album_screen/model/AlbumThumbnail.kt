/*
 * Derives cache-file locations for media thumbnails and converts album items into
 * AlbumPreviewMedia. Each media path maps to a hashed JPEG name under the platform cache
 * directory.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import app.album.AlbumPreviewMedia
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths
import com.prinodex.yooseecompose.features.album.api.AlbumMediaType

internal fun AlbumMediaItem.thumbnailPath(): String = thumbnailPathFor(path)

internal fun thumbnailPathFor(path: String): String {
    val cacheRoot = PlatformPaths.cacheDirectory().trimEnd('/', '\\')
    return "$cacheRoot/prinodex/album/thumb/${path.hashKey()}.jpg"
}

internal fun AlbumMediaItem.toThumbnailItem(): AlbumPreviewMedia {
    // A stored thumbnailPath is used as it is. Otherwise the computed path is passed only for a
    // video whose cache file exists, else null.
    return AlbumPreviewMedia(
        id,
        path,
        uri,
        type,
        sizeBytes,
        sortOrder,
        thumbnailPath ?: thumbnailPath()
            .takeIf { type == AlbumMediaType.Video && PlatformFileSystem.exists(it) },
    )
}

// Seeded polynomial hash of the path, rendered in hex with '-' replaced so it is file-name safe.
private fun String.hashKey(): String {
    var hash = 1125899906842597L
    for (char in this) {
        // Long arithmetic wraps on overflow, so a long path still hashes, possibly to a negative
        // value.
        hash = (hash * 31L) + char.code
    }
    // A negative hash such as -255 gives "-ff", which becomes "nff".
    return hash.toString(16).replace("-", "n")
}
