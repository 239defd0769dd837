/*
 * Collects album preview events into Compose state. Each loaded event hides the album and stores
 * the event's request, so any composable reading either MutableState sees both changes.
 */
package com.prinodex.yooseecompose

import albumpreview.AlbumPreviewEvent
import androidx.compose.runtime.MutableState
import app.album.AlbumPreviewRequest
import kotlinx.coroutines.flow.FlowCollector

class AlbumPreviewCollector(
    private val albumPreviewRequest: MutableState<AlbumPreviewRequest?>,
    private val showAlbum: MutableState<Boolean>
) : FlowCollector<AlbumPreviewEvent> {

    /**
     * Flow collection calls emit for every event, and emit passes the event to handleAlbumEvent.
     */
    override suspend fun emit(value: AlbumPreviewEvent) = handleAlbumEvent(value)

    suspend fun handleAlbumEvent(event: AlbumPreviewEvent) {
        when (event) {
            is AlbumPreviewEvent.AlbumPreviewLoaded -> {
                showAlbum.updateBoolean(false)
                albumPreviewRequest.updateAlbumPreviewRequest(event.request)
            }
        }
    }
}
