/*
 * Adapts the library's DevProxyMessageMgr to this module's IDevProxyMessageMgr. Outgoing data is
 * handed straight to the library. Callbacks coming back are wrapped so that the library's listener
 * types call this module's listeners, with library ErrorInfo converted to GwbError and each
 * listener result converted through toAndroid. Incoming proxy messages reach the listener given to
 * setListener through an anonymous library listener.
 */
package com.prinodex.kmpbase.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo
import com.landalia.iotvideo.message.DevProxyMessageMgr as jwkjDevProxyMessageMgr
import com.landalia.iotvideo.message.IDevProxyMessageMgr as jwkjIDevProxyMessageMgr
import com.landalia.iotvideo.message.IMessageListener as jwkjIMessageListener
import com.landalia.iotvideo.message.MessageResult as jwkjMessageResult

/**
 * 设备消息交互
 */
internal class DevProxyMessageInnerMgr : IDevProxyMessageMgr {

    override fun sendDataProxy(deviceId: String, data: ByteArray, sendId: Long, listener: IMessageListener<ByteArray>?) {
        // A null listener is passed on as null instead of being wrapped, so the library gets no
        // callback object.
        jwkjDevProxyMessageMgr.sendDataProxy(deviceId, data, sendId, if (listener == null) null else ListenerAdapter(
            listener
        ))
    }

    override fun setListener(listener: IDevProxyMessageMgr.Listener) {
        jwkjDevProxyMessageMgr.setListener(object : jwkjIDevProxyMessageMgr.Listener {
            override fun onReceiveDataProxyMsg(msg: ByteArray, fromDeviceId: String) {
                listener.onReceiveDataProxyMsg(msg, fromDeviceId)
            }
        })
    }

    class ListenerAdapter(private val delegate: IMessageListener<ByteArray>) : jwkjIMessageListener<ByteArray> {
        override fun onAck(ack: ByteArray): jwkjMessageResult {
            return delegate.onAck(ack).toAndroid()
        }

        override fun onError(info: ErrorInfo?): jwkjMessageResult {
            // When the library reports no ErrorInfo, a GwbError whose only detail is the category
            // description "Unknown error" is built, so delegate.onError always gets a non-null
            // error.
            val error = info?.toCommonError() ?: GwbError(
                GwbErrorInfo(
                    categoryDesc = "Unknown error"
                )
            )
            return delegate.onError(error).toAndroid()
        }

        override fun onSend(sendId: Long): jwkjMessageResult {
            return delegate.onSend(sendId).toAndroid()
        }

        override fun onRecvData(data: ByteArray): jwkjMessageResult {
            return delegate.onRecvData(data).toAndroid()
        }
    }
}
