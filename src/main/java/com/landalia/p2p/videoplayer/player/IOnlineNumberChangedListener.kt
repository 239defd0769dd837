/*
 * Receives the new online count as a plain Int.
 */
package com.landalia.p2p.videoplayer.player

/**
 * 在线人数改变监听器
 */
interface IOnlineNumberChangedListener {

    @Suppress("unused")
    fun onOnlineNumberChanged(onlineNumber: Int)
}
