/*
 * Declares sending raw proxy data to a device, with a timeout of 0 and no listener by default,
 * plus one listener for proxy data arriving from devices.
 */
package com.landalia.iotvideo.message

/**
 * @desc: 设备代理消息管理
 */
interface IDevProxyMessageMgr {
    fun sendDataProxy(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0L,
        listener: IMessageListener<ByteArray>? = null
    )

    interface Listener {
        fun onReceiveDataProxyMsg(msg: ByteArray, deviceId: String)
    }

    fun setListener(listener: IDevProxyMessageMgr.Listener)
}
