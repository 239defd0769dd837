/*
 * Preview media list and selected index; currentMedia yields the indexed item, or null when out of
 * range.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import app.album.AlbumPreviewMedia

data class AlbumPreviewUiState(
    val mediaList: List<AlbumPreviewMedia> = emptyList(),
    val currentIndex: Int = 0,
) {
    val currentMedia: AlbumPreviewMedia?
        get() = mediaList.getOrNull(currentIndex)
}
