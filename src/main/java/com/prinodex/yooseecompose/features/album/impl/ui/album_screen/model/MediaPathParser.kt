package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/** Parse timestamp from a file name prefixed with `deviceId_` -> epoch millis, or null if it cannot be parsed */
internal fun String.parseTimestampFromName(deviceId: String): Long? {
    val base = substringBeforeLast('.')
    val prefix = "${deviceId}_"
    if (!base.startsWith(prefix)) return null
    val datePart = base.removePrefix(prefix)
    val parts = datePart.split('_')
    if (parts.size != 6) return null
    val nums = parts.map { it.toIntOrNull() ?: return null }
    return runCatching {
        LocalDateTime(
            year = nums[0],
            month = nums[1],
            day = nums[2],
            hour = nums[3],
            minute = nums[4],
            second = nums[5]
        ).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    }.getOrNull()
}

/** Parse userId and deviceId from media file path containing `/picture/` or `/video/` segments. */
internal fun String.parseMediaPath(): AlbumPathMetadata? {
    val parts = replace('\\', '/').split('/')
        .filter { it.isNotEmpty() }

    val mediaRootIndex = parts.indexOfLast { it == "picture" || it == "video" }
    if (mediaRootIndex < 0 || parts.size <= mediaRootIndex + 4) return null

    val userId = parts.getOrNull(mediaRootIndex + 2) ?: return null
    val deviceId = parts.getOrNull(mediaRootIndex + 3) ?: return null
    val fileName = parts.last()
    return AlbumPathMetadata(
        userId = userId,
        deviceId = deviceId,
        timestampMillis = fileName.parseTimestampFromName(deviceId)
    )
}
