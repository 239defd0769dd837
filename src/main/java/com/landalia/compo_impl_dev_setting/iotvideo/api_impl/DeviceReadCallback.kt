/*
 * Adapts a Boolean block to the message listener: received data maps to true and an error to
 * false, and the payload and error details are discarded.
 */
package com.landalia.compo_impl_dev_setting.iotvideo.api_impl

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.message.IMessageSingleListener

class DeviceReadCallback(val block: (Boolean) -> Unit) : IMessageSingleListener<String> {
    override fun onRecvData(data: String) {
        block(true)
    }

    override fun onSend(id: Long) {
        super.onSend(id)
    }

    override fun onAck(data: ByteArray) {
        super.onAck(data)
    }

    override fun onError(info: ErrorInfo?) {
        block(false)
    }

}
