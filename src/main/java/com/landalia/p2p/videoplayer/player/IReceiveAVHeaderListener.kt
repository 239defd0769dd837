/*
 * The header may arrive as null, so implementations must check it.
 */
package com.landalia.p2p.videoplayer.player

import com.landalia.p2p.videoplayer.codec.AVHeader

/**
 * 监听接收到的音视频参数信息
 */
interface IReceiveAVHeaderListener {
    fun onReceiveAVHeader(header: AVHeader?)
}
