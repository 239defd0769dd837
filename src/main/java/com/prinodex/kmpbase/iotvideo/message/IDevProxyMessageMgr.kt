package com.prinodex.kmpbase.iotvideo.message

/**
 * 用于跟设备发送消息
 */
interface IDevProxyMessageMgr {

    /**
     * 设置消息监听
     * @param listener 被设置的监听
     */
    fun setListener(listener: Listener)

    /**
     * 发送设备代理消息
     * @param deviceId 对应的设备ID
     * @param data 数据
     * @param sendId 发送ID，默认为0
     * @param listener 设备代理回调
     */
    fun sendDataProxy(deviceId: String, data: ByteArray, sendId: Long = 0L, listener: IMessageListener<ByteArray>? = null)

    /**
     * 消息代理监听
     */
    interface Listener {
        /**
         * @param fromDeviceId 消息来自的DeviceId
         */
        fun onReceiveDataProxyMsg(msg: ByteArray, fromDeviceId: String)
    }
}
