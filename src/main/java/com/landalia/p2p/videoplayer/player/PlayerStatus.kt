package com.landalia.p2p.videoplayer.player

/**
 * Player state codes from 0 to 8, each distinct and compared as plain Ints.
 */
object PlayerStatus {
    const val STATUS_IDLE: Int = 0 // 空闲
    const val STATUS_INITIALIZED: Int = 1 // 初始化
    const val STATUS_PREPARING: Int = 2 // 正在准备中
    const val STATUS_READY: Int = 3 // 准备状态
    const val STATUS_LOADING: Int = 4 // 加载状态
    const val STATUS_PLAY: Int = 5 // 播放状态
    const val STATUS_PAUSE: Int = 6 // 暂停
    const val STATUS_STOP: Int = 7 // 播放结束
    const val STATUS_SEEKING: Int = 8 // 拖动
}
