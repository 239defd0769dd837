package com.prinodex.kmpbase.iotvideo.message

import com.prinodex.kmpbase.common.result.GwbError

/**
 * Listener of one message exchange that ends with its reply or its error.
 */
interface IMessageSingleListener<T> {
    fun onSend(sendId: Long) {}

    fun onAck(ack: ByteArray) {}

    fun onRecvData(data: T) {}

    fun onError(error: GwbError) {}
}
