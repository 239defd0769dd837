/*
 * Receives AlbumEvent values from the view model's flow and writes each PreviewRequestEvent's
 * request into the shared previewRequest state, which syncPreviewState reads.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import app.album.AlbumPreviewRequest
import com.prinodex.yooseecompose.features.album.impl.ui.album_screen.model.AlbumEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewEventCollector(
    private val previewRequest: androidx.compose.runtime.MutableState<AlbumPreviewRequest?>,
) : FlowCollector<AlbumEvent> {
    override suspend fun emit(value: AlbumEvent) {
        // Each event overwrites any request already pending rather than queuing it.
        when (value) {
            is AlbumEvent.PreviewRequestEvent -> writePreviewRequest(previewRequest, value.request)
        }
    }
}
