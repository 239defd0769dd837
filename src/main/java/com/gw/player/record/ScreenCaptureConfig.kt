/*
 * Mutable screen capture settings: a save path, a view mode starting at AUTO, optional view
 * indices, an optional filter and a compression level starting at 0.
 */
package com.gw.player.record

import com.gw.player.constants.VideoViewMode
import com.gw.player.filter.IVideoFilter

class ScreenCaptureConfig(var savePath: String) {
    var viewMode = VideoViewMode.AUTO
    /**
     * Null means no indices were given; ScreenCaptureTarget turns null into an empty list.
     */
    var indices: List<Int>? = null
    var filter: IVideoFilter? = null
    var compressionLevel = 0

    constructor(savePath: String, indices: List<Int>) : this(savePath) {
        this.indices = indices
    }

    override fun toString(): String {
        return "ScreenCaptureConfig(savePath='$savePath', viewMode=$viewMode, " +
                "indices=$indices, filter=$filter, " +
                "compressionLevel=$compressionLevel)"
    }
}
