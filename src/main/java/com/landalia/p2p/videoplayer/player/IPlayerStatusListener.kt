/*
 * Receives status changes as a raw Int; its setter also accepts null.
 */
package com.landalia.p2p.videoplayer.player

/**
 * 播放状态监听器
 */
interface IPlayerStatusListener {
    fun onStatusChange(status: Int)
}
