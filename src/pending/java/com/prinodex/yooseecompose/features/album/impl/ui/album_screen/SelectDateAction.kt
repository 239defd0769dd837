/*
 * Wraps AlbumViewModel.selectDate as a (String) -> Unit, passing the given string through.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

internal class SelectDateAction(
    private val viewModel: AlbumViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.selectDate(p1)
    }
}
