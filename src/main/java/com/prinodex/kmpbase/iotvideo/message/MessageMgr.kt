/*
 * Exposes one process-wide IMessageMgr whose every call is forwarded to a single MessageInnerMgr.
 * No argument is changed here: a timeout of 0 reaches the delegate as 0 and is resolved to the SDK
 * default there, and listeners are wrapped there too. Because the inner manager keeps its listener
 * registry in its companion object, this object shares that registry with any other
 * MessageInnerMgr in the process.
 */
package com.prinodex.kmpbase.iotvideo.message

object MessageMgr : IMessageMgr {

    /**
     * Created once, when this object is first used; the state that matters lives in the SDK or in
     * MessageInnerMgr's companion.
     */
    private val delegate = MessageInnerMgr()

    override fun getDefaultTimeout(): Long = delegate.getDefaultTimeout()

    /**
     * Changes the SDK-wide default, which any later call passing a timeout of 0 picks up.
     */
    override fun setDefaultTimeout(timeout: Long) = delegate.setDefaultTimeout(timeout)

    override fun addListener(listener: IMessageMgr.Listener) = delegate.addListener(listener)

    /**
     * Matches by identity, so pass the same instance that was added; an equal but different object
     * removes nothing.
     */
    override fun removeListener(listener: IMessageMgr.Listener) = delegate.removeListener(listener)

    /**
     * Discards every listener added earlier, whether through addListener or setListener, and keeps
     * only this one.
     */
    override fun setListener(listener: IMessageMgr.Listener) = delegate.setListener(listener)

    /**
     * Empties the registry but leaves the SDK bridge installed, so adding a listener later resumes
     * delivery without registering again.
     */
    override fun clearListener() = delegate.clearListener()

    override fun readPropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.readPropertyOfDevice(deviceId, path, timeout, listener)

    /**
     * Takes neither timeout nor callback, so this returns without reporting any outcome.
     */
    override fun refreshPropertyOfDevice(deviceId: String, path: String) =
        delegate.refreshPropertyOfDevice(deviceId, path)

    override fun deletePropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.deletePropertyOfDevice(deviceId, path, timeout, listener)

    override fun writePropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.writePropertyOfDevice(deviceId, path, json, timeout, listener)

    override fun addPropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.addPropertyOfDevice(deviceId, path, json, timeout, listener)

    override fun takeActionOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) = delegate.takeActionOfDevice(deviceId, path, json, timeout, listener)

    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) = delegate.httpProxyRequest(method, url, params, timeout, listener)

    /**
     * Overload pairs like this differ only in listener type, and a bare null is ambiguous between
     * them, so pass a typed listener or a cast null.
     */
    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.httpProxyRequest(method, url, params, timeout, listener)

    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        listener: IMessageListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, data, timeout, isDeviceOnline, isNeedAck, listener)

    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        isDeviceOnline: Boolean,
        isNeedAck: Boolean,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.sendMsgToDevice(deviceId, data, timeout, isDeviceOnline, isNeedAck, listener)

    /**
     * Domain and command are converted to the SDK enums in the delegate, and retryNum is passed
     * along untouched.
     */
    override fun sendMsgToDevice(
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

    override fun sendMsgToDevice(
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

    override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) = delegate.sendMsgToServer(url, data, timeout, listener)

    override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) = delegate.sendMsgToServer(url, data, timeout, listener)

    /**
     * No timeout applies here, so setDefaultTimeout has no effect on this call.
     */
    override fun registerOfflinePush(params: String, listener: IMessageSingleListener<ByteArray>?) =
        delegate.registerOfflinePush(params, listener)

    override fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>?) =
        delegate.unregisterOfflinePush(listener)
}
