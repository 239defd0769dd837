package com.prinodex.kmpbase.iotvideo.message

/**
 * Android actual that forwards every call unchanged to a MessageInnerMgr. Listener state is held
 * in that class's companion, not in this object.
 */
actual object MessageMgr : IMessageMgr {

    private val delegate = MessageInnerMgr()

    /**
     * The default timeout is stored in the SDK, not here.
     */
    actual override fun getDefaultTimeout(): Long = delegate.getDefaultTimeout()

    actual override fun setDefaultTimeout(timeout: Long) = delegate.setDefaultTimeout(timeout)

    /**
     * Listeners are matched by identity, so keep the instance to pass to removeListener later.
     */
    actual override fun addListener(listener: IMessageMgr.Listener) = delegate.addListener(listener)

    actual override fun removeListener(listener: IMessageMgr.Listener) = delegate.removeListener(listener)

    actual override fun setListener(listener: IMessageMgr.Listener) = delegate.setListener(listener)

    actual override fun clearListener() = delegate.clearListener()

    /**
     * A timeout of 0 is replaced by the SDK default in the delegate, not here.
     */
    actual override fun readPropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.readPropertyOfDevice(deviceId, path, timeout, listener)

    actual override fun refreshPropertyOfDevice(deviceId: String, path: String) =
        delegate.refreshPropertyOfDevice(deviceId, path)

    actual override fun deletePropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.deletePropertyOfDevice(deviceId, path, timeout, listener)

    actual override fun writePropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.writePropertyOfDevice(deviceId, path, json, timeout, listener)

    actual override fun addPropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.addPropertyOfDevice(deviceId, path, json, timeout, listener)

    actual override fun takeActionOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.takeActionOfDevice(deviceId, path, json, timeout, listener)

    /**
     * The overloads differ only by listener type, so passing null needs a typed null.
     */
    actual override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) = delegate.httpProxyRequest(method, url, params, timeout, listener)

    actual override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.httpProxyRequest(method, url, params, timeout, listener)

    actual override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        listener: IMessageListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, data, timeout, isDeviceOnline, isNeedAck, listener)

    actual override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, data, timeout, isDeviceOnline, isNeedAck, listener)

    /**
     * A builtInCmd whose cmd value the SDK does not know is sent as INVALID.
     */
    actual override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        retryNum: Int,
        listener: IMessageListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, domain, builtInCmd, data, timeout, isDeviceOnline, isNeedAck, retryNum, listener)

    actual override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        retryNum: Int,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, domain, builtInCmd, data, timeout, isDeviceOnline, isNeedAck, retryNum, listener)

    actual override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) = delegate.sendMsgToServer(url, data, timeout, listener)

    actual override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.sendMsgToServer(url, data, timeout, listener)

    /**
     * This call takes no timeout.
     */
    actual override fun registerOfflinePush(params: String, listener: IMessageSingleListener<ByteArray>?) =
        delegate.registerOfflinePush(params, listener)

    actual override fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>?) =
        delegate.unregisterOfflinePush(listener)
}
