/*
 * Helpers behind PlatformFileSystem: handling of the asset scheme, AssetManager lookups, building
 * media paths, conversion of a File to PlatformFileInfo, and MIME and time conversion.
 */
@file:JvmName("PlatformFileSystem_androidKt")

package com.prinodex.kmpbase.platform.filesystem

import com.prinodex.kmpbase.platform.platformContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import java.io.File
import kotlin.time.Instant

private const val TAG = "PlatformFileSystem"
private const val ASSET_SCHEME = "asset://"
private const val PICTURE_ROOT_DIR_NAME = "picture"
private const val VIDEO_ROOT_DIR_NAME = "video"
private const val PRESET_DIR_NAME = "preset"
private const val SNAPSHOT_DIR_NAME = "snapshot"
private const val DOWNLOAD_DIR_NAME = "download"
private const val HEAD_DIR_NAME = "head"
private const val RECORD_DIR_NAME = "record"

internal fun String.isAssetPath(): Boolean = startsWith(ASSET_SCHEME)

internal fun String.toAssetPath(): String = "$ASSET_SCHEME$this"

internal fun String.toAssetRelativePath(): String = removePrefix(ASSET_SCHEME).trimStart('/')

/**
 * A null result becomes an empty list, which is also what a plain asset file yields.
 */
internal fun assetsList(path: String): List<String> = platformContext.application.assets.list(path).orEmpty().toList()

/**
 * Reports the stream's available() count, and anything that cannot be opened as a stream, such as
 * a directory, gives 0.
 */
internal fun assetSize(path: String): Long = runCatching {
    platformContext.application.assets.open(path).use { it.available().toLong() }
}.getOrDefault(0L)

internal fun mediaDirectory(rootDir: String, subDir: String, userId: String, deviceId: String): String {
    val documentsDir = PlatformPaths.documentsDirectory().trimEnd('/', '\\')
    return "$documentsDir/$rootDir/$subDir/$userId/$deviceId"
}

/**
 * Directories get size 0 instead of File.length().
 */
internal fun File.toPlatformFileInfo(): PlatformFileInfo {
    return PlatformFileInfo(
        filename = name,
        path = absolutePath,
        uri = toURI().toString(),
        size = if (isFile) length() else 0,
        lastModified = lastModified(),
        isDirectory = isDirectory
    )
}

internal fun mimeTypeFromPath(path: String): String {
    // Matches on the lowercased text after the last dot, so "IMG.JPG" gives image/jpeg, while a
    // name without a dot gives "" and falls through to application/octet-stream.
    return when (path.substringAfterLast('.', "").lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "gif" -> "image/gif"
        "bmp" -> "image/bmp"
        "mp4" -> "video/mp4"
        "mov" -> "video/quicktime"
        "avi" -> "video/x-msvideo"
        "m4v" -> "video/x-m4v"
        else -> "application/octet-stream"
    }
}

internal fun Long.toLocalDateTime(): kotlinx.datetime.LocalDateTime {
    // Converts using the system time zone at call time, so the same millisecond value can yield
    // different local times on devices set to different zones.
    return Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault())
}
