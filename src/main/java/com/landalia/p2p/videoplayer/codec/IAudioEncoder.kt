/*
 * Declares audio encoding: init from an AVHeader, send_frame in, receive_packet out, release.
 */
package com.landalia.p2p.videoplayer.codec

interface IAudioEncoder {

    fun init(header: AVHeader)

    fun send_frame(data: AVData): Int

    fun receive_packet(data: AVData): Int

    fun release()
}
