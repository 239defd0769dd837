/*
 * Bundles a file name, total and received sizes, an optional byte chunk and a completion flag,
 * each with a default.
 */
package com.landalia.iotvideo.resource

data class ResDownloadProgress(
    val fileName: String = "",
    val fileSize: Long = 0L,
    val receivedSize: Long = 0L,
    val data: ByteArray? = null,
    val isComplete: Boolean = false
)
