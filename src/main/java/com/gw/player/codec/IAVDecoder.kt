/*
 * Declares the decoder contract: init with CodecParameters, feed input with sendPacket, pull
 * output with receiveFrame, then release, each step returning an Int status.
 */
package com.gw.player.codec

interface IAVDecoder {

    /**
     * Codes run from -8 up to 0, and only success is non-negative.
     */
    object ReceiveFrameErrorCode {
        const val RCV_FRM_E_ILLEGAL_PARAMS = -8
        const val RCV_FRM_E_NO_CODEC = -7
        const val RCV_FRM_E_RELEASE = -6
        const val RCV_FRM_E_OUT_FMT_NULL = -5
        const val RCV_FRM_E_GET_BUF = -4
        const val RCV_FRM_E_FMT_CHANGED = -3
        const val RCV_FRM_E_AGAIN = -2
        const val RCV_FRM_E_DEQUEUE = -1
        const val RCV_FRM_E_OK = 0
    }

    fun init(codecParameters: CodecParameters?): Int

    fun receiveFrame(avData: AVData?): Int

    fun sendPacket(avData: AVData?): Int

    fun release(): kotlin.Unit
}
