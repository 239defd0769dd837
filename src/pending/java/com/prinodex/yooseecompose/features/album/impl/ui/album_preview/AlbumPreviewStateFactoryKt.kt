/*
 * Builds the preview UI state from a request and clamps the initial index into the media list.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import app.album.AlbumPreviewMedia
import app.album.AlbumPreviewRequest

fun createUiState(request: AlbumPreviewRequest): AlbumPreviewUiState = request.toUiState()

fun coerceIndex(index: Int, mediaList: List<AlbumPreviewMedia>): Int = coerceIndexToList(index, mediaList)

fun coerceIndexToList(index: Int, mediaList: List<AlbumPreviewMedia>): Int {
    // An empty list yields 0; otherwise only the upper bound is clamped, so index 7 in five items
    // becomes 4.
    if (mediaList.isEmpty()) return 0
    return index.coerceAtMost(mediaList.lastIndex)
}

fun AlbumPreviewRequest.toUiState(): AlbumPreviewUiState {
    return AlbumPreviewUiState(
        mediaList = mediaList,
        currentIndex = coerceIndexToList(initialIndex, mediaList),
    )
}
