package com.landalia.iotvideo.message

/**
 * @desc 物模型消息接口
 */
interface IMessageMgr {
    /**
     * 添加监听器
     *
     * @param listener listener
     */
    fun addListener(listener: Listener)

    /**
     * Listeners are added and removed one at a time, unlike the single setListener of
     * IDevProxyMessageMgr.
     */
    fun removeListener(listener: Listener)

    fun clearListener()

    fun setListener(listener: Listener)

    /**
     * 设置默认的超时时间 ms
     *
     * @param timeout 毫秒
     */
    fun setDefaultTimeout(timeout: Long)

    /**
     * 获取默认的超时时间
     *
     * @return ms
     */
    fun getDefaultTimeout(): Long

    /**
     * 读设备属性
     *
     * @param deviceId D
     * @param key      key
     * @param timeout  timeout
     */
    fun readPropertyOfDevice(
        deviceId: String,
        key: String,
        timeout: Long = 0L,
        listener: IMessageSingleListener<String>? = null
    )

    /**
     * 写设备属性
     *
     * @param deviceId D
     * @param key      key
     * @param value    value
     * @param timeout  timeout
     */
    fun writePropertyOfDevice(
        deviceId: String,
        key: String,
        value: String,
        timeout: Long = 0L,
        listener: IMessageSingleListener<String>? = null
    )

    /**
     * 添加设备属性
     *
     * @param deviceId D
     * @param key      key
     * @param value    value
     * @param timeout  timeout
     */
    fun addPropertyOfDevice(
        deviceId: String,
        key: String,
        value: String,
        timeout: Long = 0L,
        listener: IMessageSingleListener<String>? = null
    )

    /**
     * 删除设备属性
     *
     * @param deviceId D
     * @param key      key
     * @param timeout  timeout
     */
    fun deletePropertyOfDevice(
        deviceId: String,
        key: String,
        timeout: Long = 0L,
        listener: IMessageSingleListener<String>? = null
    )

    /**
     * 执行动作
     *
     * @param deviceId
     * @param key
     * @param value
     * @param timeout
     */
    fun takeActionOfDevice(
        deviceId: String,
        key: String,
        value: String,
        timeout: Long = 0L,
        listener: IMessageSingleListener<String>? = null
    )

    /**
     * 更新设备属性
     *
     * @param deviceId D
     * @param key      key
     */
    fun refreshPropertyOfDevice(deviceId: String, key: String)

    /**
     * 发送消息到服务器
     *
     * @param deviceId D
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToServer(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0L,
        listener: IMessageSingleListener<ByteArray>? = null
    )

    /**
     * 发送消息到服务器
     *
     * @param deviceId D
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToServer(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0L,
        listener: IMessageListener<ByteArray>? = null
    )

    /**
     * 发送消息到设备
     *
     * @param deviceId D
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0L,
        ack: Boolean = true,
        encrypt: Boolean = true,
        listener: IMessageSingleListener<ByteArray>? = null
    )

    /**
     * 发送消息到设备
     *
     * @param deviceId D
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0L,
        ack: Boolean = true,
        encrypt: Boolean = true,
        listener: IMessageListener<ByteArray>? = null
    )

    /**
     * 发送消息到设备
     *
     * @param deviceId D
     * @param domain   消息域
     * @param cmd      命令
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        cmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long = 0L,
        ack: Boolean = true,
        encrypt: Boolean = true,
        retry: Int = 0,
        listener: IMessageSingleListener<ByteArray>? = null
    )

    /**
     * 发送消息到设备
     *
     * @param deviceId D
     * @param domain   消息域
     * @param cmd      命令
     * @param data     数据
     * @param timeout  timeout
     */
    fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        cmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long = 0L,
        ack: Boolean = true,
        encrypt: Boolean = true,
        retry: Int = 0,
        listener: IMessageListener<ByteArray>? = null
    )

    /**
     * 注册离线推送
     */
    fun registerOfflinePush(
        deviceId: String,
        listener: IMessageSingleListener<ByteArray>? = null
    )

    /**
     * 取消注册离线推送
     */
    fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>? = null)

    /**
     * http代理请求
     *
     * @param deviceId
     * @param url
     * @param timeout
     * @param listener
     */
    fun httpProxyRequest(
        deviceId: String,
        method: String,
        url: String,
        timeout: Long = 0L,
        listener: IMessageListener<ByteArray>? = null
    )

    /**
     * Each paired overload here (sendMsgToServer, sendMsgToDevice, httpProxyRequest) differs only
     * in listener type, and both versions default that listener to null. A call that leaves out
     * the listener or passes a bare null matches both versions and will not compile, so pass a
     * typed listener or a cast null. IMessageListener callbacks return MessageResult, so the
     * caller can keep the exchange open or end it. IMessageSingleListener callbacks return Unit,
     * so the caller has no say in when the exchange ends.
     */
    fun httpProxyRequest(
        deviceId: String,
        method: String,
        url: String,
        timeout: Long = 0,
        listener: IMessageSingleListener<ByteArray>? = null
    )

    /**
     * 消息监听器
     */
    interface Listener {
        // Parameter order is not uniform. deviceId comes first here, in onReceiveEvent and in
        // onReceiveOnlineMsg, but last in onReceivePassthroughMsg.
        fun onUpdateProperty(deviceId: String, key: String, value: String)

        fun onReceiveEvent(deviceId: String, event: String)

        /**
         * on receive online things device data
         *
         * @param data
         */
        fun onReceivePassthroughMsg(
            data: ByteArray,
            deviceId: String
        )

        /**
         * terminal_上线
         */
        fun onReceiveOnlineMsg(deviceId: String, msg: String)
    }
}
