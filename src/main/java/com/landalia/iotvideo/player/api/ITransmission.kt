/*
 * Raw data pass-through channel. connect and disconnect drive it, and sendData pushes bytes with
 * an optional per-message listener. The Listener receives state changes, incoming bytes and
 * errors.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.message.IMessageListener
import com.landalia.iotvideo.player.constant.IoTConnectState

/**
 * @Description：透传
 */
interface ITransmission {

    fun connect()

    fun disconnect()

    fun sendData(
        data: ByteArray,
        timeoutUs: Long = 10_000_000,
        listener: IMessageListener<ByteArray>? = null
    )

    interface Listener {
        fun onStateChange(state: IoTConnectState)
        fun onRcvData(data: ByteArray)
        fun onRcvError(info: ErrorInfo)
    }

    fun setListener(listener: Listener?)

    fun release()
}
