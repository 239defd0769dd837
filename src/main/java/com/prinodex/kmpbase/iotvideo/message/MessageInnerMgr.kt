/*
 * Adapts the SDK's static message manager to this module's IMessageMgr. Requests pass straight
 * through, except that a timeout of 0 is replaced by the SDK default and each non-null callback is
 * wrapped in an adapter that converts SDK errors and result values. Incoming pushes take the
 * reverse path: one bridge listener, registered with the SDK the first time any listener is added
 * or set, fans each callback out to a snapshot of the registered listeners. The registry and the
 * bridge flag live in the companion object, so every instance of this class shares them, and all
 * registry access goes through listenerLock.
 */
package com.prinodex.kmpbase.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo
import java.util.IdentityHashMap
import com.landalia.iotvideo.message.IMessageListener as AndroidMsgListener
import com.landalia.iotvideo.message.IMessageMgr as AndroidIMessageMgr
import com.landalia.iotvideo.message.IMessageSingleListener as AndroidMsgSingleListener
import com.landalia.iotvideo.message.MessageMgr as AndroidMsgMgr
import com.landalia.iotvideo.message.MessageResult as AndroidMsgResult

internal class MessageInnerMgr : IMessageMgr {

    /**
     * Companion state belongs to the class, not to an instance, so listeners added through one
     * MessageInnerMgr receive callbacks alongside those added through any other.
     */
    private companion object {
        /**
         * Volatile lets ensureBridgeListenerInstalled skip the lock once the flag is set, while
         * still seeing a write made under the lock by another thread.
         */
        @Volatile
        private var isBridgeListenerInstalled = false
        private val listenerLock = Any()
        /**
         * Used as an identity set with empty Unit values. Keys are compared by reference, so
         * adding the same object twice keeps one entry, two distinct but equal listeners are both
         * kept, and removal only matches the exact instance that was added.
         */
        private val listeners = IdentityHashMap<IMessageMgr.Listener, Unit>()

        // Registers the bridge with the SDK only once, on first listener registration.
        private fun ensureBridgeListenerInstalled() {
            // This is a fast path without locking; the flag is checked again inside the lock, so
            // two threads racing here still register the bridge only one time.
            if (isBridgeListenerInstalled) return
            synchronized(listenerLock) {
                if (!isBridgeListenerInstalled) {
                    AndroidMsgMgr.addListener(bridgeListener)
                    isBridgeListenerInstalled = true
                }
            }
        }

        /**
         * Copies the keys under the lock so that callbacks run outside it. A listener that adds or
         * removes listeners during dispatch does not disturb the loop, but one removed
         * mid-dispatch can still receive the current callback.
         */
        private fun snapshotListeners(): List<IMessageMgr.Listener> = synchronized(listenerLock) {
            listeners.keys.toList()
        }

        // Forwards SDK callbacks to every registered listener.
        private val bridgeListener = object : AndroidIMessageMgr.Listener {
            override fun onUpdateProperty(json: String, path: String, deviceId: String) {
                snapshotListeners().forEach { it.onUpdateProperty(json, path, deviceId) }
            }

            override fun onReceivePassthroughMsg(msg: ByteArray, deviceId: String) {
                snapshotListeners().forEach { it.onReceivePassthroughMsg(msg, deviceId) }
            }

            override fun onReceiveOnlineMsg(msg: String, topic: String) {
                snapshotListeners().forEach { it.onReceiveOnlineMsg(msg, topic) }
            }

            override fun onReceiveEvent(event: String, topic: String) {
                snapshotListeners().forEach { it.onReceiveEvent(event, topic) }
            }
        }
    }

    // A timeout of 0 means the SDK default timeout.
    private fun timeoutOrDefault(timeout: Long): Long =
        if (timeout != 0L) timeout else AndroidMsgMgr.getDefaultTimeout()

    override fun getDefaultTimeout(): Long = AndroidMsgMgr.getDefaultTimeout()
    /**
     * Changes the value timeoutOrDefault reads, so later calls passing 0 use the new default;
     * calls that pass a nonzero timeout are unaffected.
     */
    override fun setDefaultTimeout(timeout: Long) { AndroidMsgMgr.setDefaultTimeout(timeout) }

    /**
     * Installs the bridge before adding the entry, so the SDK is already forwarding when the
     * listener appears; the two steps take the lock separately.
     */
    override fun addListener(listener: IMessageMgr.Listener) {
        ensureBridgeListenerInstalled()
        synchronized(listenerLock) {
            listeners[listener] = Unit
        }
    }

    override fun removeListener(listener: IMessageMgr.Listener) {
        synchronized(listenerLock) {
            listeners.remove(listener)
        }
    }

    /**
     * Clears and adds in one locked step, so a dispatch snapshot sees either the old set or the
     * new one, never an empty set in between.
     */
    override fun setListener(listener: IMessageMgr.Listener) {
        ensureBridgeListenerInstalled()
        synchronized(listenerLock) {
            listeners.clear()
            listeners[listener] = Unit
        }
    }

    override fun clearListener() {
        synchronized(listenerLock) {
            listeners.clear()
        }
    }

