package com.gw.player.tracking

/**
 * Snapshot result payload.
 */
data class TrackingSnapshotResult(
    val filePath: String?,
    val imageData: ByteArray?,
    val width: Int,
    val height: Int,
    val pts: Long,
    val errCode: Int
)
