/*
 * Scans the platform snapshot and recording directories and turns each qualifying file into an
 * AlbumMediaItem. loadAlbumMediaItems lists every directory on the IO dispatcher and passes each
 * file through toMediaItem. toMediaItem filters by extension and folder layout, picks a timestamp
 * and formats its date text. The result is deduplicated by path and ordered newest first by that
 * timestamp.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileInfo
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.listFilesRecursively
import com.prinodex.yooseecompose.features.album.api.AlbumMediaType
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Sentinel date text for non-positive timestamps, compared against to detect files whose date is
 * unknown.
 */
private const val AlbumDateUnknown = "__album_date_unknown__"

internal suspend fun loadAlbumMediaItems(): List<AlbumMediaItem> = withContext(Dispatchers.IO) {
    // distinct drops a directory returned by both sources so it is not scanned twice.
    val directories = (PlatformFileSystem.snapshotPictureDirectories() + PlatformFileSystem.recordVideoDirectories()).distinct()
    GWLog.i("AlbumMediaScanner", "scan directories=${directories.joinToString()}")
    val files = directories
        .flatMap { directory ->
            runCatching {
                PlatformFileSystem.listFilesRecursively(directory).also { result ->
                    GWLog.i("AlbumMediaScanner", "scan directory=$directory, files=${result.size}")
                }
            }
            .onFailure { error ->
                GWLog.e("AlbumMediaScanner", "scan directory failed: dir=$directory, error=${error.message}")
            }
            .getOrDefault(emptyList())
        }
    // The first sort puts the most recently modified copy first, so distinctBy keeps that one when
    // a path repeats. The last sort orders by the chosen timestamp, which can differ from the
    // modification time.
    files
        .sortedByDescending { it.modifiedAtMillis }
        .mapNotNull { it.toMediaItem() }
        .distinctBy { it.path }
        .sortedByDescending { it.sortOrder }
}

internal fun formatAlbumDate(timestampMillis: Long): String {
    // Zero or negative timestamps yield the sentinel instead of a date.
    if (timestampMillis <= 0L) return AlbumDateUnknown
    val dateTime = Instant.fromEpochMilliseconds(timestampMillis).toLocalDateTime(TimeZone.currentSystemDefault())
    // Month and day are zero-padded, so month 3 and day 7 give "03" and "07", in the device's
    // current time zone.
    val month = dateTime.monthNumber.toString().padStart(2, '0')
    val day = dateTime.dayOfMonth.toString().padStart(2, '0')
    return "${dateTime.year}-$month-$day"
}

private fun PlatformFileInfo.toMediaItem(): AlbumMediaItem? {
    // This is a quick extension check; mediaTypeFromExtension repeats the lookup to choose Photo
    // or Video.
    if (!path.matches(mediaExtensionPattern)) return null
    val type = mediaTypeFromExtension(path) ?: return null
    if (!isInCaptureFolder(path, type)) return null
    val metadata = parseMediaPath(path)
    // A positive timestamp from the parsed path wins. A missing, zero or negative one falls back
    // to the file's modification time.
    val timestampMillis = metadata?.timestampMillis?.takeIf { it > 0L } ?: modifiedAtMillis
    val dateText = formatAlbumDate(timestampMillis)
    // An unknown date is only logged; the item is still returned with a sortOrder at or below
    // zero.
    if (dateText == AlbumDateUnknown) {
        GWLog.e(
            "AlbumMediaScanner",
            "unknown album media date, name=$name, path=$path, modifiedAtMillis=$modifiedAtMillis, metadataUserId=${metadata?.userId.orEmpty()}, metadataDeviceId=${metadata?.deviceId.orEmpty()}, metadataTimestampMillis=${metadata?.timestampMillis}",
        )
    }
    val localThumbnailPath = thumbnailPathFor(path)
    // Only videos carry a thumbnail path, and only when the cached file already exists; photos
    // always get null.
    val thumbnailPath = localThumbnailPath.takeIf {
        type == AlbumMediaType.Video && PlatformFileSystem.exists(it)
    }
    return AlbumMediaItem(
        id = path,
        name = name,
        path = path,
        uri = uri,
        type = type,
        dateText = dateText,
        sortOrder = timestampMillis,
        sizeBytes = sizeBytes,
        userId = metadata?.userId,
        deviceId = metadata?.deviceId,
        thumbnailPath = thumbnailPath,
    )
}

private fun mediaTypeFromExtension(path: String): AlbumMediaType? {
    // A path without a dot yields the empty string and so null. Lowercasing makes the match
    // case-insensitive.
    return when (path.substringAfterLast('.', missingDelimiterValue = "").lowercase()) {
        "jpg", "jpeg", "png", "webp", "gif", "bmp" -> AlbumMediaType.Photo
        "mp4", "mov", "m4v", "avi" -> AlbumMediaType.Video
        else -> null
    }
}

// Photos must sit under ".../picture/snapShot*", videos under ".../video/record*".
private fun isInCaptureFolder(path: String, type: AlbumMediaType): Boolean {
    // Backslashes are normalized so both separator styles split the same way. Empty segments from
    // leading or doubled slashes are dropped.
    val normalized = path.replace('\\', '/')
    val segments = normalized.split('/').filter { it.isNotEmpty() }
    val rootName = when (type) {
        AlbumMediaType.Photo -> "picture"
        AlbumMediaType.Video -> "video"
    }
    val captureName = when (type) {
        AlbumMediaType.Photo -> "snapShot"
        AlbumMediaType.Video -> "record"
    }
    // The last occurrence of the root name counts. For a/video/picture/snapShot2/x.jpg, picture at
    // index 2 is followed by snapShot2, so a photo there passes.
    val rootIndex = segments.indexOfLast { it == rootName }
    if (rootIndex >= 0 && segments.getOrNull(rootIndex + 1)?.startsWith(captureName, ignoreCase = true) == true) {
        return true
    }
    return false
}

/**
 * Matches the same extensions as mediaTypeFromExtension, case-insensitively, anchored to the end
 * of the path.
 */
private val mediaExtensionPattern = Regex(""".*\.(jpg|jpeg|png|webp|gif|bmp|mp4|mov|m4v|avi)$""", RegexOption.IGNORE_CASE)
