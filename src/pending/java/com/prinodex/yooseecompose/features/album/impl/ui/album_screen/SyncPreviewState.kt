/*
 * Reloads media after a preview closes, using hasEnteredPreview to remember that one was opened.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import app.album.AlbumPreviewRequest

internal fun syncPreviewState(
    viewModel: AlbumViewModel,
    previewRequest: androidx.compose.runtime.MutableState<AlbumPreviewRequest?>,
    hasEnteredPreview: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Reload media once the preview has been left again
    if (readPreviewRequest(previewRequest) == null && readHasEnteredPreview(hasEnteredPreview)) {
        viewModel.loadMedia()
    }
    // Runs after the check above, so a call that sees a request sets the flag without reloading.
    if (readPreviewRequest(previewRequest) != null) {
        writeHasEnteredPreview(hasEnteredPreview, true)
    }
}
