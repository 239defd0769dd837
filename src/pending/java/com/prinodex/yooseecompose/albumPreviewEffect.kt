/*
 * Suspends while it collects AlbumPreviewEventSource events into the given states. It returns only
 * when the flow ends or the coroutine is cancelled.
 */
package com.prinodex.yooseecompose

import albumpreview.AlbumPreviewEventSource
import androidx.compose.runtime.MutableState
import app.album.AlbumPreviewRequest

suspend fun albumPreviewEffect(
    albumPreviewRequest: MutableState<AlbumPreviewRequest?>,
    showAlbum: MutableState<Boolean>
) {
    // A new collector is built on each call and bound to these two states.
    AlbumPreviewEventSource.events().collect(AlbumPreviewCollector(albumPreviewRequest, showAlbum))
}
