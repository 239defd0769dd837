/*
 * Carries one scanned album file with its display date, sort timestamp, size, owner ids and
 * optional thumbnail path.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

import com.prinodex.yooseecompose.features.album.api.AlbumMediaType

/**
 * sortOrder holds the same timestamp the date text was formatted from.
 */
internal data class AlbumMediaItem(
    val id: String,
    val name: String,
    val path: String,
    val uri: String,
    val type: AlbumMediaType,
    val dateText: String,
    val sortOrder: Long,
    val sizeBytes: Long,
    val userId: String?,
    val deviceId: String?,
    val thumbnailPath: String?,
)
