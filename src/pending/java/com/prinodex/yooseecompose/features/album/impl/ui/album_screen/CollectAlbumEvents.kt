package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import app.album.AlbumPreviewRequest

/**
 * Suspends while collecting the view model's events, passing each one to PreviewEventCollector,
 * until the flow ends or the coroutine is cancelled.
 */
internal suspend fun collectAlbumEvents(
    viewModel: AlbumViewModel,
    previewRequest: androidx.compose.runtime.MutableState<AlbumPreviewRequest?>,
) {
    viewModel.events.collect(PreviewEventCollector(previewRequest))
}
