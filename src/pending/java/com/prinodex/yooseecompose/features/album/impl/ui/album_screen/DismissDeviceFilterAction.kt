/*
 * Wraps AlbumViewModel.dismissDeviceFilter in a () -> Unit object that calls it on each invoke.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

internal class DismissDeviceFilterAction(
    private val viewModel: AlbumViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissDeviceFilter()
    }
}
