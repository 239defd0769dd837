/*
 * Wraps deleting the current item as a plain no-argument callback.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

private class DeleteCurrentAction(
    private val viewModel: AlbumPreviewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteCurrent()
    }
}
