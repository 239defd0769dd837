/*
 * Connects the preview view model and the pager. Collected events either leave the screen when the
 * list empties or jump the pager to an index, and each settled page clears the zoom flag before
 * its index is reported.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_preview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private suspend fun collectPreviewEvents(
    viewModel: AlbumPreviewViewModel,
    onBack: () -> Unit,
    pagerState: PagerState,
) {
    viewModel.events.collect { event ->
        when (event) {
            AlbumPreviewEvent.ListEmpty -> onBack()
            is AlbumPreviewEvent.PageIndexChanged -> pagerState.scrollToPage(event.index)
        }
    }
}

private fun onPageSettled(
    viewModel: AlbumPreviewViewModel,
    pagerState: PagerState,
    isCurrentPhotoZoomed: MutableState<Boolean>,
) {
    // The new page always starts unzoomed.
    isCurrentPhotoZoomed.value = false
    viewModel.onPageChanged(pagerState.currentPage)
}
