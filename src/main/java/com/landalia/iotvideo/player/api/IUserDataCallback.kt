/*
 * Staged result callback for sending user data, where each stage returns a MessageResult. By
 * default, send and ack return CONTINUE, while error and received data return FINISHED.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.message.MessageResult

interface IUserDataCallback {
    fun onSend(sendTime: Long): MessageResult {
        return MessageResult.CONTINUE
    }

    fun onAck(ack: ByteArray, ackTime: Long): MessageResult {
        return MessageResult.CONTINUE
    }

    fun onError(info: ErrorInfo?): MessageResult {
        return MessageResult.FINISHED
    }

    fun onRecvData(data: ByteArray, recvTime: Long): MessageResult {
        return MessageResult.FINISHED
    }
}
