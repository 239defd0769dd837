/*
 * Holds album media items that share one formatted date text.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model

internal data class AlbumDateGroup(
    val dateText: String,
    val items: List<AlbumMediaItem>,
)
