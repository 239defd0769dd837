/*
 * Declares the encoder contract that HWVideoEncoder implements, with the same methods and receive
 * codes as IAVDecoder.
 */
package com.gw.player.codec

import java.io.IOException

interface IAVEncoder {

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

    fun receiveFrame(data: AVData?): Int

    /**
     * Makes the IOException from sendPacket's file dump a checked exception for Java callers.
     */
    @Throws(IOException::class)
    fun sendPacket(data: AVData?): Int

    fun release()
}
