/*
 * Wraps a native message manager for sending data to devices and a server and for device property
 * commands, and fans incoming native events out to registered listeners. Each request method maps
 * its arguments onto one native call and wraps the caller's listener in a MessageCallback, filling
 * the first constructor slot for a multi-result listener or the second for a single-result one.
 * The native side is created in init, so the native methods are used only after construction.
 * Incoming events come in through the class's own Listener methods and are posted through
 * ThreadSwitchKit.asyncRunInMainThread to a snapshot of the listener map.
 */
package com.landalia.iotvideo.message

import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import logging.Logger2

/**
 * desc   : 消息管理
 */
internal class MessageMgrInternal : NativeBindAbility(), IMessageMgr, IMessageMgr.Listener {
    private companion object {
        private const val TAG = "MessageMgrInternal"

        /**
         * The native layer receives each command as its ordinal, so WRITE_PROPERTY is 0 and
         * DELETE_PROPERTY is 4; reordering or inserting entries changes the numbers sent and so
         * changes which command runs.
         */
        internal enum class ModelCmd {
            WRITE_PROPERTY,
            READ_PROPERTY,
            TAKE_ACTION,
            ADD_PROPERTY,
            DELETE_PROPERTY
        }
    }

    /**
     * Keyed by a running counter, and listeners are matched by identity. The map is changed under
     * the instance lock, and a copy is taken under the same lock before each dispatch.
     */
    private val listeners = mutableMapOf<Int, IMessageMgr.Listener>()
    /**
     * Only ever grows: clearListener and removeListener leave it as is, so keys are not reused
     * after removals.
     */
    private var nextListenerKey = 0

    /**
     * Kotlin runs property initializers in declaration order, so the listener map already exists
     * when the native manager is created here.
     */
    init {
        nCreateMessageMgr()
    }

    private external fun nSetDefaultTimeout(timeout: Long)
    private external fun nGetDefaultTimeout(): Long

    private external fun nSendMsgToDevice(
        devId: String,
        domain: Int,
        cmd: Int,
        msg: ByteArray?,
        timeout: Long,
        encrypt: Boolean,
        cache: Boolean,
        expire: Int,
        messageCallback: MessageCallback<ByteArray>?
    )

    private external fun nSendMsgToServer(
        api: String,
        postBody: ByteArray,
        timeout: Long,
        callback: MessageCallback<ByteArray>
    )

    private external fun nExecuteModelCmd(
        cmd: Int,
        devId: String,
        threadId: String,
        data: String,
        timeout: Long,
        callback: MessageCallback<String>
    )

    private external fun nCreateMessageMgr()

    private external fun nHttpProxyRequest(
        method: String,
        url: String,
        reqBody: String,
        timeout: Long,
        callback: MessageCallback<ByteArray>
    )

    private external fun nRegisterOfflinePush(p: String, callback: MessageCallback<ByteArray>)

    private external fun nUnregisterOfflinePush(callback: MessageCallback<ByteArray>)

    private external fun nRefreshPropertyOfDevice(devId: String, threadId: String)

    override fun setDefaultTimeout(timeout: Long) {
        nSetDefaultTimeout(timeout)
    }

