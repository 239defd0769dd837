/*
 * The two kinds of item an album can hold: a photo or a video.
 */
package com.prinodex.yooseecompose.features.album.api

enum class AlbumMediaType {
    Photo,
    Video
}
