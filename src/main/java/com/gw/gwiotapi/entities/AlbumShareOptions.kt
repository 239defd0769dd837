/*
 * Extends the shared option set with the album to share and a default-album flag.
 */
package com.gw.gwiotapi.entities

/**
 * @description:相册分享参数
 */
class AlbumShareOptions:ShareOptions() {
    /**
     * 待分享的相册id(有效的相册id)
     */
    var albumId:String? = null

    fun getShareInfo(): EmptyCallback? = null

    /**
     * 是否为默认相册
     */
    var isDefaultAlbum:Boolean = false
}
