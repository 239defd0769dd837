/*
 * Forwards each AlbumMediaItem it receives to AlbumViewModel.onMediaClick, packaged as an
 * (AlbumMediaItem) -> Unit function object.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumMediaItem

internal class MediaClickAction(
    private val viewModel: AlbumViewModel,
) : (AlbumMediaItem) -> Unit {
    override fun invoke(p1: AlbumMediaItem) {
        viewModel.onMediaClick(p1)
    }
}
