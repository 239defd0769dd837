/*
 * Every method has an empty default body, so an implementer overrides only the result, size or
 * statistics callbacks it needs.
 */
package com.landalia.p2p.videoplayer.player

interface IVideoSRListener {

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onSrResult(result: Int) {}

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onSrSize(oriWidth: Int, oriHeight: Int, srWidth: Int, srHeight: Int) {}

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onSrStat(isOk: Boolean, time: Long) {}
}
