/*
 * Gives each of the two album entries its own fixed route string.
 */
package com.prinodex.yooseecompose.features.album.api

enum class AlbumRoute(val route: String) {
    Album("album"),
    Preview("album_preview")
}
