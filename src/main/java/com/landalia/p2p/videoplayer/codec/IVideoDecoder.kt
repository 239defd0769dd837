/*
 * Declares video decoding: init from an AVHeader, send_packet in, receive_frame out, release.
 */
package com.landalia.p2p.videoplayer.codec

interface IVideoDecoder {

    fun init(header: AVHeader)

    fun send_packet(data: AVData): Int

    fun receive_frame(data: AVData): Int

    fun release()
}
