/*
 * Offers the message API as one process-wide object that forwards every call unchanged to a single
 * MessageMgrInternal instance, so listeners and the default timeout set through it are shared by
 * all callers. Several requests come in two overloads that differ only in listener type: an
 * IMessageListener or an IMessageSingleListener. Because both listener parameters are nullable,
 * passing a bare null to such an overloaded method does not compile until the null is typed, for
 * example null as IMessageSingleListener<ByteArray>?.
 */
package com.landalia.iotvideo.message

/**
 * 消息模块
 */
object MessageMgr : IMessageMgr {
    /**
     * Created once, when MessageMgr is first accessed; every method below reaches this same
     * instance.
     */
    private val internalMgr = MessageMgrInternal()


    /**
     * Adding, setting, removing and clearing listeners all act on the same internal instance, so
     * they affect listeners registered from anywhere in the process.
     */
    override fun addListener(listener: IMessageMgr.Listener) {
        internalMgr.addListener(listener)
    }

    /**
     * Property operations take a device ID, a property path and, for add, write and action, a JSON
     * string; only the IMessageSingleListener kind is accepted, with String results.
     */
    override fun addPropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) {
        internalMgr.addPropertyOfDevice(deviceId, path, json, timeout, listener)
    }

    override fun clearListener() {
        internalMgr.clearListener()
    }

    override fun deletePropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) {
        internalMgr.deletePropertyOfDevice(deviceId, path, timeout, listener)
    }

    /**
     * Timeout state lives in the shared internal instance; setDefaultTimeout takes its value in
     * milliseconds, as its parameter name states.
     */
    override fun getDefaultTimeout(): Long {
        return internalMgr.getDefaultTimeout()
    }

    /**
     * This overload takes an IMessageListener; the one further down, taking an
     * IMessageSingleListener, is picked by the static type of the listener argument.
     */
    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) {
        internalMgr.httpProxyRequest(method, url, params, timeout, listener)
    }

    override fun readPropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) {
        internalMgr.readPropertyOfDevice(deviceId, path, timeout, listener)
    }

    /**
     * Unlike the other property calls, refresh takes no timeout and no listener, so no result
     * reaches the caller through it.
     */
    override fun refreshPropertyOfDevice(deviceId: String, path: String) {
        internalMgr.refreshPropertyOfDevice(deviceId, path)
    }

    /**
     * Registration results arrive as raw bytes and are not decoded here.
     */
    override fun registerOfflinePush(params: String, listener: IMessageSingleListener<ByteArray>?) {
        internalMgr.registerOfflinePush(params, listener)
    }

    override fun removeListener(listener: IMessageMgr.Listener) {
        internalMgr.removeListener(listener)
    }

    /**
     * domain and builtInCmd select how the device handles the message; data, enableConfirm,
     * compress and qos are forwarded as given, with no range check on qos here.
     */
    override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        enableConfirm: Boolean,
        compress: Boolean,
        qos: Int,
        listener: IMessageListener<ByteArray>?
    ) {
        internalMgr.sendMsgToDevice(deviceId, domain, builtInCmd, data, timeout, enableConfirm, compress, qos, listener)
    }

    /**
     * Server messages are addressed by URL instead of device ID; the reply arrives as raw bytes.
     */
    override fun sendMsgToServer(url: String, data: ByteArray, timeout: Long, listener: IMessageListener<ByteArray>?) {
        internalMgr.sendMsgToServer(url, data, timeout, listener)
    }

    override fun setListener(listener: IMessageMgr.Listener) {
        internalMgr.setListener(listener)
    }

    override fun takeActionOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) {
        internalMgr.takeActionOfDevice(deviceId, path, json, timeout, listener)
    }

    override fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>?) {
        internalMgr.unregisterOfflinePush(listener)
    }

    override fun writePropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        listener: IMessageSingleListener<String>?
    ) {
        internalMgr.writePropertyOfDevice(deviceId, path, json, timeout, listener)
    }

    /**
     * Changing the default here changes it for every caller of this shared object.
     */
    override fun setDefaultTimeout(timeoutMillisecond: Long) {
        internalMgr.setDefaultTimeout(timeoutMillisecond)
    }

    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) {
        internalMgr.httpProxyRequest(method, url, params, timeout, listener)
    }

    override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        enableConfirm: Boolean,
        compress: Boolean,
        qos: Int,
        listener: IMessageSingleListener<ByteArray>?
    ) {
        internalMgr.sendMsgToDevice(deviceId, domain, builtInCmd, data, timeout, enableConfirm, compress, qos, listener)
    }

    override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageSingleListener<ByteArray>?
    ) {
        internalMgr.sendMsgToServer(url, data, timeout, listener)
    }

    /**
     * 发送内置设备命令消息
     * @param deviceId 设备ID
     * @param data 消息数据
     * @param timeout 消息超时
     * @param enableConfirm  是否使能消息确认
     * @param listener 消息回调
     */
    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        enableConfirm: Boolean,
        compress: Boolean,
        listener: IMessageListener<ByteArray>?
    ) {
        // A shorter overload without domain, builtInCmd or qos; choosing values for those is left
        // to MessageMgrInternal.
        internalMgr.sendMsgToDevice(deviceId, data, timeout, enableConfirm, compress, listener)
    }

    /**
     * 发送内置设备命令消息
     * @param deviceId 设备ID
     * @param data 消息数据
     * @param timeout 消息超时
     * @param enableConfirm  是否使能消息确认
     * @param listener 消息回调
     */
    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        enableConfirm: Boolean,
        compress: Boolean,
        listener: IMessageSingleListener<ByteArray>?
    ) {
        // The same short form, for a single listener that only receives results.
        internalMgr.sendMsgToDevice(deviceId, data, timeout, enableConfirm, compress, listener)
    }
}
