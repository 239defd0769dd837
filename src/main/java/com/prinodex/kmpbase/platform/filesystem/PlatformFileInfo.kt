package com.prinodex.kmpbase.platform.filesystem

/**
 * One entry of a directory listing, a file on disk or an asset; size is 0 for a directory.
 */
data class PlatformFileInfo(
    val filename: String,
    val path: String,
    val uri: String,
    val size: Long,
    val lastModified: Long,
    val isDirectory: Boolean,
)
