/*
 * Forwards each AlbumMediaItem it receives to AlbumViewModel.onMediaLongPress, packaged as an
 * (AlbumMediaItem) -> Unit function object for callers.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumMediaItem

internal class MediaLongPressAction(
    private val viewModel: AlbumViewModel,
) : (AlbumMediaItem) -> Unit {
    override fun invoke(p1: AlbumMediaItem) {
        viewModel.onMediaLongPress(p1)
    }
}
