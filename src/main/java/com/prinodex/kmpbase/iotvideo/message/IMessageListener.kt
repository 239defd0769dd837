package com.prinodex.kmpbase.iotvideo.message

import com.prinodex.kmpbase.common.result.GwbError

/**
 * Listener of one message exchange; each callback tells whether the exchange goes on.
 */
interface IMessageListener<T> {
    fun onSend(sendId: Long): MessageResult = MessageResult.CONTINUE

    fun onAck(ack: ByteArray): MessageResult = MessageResult.CONTINUE

    fun onRecvData(data: T): MessageResult = MessageResult.FINISHED

    fun onError(error: GwbError): MessageResult = MessageResult.FINISHED
}
