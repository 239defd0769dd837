/*
 * Sends raw proxy data to a device through native code and hands proxy messages arriving from
 * devices to a single listener. nCreate runs at construction, so the native side is set up before
 * any send. Incoming messages are posted to the main thread. For each send, the caller's optional
 * listener is wrapped in a fresh callback, and that callback goes to native code inside a
 * MessageCallback.
 */
package com.landalia.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit

internal class DevProxyMessageMgrInternal : NativeBindAbility(), IDevProxyMessageMgr,
    IDevProxyMessageMgr.Listener {

    /**
     * Holds at most one listener, and setListener replaces any earlier one.
     */
    private var listener: IDevProxyMessageMgr.Listener? = null

    init {
        nCreate()
    }

    override fun onReceiveDataProxyMsg(msg: ByteArray, deviceId: String) {
        // The listener is read when the posted block runs, not when the message arrives, so a
        // listener set in between still gets it.
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onReceiveDataProxyMsg(msg, deviceId)
        }
    }

    override fun sendDataProxy(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        listener: IMessageListener<ByteArray>?
    ) {
        // 回调一次即结束；无监听器时发送后直接结束
        val proxyCallback = object : IMessageListener<ByteArray> {
            override fun onSend(l: Long): MessageResult {
                if (listener == null) {
                    return MessageResult.FINISHED
                }
                return MessageResult.CONTINUE
            }

            override fun onAck(ack: ByteArray): MessageResult {
                // Returning FINISHED after the first ack means later replies to the same message
                // are not passed on.
                listener?.onAck(ack)
                return MessageResult.FINISHED
            }

            override fun onError(info: ErrorInfo?): MessageResult {
                listener?.onError(info)
                return MessageResult.FINISHED
            }
        }
        nSendDataProxy(
            deviceId,
            data,
            timeout,
            MessageCallback(proxyCallback, null, null)
        )
    }

    override fun setListener(listener: IDevProxyMessageMgr.Listener) {
        this.listener = listener
    }

    private external fun nCreate()
    private external fun nSendDataProxy(
        deviceId: String,
        data: ByteArray,
        timeout: Long,
        callback: MessageCallback<ByteArray>
    )
}
