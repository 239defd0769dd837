package com.landalia.p2p.videoplayer.codec

import java.nio.ByteBuffer

/** 音视频数据帧 */
class AVData {

    // for video
    var width = 0

    var height = 0

    /**
     * Each of the three buffers has its own size field.
     */
    var data: ByteBuffer? = null

    var data1: ByteBuffer? = null

    var data2: ByteBuffer? = null

    var size = 0   // for data

    var size1 = 0  // for data1

    var size2 = 0   // for data2

    var keyFrame = 0

    /**
     * extraSize pairs with extraData the way size pairs with data.
     */
    var extraData: ByteBuffer? = null

    var extraSize = 0

    /**
     * Presentation timestamp
     */
    var pts = 0L
    /**
     * Decoding timestamp
     */
    var dts = 0L
    /**
     * Frame ID.
     */
    var frameId = 0L
    /**
     * Generation that produced this frame.
     */
    var generation = 0L
    /**
     * Draw lifecycle callback for rendering.
     */
    var drawCallback: FrameDrawCallback? = null
}
