/*
 * Declares the contract for messaging with IoT devices and a server. Callers send raw bytes or
 * JSON property operations and get each result through a listener passed with the call. Traffic
 * the caller did not request arrives on registered Listener objects. Most send methods come in
 * pairs that differ only in listener type, and the manager also holds a default timeout with a
 * getter and setter.
 */
package com.prinodex.kmpbase.iotvideo.message

interface IMessageMgr {
    /**
     * Callbacks for messages the caller did not request; each carries the device id, and
     * passthrough data stays raw bytes while the others are strings.
     */
    interface Listener {
        fun onReceivePassthroughMsg(data: ByteArray, deviceId: String)
        fun onReceiveOnlineMsg(deviceId: String, msg: String)
        fun onReceiveEvent(deviceId: String, event: String)
        fun onUpdateProperty(deviceId: String, key: String, msg: String)
    }

    fun getDefaultTimeout(): Long
    fun setDefaultTimeout(timeout: Long)

    /**
     * The two overloads differ only in listener type, so the argument's static type picks which
     * one runs and a bare null needs a cast.
     */
    fun httpProxyRequest(method: String, url: String, body: String, timeout: Long = 0, listener: IMessageListener<ByteArray>? = null)
    fun httpProxyRequest(method: String, url: String, body: String, timeout: Long = 0, listener: IMessageSingleListener<ByteArray>? = null)
    /**
     * @param deviceId 设备id
     * @param domain 目标域
     * @param cmd 命令字
     * @param data 消息内容
     * @param timeout 超时时间
     * @param isEncrypted 是否加密
     * @param isReliable 是否可靠消息
     * @param retryCount 重试次数
     * @param listener 发送结果监听器
     */
    fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        cmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long = 0,
        isEncrypted: Boolean = true,
        isReliable: Boolean = true,
        retryCount: Int = 0,
        listener: IMessageListener<ByteArray>? = null
    )

    fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        cmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long = 0,
        isEncrypted: Boolean = true,
        isReliable: Boolean = true,
        retryCount: Int = 0,
        listener: IMessageSingleListener<ByteArray>? = null
    )
    /**
     * Same as the longer form without domain, cmd and retryCount, leaving only the encryption and
     * reliability flags.
     */
    fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0,
        isEncrypted: Boolean = true,
        isReliable: Boolean = true,
        listener: IMessageListener<ByteArray>? = null
    )
    fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long = 0,
        isEncrypted: Boolean = true,
        isReliable: Boolean = true,
        listener: IMessageSingleListener<ByteArray>? = null
    )
    /**
     * Addresses the server by topic rather than device id and has no encryption or reliability
     * flags.
     */
    fun sendMsgToServer(
        topic: String,
        data: ByteArray,
        timeout: Long = 0,
        listener: IMessageListener<ByteArray>? = null
    )
    fun sendMsgToServer(
        topic: String,
        data: ByteArray,
        timeout: Long = 0,
        listener: IMessageSingleListener<ByteArray>? = null
    )
    /**
     * Property operations take a full-path JSON string and report results as String, not
     * ByteArray; delete and read send no json payload.
     */
    fun writePropertyOfDevice(deviceId: String, fullpathJson: String, json: String, timeout: Long = 0, listener: IMessageSingleListener<String>? = null)
    fun addPropertyOfDevice(deviceId: String, fullpathJson: String, json: String, timeout: Long = 0, listener: IMessageSingleListener<String>? = null)
    fun deletePropertyOfDevice(deviceId: String, fullpathJson: String, timeout: Long = 0, listener: IMessageSingleListener<String>? = null)
    fun takeActionOfDevice(deviceId: String, fullpathJson: String, json: String, timeout: Long = 0, listener: IMessageSingleListener<String>? = null)
    fun readPropertyOfDevice(deviceId: String, fullpathJson: String, timeout: Long = 0, listener: IMessageSingleListener<String>? = null)
    /**
     * Unlike its neighbours, this takes a plain key and has no timeout or listener.
     */
    fun refreshPropertyOfDevice(deviceId: String, key: String)

    fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>? = null)

    fun registerOfflinePush(token: String, listener: IMessageSingleListener<ByteArray>? = null)

    /**
     * 设置监听器
     */
    fun setListener(listener: Listener)
    /**
     * These manage the Listener objects that receive the callbacks declared above.
     */
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun clearListener()
}
