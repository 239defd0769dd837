package com.landalia.iotvideo.message

import com.gw.player.entity.ErrorInfo

/**
 *  消息监听器，消息的回复，消息的错误通知
 */
interface IMessageListener<T> {
    /**
     * 有数据通知
     * @param l 数据
     */
    fun onSend(l: Long): MessageResult {
        // By default, send and ack keep the exchange open, while received data or an error ends
        // it.
        return MessageResult.CONTINUE
    }

    /**
     * 消息确认，对于发送消息有ack的命令下，才会回复
     * @param ack 确认数据
     */
    fun onAck(ack: ByteArray): MessageResult {
        return MessageResult.CONTINUE
    }

    /**
     * 消息接收
     * @param data 消息数据
     */
    fun onRecvData(data: T): MessageResult {
        return MessageResult.FINISHED
    }

    /**
     * 错误
     * @param error 错误信息
     */
    fun onError(error: ErrorInfo?): MessageResult {
        return MessageResult.FINISHED
    }
}
