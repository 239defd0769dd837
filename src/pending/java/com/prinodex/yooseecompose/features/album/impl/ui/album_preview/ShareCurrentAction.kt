/*
 * Wraps sharing the current item as a plain no-argument callback.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

private class ShareCurrentAction(
    private val viewModel: AlbumPreviewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.shareCurrent()
    }
}