    /**
     * Example: a timeout of 0 becomes getDefaultTimeout(), while 3000 is passed unchanged. A null
     * listener stays null instead of being wrapped, and each non-null one gets a fresh adapter per
     * call.
     */
    override fun readPropertyOfDevice(deviceId: String, path: String, timeout: Long, listener: IMessageSingleListener<String>?) {
        AndroidMsgMgr.readPropertyOfDevice(deviceId, path, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    /**
     * Passes through with no timeout or callback, so nothing reports back to the caller from this
     * call.
     */
    override fun refreshPropertyOfDevice(deviceId: String, path: String) {
        AndroidMsgMgr.refreshPropertyOfDevice(deviceId, path)
    }

    override fun deletePropertyOfDevice(deviceId: String, path: String, timeout: Long, listener: IMessageSingleListener<String>?) {
        AndroidMsgMgr.deletePropertyOfDevice(deviceId, path, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    override fun writePropertyOfDevice(deviceId: String, path: String, json: String, timeout: Long, listener: IMessageSingleListener<String>?) {
        AndroidMsgMgr.writePropertyOfDevice(deviceId, path, json, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    override fun addPropertyOfDevice(deviceId: String, path: String, json: String, timeout: Long, listener: IMessageSingleListener<String>?) {
        AndroidMsgMgr.addPropertyOfDevice(deviceId, path, json, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    override fun takeActionOfDevice(deviceId: String, path: String, json: String, timeout: Long, listener: IMessageSingleListener<String>?) {
        AndroidMsgMgr.takeActionOfDevice(deviceId, path, json, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    /**
     * The two overloads differ only in listener type, so a bare null argument cannot pick between
     * them and callers need a typed value.
     */
    override fun httpProxyRequest(method: String, url: String, params: String, timeout: Long, listener: IMessageListener<ByteArray>?) {
        AndroidMsgMgr.httpProxyRequest(method, url, params, timeoutOrDefault(timeout), listener?.let(::ListenerAdapter))
    }

    override fun httpProxyRequest(method: String, url: String, params: String, timeout: Long, listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.httpProxyRequest(method, url, params, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    override fun sendMsgToDevice(deviceId: String, data: ByteArray, timeout: Long, isDeviceOnline: Boolean, isNeedAck: Boolean, listener: IMessageListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToDevice(deviceId, data, timeoutOrDefault(timeout), isDeviceOnline, isNeedAck, listener?.let(::ListenerAdapter))
    }

    override fun sendMsgToDevice(deviceId: String, data: ByteArray, timeout: Long, isDeviceOnline: Boolean, isNeedAck: Boolean, listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToDevice(deviceId, data, timeoutOrDefault(timeout), isDeviceOnline, isNeedAck, listener?.let(::SingleListenerAdapter))
    }

    override fun sendMsgToDevice(deviceId: String, domain: MessageDomain, builtInCmd: BuiltInCmd, data: ByteArray, timeout: Long, isDeviceOnline: Boolean, isNeedAck: Boolean, retryNum: Int, listener: IMessageListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToDevice(deviceId, domain.toAndroid(), builtInCmd.toAndroid(), data, timeoutOrDefault(timeout), isDeviceOnline, isNeedAck, retryNum, listener?.let(::ListenerAdapter))
    }

    override fun sendMsgToDevice(deviceId: String, domain: MessageDomain, builtInCmd: BuiltInCmd, data: ByteArray, timeout: Long, isDeviceOnline: Boolean, isNeedAck: Boolean, retryNum: Int, listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToDevice(deviceId, domain.toAndroid(), builtInCmd.toAndroid(), data, timeoutOrDefault(timeout), isDeviceOnline, isNeedAck, retryNum, listener?.let(::SingleListenerAdapter))
    }

    override fun sendMsgToServer(url: String, data: ByteArray, timeout: Long, listener: IMessageListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToServer(url, data, timeoutOrDefault(timeout), listener?.let(::ListenerAdapter))
    }

    override fun sendMsgToServer(url: String, data: ByteArray, timeout: Long, listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.sendMsgToServer(url, data, timeoutOrDefault(timeout), listener?.let(::SingleListenerAdapter))
    }

    override fun registerOfflinePush(params: String, listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.registerOfflinePush(params, listener?.let(::SingleListenerAdapter))
    }

    override fun unregisterOfflinePush(listener: IMessageSingleListener<ByteArray>?) {
        AndroidMsgMgr.unregisterOfflinePush(listener?.let(::SingleListenerAdapter))
    }

    private class SingleListenerAdapter<T>(
        private val delegate: IMessageSingleListener<T>
    ) : AndroidMsgSingleListener<T> {
        override fun onRecvData(data: T) { delegate.onRecvData(data) }
        override fun onAck(ack: ByteArray) { delegate.onAck(ack) }
        override fun onSend(sent: Long) { delegate.onSend(sent) }
        /**
         * A null ErrorInfo becomes a GwbError built from categoryDesc "Unknown error" alone, so
         * the delegate never receives null.
         */
        override fun onError(info: ErrorInfo?) {
            delegate.onError(info?.toComm() ?: GwbError(GwbErrorInfo(categoryDesc = "Unknown error")))
        }
    }

    /**
     * Unlike SingleListenerAdapter, every callback returns the delegate's MessageResult, mapped
     * CONTINUE to CONTINUE and FINISHED to FINISHED.
     */
    private class ListenerAdapter<T>(private val delegate: IMessageListener<T>) : AndroidMsgListener<T> {
        override fun onRecvData(data: T): AndroidMsgResult = delegate.onRecvData(data).toAndroid()
        override fun onError(info: ErrorInfo?): AndroidMsgResult {
            return delegate.onError(info?.toComm() ?: GwbError(GwbErrorInfo(categoryDesc = "Unknown error"))).toAndroid()
        }
        override fun onAck(ack: ByteArray): AndroidMsgResult = delegate.onAck(ack).toAndroid()
        override fun onSend(sent: Long): AndroidMsgResult = delegate.onSend(sent).toAndroid()
    }
}
