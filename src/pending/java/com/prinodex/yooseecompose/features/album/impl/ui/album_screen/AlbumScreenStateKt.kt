/*
 * Holds the album screen's theme colours and small accessors for two Compose states: the pending
 * preview request and the flag recording that a preview was opened. The private getValue/setValue
 * extensions read and write each state's value. The internal read/write functions wrap those
 * extensions for PreviewEventCollector and syncPreviewState.
 */
package com.prinodex.yooseecompose.features.album.impl.ui.album_screen

import app.album.AlbumPreviewRequest
import com.prinodex.kmpbase.theme.PrinodexColors

internal val pageBackgroundColor = PrinodexColors.pageBackground

internal val dividerColor = PrinodexColors.divider

/**
 * Reads the same theme divider colour as dividerColor.
 */
internal val secondaryDividerColor = PrinodexColors.divider

internal val mutedTextColor = PrinodexColors.textMuted

internal val scrimColor = PrinodexColors.scrim

private fun androidx.compose.runtime.MutableState<AlbumPreviewRequest?>.getValue(): AlbumPreviewRequest? = value

private fun androidx.compose.runtime.MutableState<AlbumPreviewRequest?>.setValue(i: AlbumPreviewRequest?) {
    value = i
}

private fun androidx.compose.runtime.MutableState<Boolean>.getValue(): Boolean = value

private fun androidx.compose.runtime.MutableState<Boolean>.setValue(i: Boolean) {
    value = i
}

/**
 * Null here means no preview is pending.
 */
internal fun readPreviewRequest(
    previewRequest: androidx.compose.runtime.MutableState<AlbumPreviewRequest?>,
) = previewRequest.getValue()

internal fun writePreviewRequest(
    previewRequest: androidx.compose.runtime.MutableState<AlbumPreviewRequest?>,
    request: AlbumPreviewRequest?,
) {
    previewRequest.setValue(request)
}

internal fun readHasEnteredPreview(
    hasEnteredPreview: androidx.compose.runtime.MutableState<Boolean>,
) = hasEnteredPreview.getValue()

/**
 * Writing a MutableState notifies any composition that reads it.
 */
internal fun writeHasEnteredPreview(
    hasEnteredPreview: androidx.compose.runtime.MutableState<Boolean>,
    value: Boolean,
) {
    hasEnteredPreview.setValue(value)
}
