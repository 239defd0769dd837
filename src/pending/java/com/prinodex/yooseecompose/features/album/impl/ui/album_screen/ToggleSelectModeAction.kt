/*
 * Wraps AlbumViewModel.toggleSelectMode in a () -> Unit object that calls it on each invoke.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

internal class ToggleSelectModeAction(
    private val viewModel: AlbumViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSelectMode()
    }
}
