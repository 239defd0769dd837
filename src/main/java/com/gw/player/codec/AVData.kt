/*
 * Holds one media frame or packet in mutable fields: up to three buffers with their sizes and line
 * sizes, extra data, timestamps, video size and audio sample settings.
 */
package com.gw.player.codec

import java.nio.ByteBuffer

/**
 * 媒体数据
 */
data class AVData(
    var data: ByteBuffer? = null,
    var size: Int = 0,
    var linesize: Int = 0,

    var data1: ByteBuffer? = null,
    var size1: Int = 0,
    var linesize1: Int = 0,

    var data2: ByteBuffer? = null,
    var size2: Int = 0,
    var linesize2: Int = 0,

    var extraData: ByteBuffer? = null,
    var extraSize: Int = 0,

    var pts: Long = 0,
    var dts: Long = 0,
    var duration: Long = 0,

    var width: Int = 0,
    var height: Int = 0,

    var keyFrame: Int = 0,//是否关键帧
    var format: Int = 0,//音频和视频格式的具体值

    var sampleRate: Int = 0,//音频采样率
    var nbSamples: Int = 0,//音频采样数量
    var channels: Int = 0,//音频声道个数
    var channelLayout: Int = 0//音频声道类型
) {
    /**
     * These four color fields sit in the class body, not the constructor, so the generated equals,
     * hashCode, toString and componentN leave them out, and copy() resets them to 0.
     */
    var colorspace: Int = 0
    var colorPrimaries: Int = 0
    var colorTrc: Int = 0
    var colorRange: Int = 0
}
