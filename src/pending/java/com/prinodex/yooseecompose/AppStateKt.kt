/*
 * Provides extension setters that assign a value to typed Compose MutableState holders. The
 * collectors use them instead of writing .value themselves.
 */
package com.prinodex.yooseecompose

import calrinix.CalriNixRequest
import androidx.compose.runtime.MutableState
import app.album.AlbumPreviewRequest

fun MutableState<Boolean>.updateBoolean(value: Boolean) {
    this.value = value
}

/**
 * Null is accepted and clears the stored message.
 */
fun MutableState<String?>.updateString(value: String?) {
    this.value = value
}

fun MutableState<CalriNixRequest?>.updateCalriNixRequest(value: CalriNixRequest?) {
    this.value = value
}

fun MutableState<AlbumPreviewRequest?>.updateAlbumPreviewRequest(value: AlbumPreviewRequest?) {
    this.value = value
}
