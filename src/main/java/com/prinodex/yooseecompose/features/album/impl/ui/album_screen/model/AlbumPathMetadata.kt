/*
 * Holds user and device ids and an optional timestamp for one media path.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

internal data class AlbumPathMetadata(
    val userId: String,
    val deviceId: String,
    val timestampMillis: Long?,
)
