/*
 * Contract for a playable item: give it a source, listener and config, then prepare, seek, pause
 * and release it, with tag returning a Long.
 */
package com.gw.player.mediaitem

interface IMediaItem {
    fun setDataResource(res: String)
    fun setListener(listener: IMediaItemStateListener)
    fun setConfig(config: MediaItemConfig)
    fun prepare()
    fun seek(position: Int)
    fun pause()
    fun tag(): Long
    fun release()
}