    override fun getDefaultTimeout(): Long {
        return nGetDefaultTimeout()
    }

    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        encrypt: Boolean,
        cache: Boolean,
        callback: IMessageListener<ByteArray>?
    ) {
        // Uses the user domain with no built-in command and an expire of 0, so the full overload
        // never has to rewrite the command.
        sendMsgToDevice(
            deviceId, MessageDomain.USER, BuiltInCmd.INVALID, data,
            timeout, encrypt, cache, 0, callback
        )
    }

    override fun sendMsgToDevice(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        encrypt: Boolean,
        cache: Boolean,
        single: IMessageSingleListener<ByteArray>?
    ) {
        // Same defaults as the overload above, for a single-result listener.
        sendMsgToDevice(
            deviceId, MessageDomain.USER, BuiltInCmd.INVALID, data,
            timeout, encrypt, cache, 0, single
        )
    }

    override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        encrypt: Boolean,
        cache: Boolean,
        expire: Int,
        callback: IMessageListener<ByteArray>?
    ) {

        // A built-in command is kept only outside the user domain: for example, USER with any
        // command other than INVALID is sent as INVALID.cmd and logged, while another domain
        // passes builtInCmd.cmd unchanged.
        var finalCmd: Int = builtInCmd.cmd

        if (domain == MessageDomain.USER && builtInCmd != BuiltInCmd.INVALID) {
            finalCmd = BuiltInCmd.INVALID.cmd
            Logger2.info(TAG, "invalid built in cmd:$builtInCmd")
        }

        // The listener may be null, and it is wrapped all the same; no data handler is given, so
        // the raw bytes go to the callback.
        nSendMsgToDevice(
            deviceId,
            domain.value,
            finalCmd,
            data,
            timeout,
            encrypt,
            cache,
            expire,
            MessageCallback(callback, null, null)
        )
    }

    override fun sendMsgToDevice(
        deviceId: String,
        domain: MessageDomain,
        builtInCmd: BuiltInCmd,
        data: ByteArray,
        timeout: Long,
        encrypt: Boolean,
        cache: Boolean,
        expire: Int,
        callback: IMessageSingleListener<ByteArray>?
    ) {

        // Same command rule as the multi-result overload above.
        var finalCmd: Int = builtInCmd.cmd

        if (domain == MessageDomain.USER && builtInCmd != BuiltInCmd.INVALID) {
            finalCmd = BuiltInCmd.INVALID.cmd
            Logger2.info(TAG, "invalid built in cmd:$builtInCmd")
        }

        nSendMsgToDevice(
            deviceId,
            domain.value,
            finalCmd,
            data,
            timeout,
            encrypt,
            cache,
            expire,
            MessageCallback(
                null,
                callback,
                null
            )
        )
    }

    override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        callback: IMessageListener<ByteArray>?
    ) {
        // The request body is passed through unchanged with the caller's timeout.
        nSendMsgToServer(url, data, timeout, MessageCallback(callback, null, null))
    }

    override fun sendMsgToServer(
        url: String,
        data: ByteArray,
        timeout: Long,
        callback: IMessageSingleListener<ByteArray>?
    ) {
        nSendMsgToServer(url, data, timeout, MessageCallback(null, callback, null))
    }

    override fun addPropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        callback: IMessageSingleListener<String>?
    ) {
        // The path goes into the native threadId slot, and the data handler decodes the returned
        // bytes as UTF-8 text for the String listener.
        nExecuteModelCmd(
            ModelCmd.ADD_PROPERTY.ordinal,
            deviceId,
            path,
            json,
            timeout,
            MessageCallback(null, callback, dataHandler = {
                String(it)
            })
        )
    }

    override fun deletePropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        callback: IMessageSingleListener<String>?
    ) {
        // Delete carries no body, so an empty string is sent in the data slot.
        nExecuteModelCmd(
            ModelCmd.DELETE_PROPERTY.ordinal, deviceId, path, "",
            timeout, MessageCallback(null, callback, dataHandler = {
                String(it)
            })
        )
    }

    override fun writePropertyOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        callback: IMessageSingleListener<String>?
    ) {
        nExecuteModelCmd(
            ModelCmd.WRITE_PROPERTY.ordinal, deviceId, path, json,
            timeout, MessageCallback(null, callback, dataHandler = {
                String(it)
            })
        )
    }

    override fun readPropertyOfDevice(
        deviceId: String,
        path: String,
        timeout: Long,
        callback: IMessageSingleListener<String>?
    ) {
        // Read also sends an empty data string; only the path selects what is returned.
        nExecuteModelCmd(
            ModelCmd.READ_PROPERTY.ordinal, deviceId, path, "",
            timeout, MessageCallback(null, callback, dataHandler = {
                String(it)
            })
        )
    }

    override fun takeActionOfDevice(
        deviceId: String,
        path: String,
        json: String,
        timeout: Long,
        callback: IMessageSingleListener<String>?
    ) {
        nExecuteModelCmd(
            ModelCmd.TAKE_ACTION.ordinal, deviceId, path, json,
            timeout, MessageCallback(null, callback, dataHandler = {
                String(it)
            })
        )
    }

    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        callback: IMessageListener<ByteArray>?
    ) {
        // The params string is sent as the request body of the proxied HTTP call.
        nHttpProxyRequest(method, url, params, timeout, MessageCallback(callback, null, null))
    }

    override fun httpProxyRequest(
        method: String,
        url: String,
        params: String,
        timeout: Long,
        callback: IMessageSingleListener<ByteArray>?
    ) {
        nHttpProxyRequest(method, url, params, timeout, MessageCallback(null, callback, null))
    }

    override fun registerOfflinePush(params: String, callback: IMessageSingleListener<ByteArray>?) {
        // Only a single-result listener is accepted, so it always fills the second slot of
        // MessageCallback.
        nRegisterOfflinePush(params, MessageCallback(null, callback, null))
    }

    override fun unregisterOfflinePush(callback: IMessageSingleListener<ByteArray>?) {
        nUnregisterOfflinePush(MessageCallback(null, callback, null))
    }

    override fun refreshPropertyOfDevice(deviceId: String, path: String) {
        // Takes no callback and returns nothing, so any result can only arrive through the
        // listener events below.
        nRefreshPropertyOfDevice(deviceId, path)
    }

    override fun onReceivePassthroughMsg(msg: ByteArray, deviceId: String) {
        // The snapshot is taken inside the posted block, not when the event arrives. A listener
        // added before the block runs therefore still gets the event. Because the snapshot is a
        // copy, a listener may add or remove listeners while it is being called.
        ThreadSwitchKit.asyncRunInMainThread {
            synchronized(this) { listeners.values.toList() }.forEach { it.onReceivePassthroughMsg(msg, deviceId) }
        }
    }

    override fun onUpdateProperty(json: String, path: String, deviceId: String) {
        ThreadSwitchKit.asyncRunInMainThread {
            // Same post-then-snapshot dispatch as the passthrough message above.
            synchronized(this) { listeners.values.toList() }.forEach { it.onUpdateProperty(json, path, deviceId) }
        }
    }

    override fun onReceiveEvent(event: String, topic: String) {
        ThreadSwitchKit.asyncRunInMainThread {
            // Same dispatch pattern, for events carried with a topic.
            synchronized(this) { listeners.values.toList() }.forEach { it.onReceiveEvent(event, topic) }
        }
    }

    override fun onReceiveOnlineMsg(msg: String, topic: String) {
        ThreadSwitchKit.asyncRunInMainThread {
            // Same dispatch pattern, for online messages carried with a topic.
            synchronized(this) { listeners.values.toList() }.forEach { it.onReceiveOnlineMsg(msg, topic) }
        }
    }

    @Synchronized
    override fun addListener(listener: IMessageMgr.Listener) {
        // A second add of the same listener object is ignored.
        if (listeners.values.any { it === listener }) {
            Logger2.debug(TAG, "repeat add listener")
            return
        }
        // The key is taken and then incremented, so the first listener gets key 0 and the next
        // gets key 1.
        listeners[nextListenerKey++] = listener
    }

    @Synchronized
    override fun removeListener(listener: IMessageMgr.Listener) {
        // Removes only the entry holding this same listener object.
        listeners.values.removeAll { it === listener }
    }

    @Synchronized
    override fun clearListener() {
        // Removes every listener at once but does not reset nextListenerKey.
        listeners.clear()
    }

    @Synchronized
    override fun setListener(listener: IMessageMgr.Listener) {
        // The lock is reentrant, so calling these two synchronized methods under this method's
        // lock is allowed. Another thread cannot see the empty map in between, and afterwards
        // exactly this one listener is registered.
        clearListener()
        addListener(listener)
    }
}
