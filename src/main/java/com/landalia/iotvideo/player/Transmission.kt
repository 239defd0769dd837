/*
 * Native data channel to one device. The constructor creates the native object at once; connect,
 * disconnect and sendData then forward to it. At most one listener proxy is kept, and setting a
 * new listener releases the old one first. release disconnects, drops the listener, and then frees
 * the native binding through manualRelease.
 */
package com.landalia.iotvideo.player

import android.content.Context
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.message.IMessageListener
import com.landalia.iotvideo.message.MessageCallback
import com.landalia.iotvideo.player.api.ITransmission
import com.landalia.iotvideo.player.transmission.TransmissionListenerProxy

class Transmission(
    private val deviceId: String,
    private val context: Context,
    private val sourceId: Int = 0,
    private val cameraId: Int = 0,
    private val fastpass: Boolean = false
) : NativeBindAbility(), ITransmission {
    /**
     * Kept so the proxy can be released when it is replaced or when the channel is released.
     */
    private var _listener: TransmissionListenerProxy? = null

    /**
     * Runs during construction, so the native object exists before any other method is called.
     */
    init {
        nCreate(deviceId, sourceId, cameraId, fastpass)
    }

    override fun connect() {
        nConnect()
    }

    override fun disconnect() {
        nDisconnect()
    }

    /**
     * Order is disconnect, then listener release, then manualRelease from NativeBindAbility.
     */
    override fun release() {
        disconnect()
        _listener?.release()
        _listener = null
        manualRelease()
    }

    /**
     * A null listener sends no callback; otherwise the listener is wrapped in a MessageCallback
     * with two null arguments.
     */
    override fun sendData(data: ByteArray, dataId: Long, listener: IMessageListener<ByteArray>?) {
       return nSendData(data, dataId, listener?.let { MessageCallback(listener, null, null) })
    }

    /**
     * Passing null only releases and clears the current proxy; nSetListener is not called in that
     * case.
     */
    override fun setListener(listener: ITransmission.Listener?) {
        _listener?.release()
        _listener = null
        if (listener != null) {
            TransmissionListenerProxy(listener)
                .also {
                    _listener = it
                    nSetListener(it)
                }
        }
    }

    private external fun nConnect()

    private external fun nCreate(deviceId: String, sourceId: Int, cameraId: Int, fastpass: Boolean)

    private external fun nDisconnect()

    private external fun nSendData(data: ByteArray, dataId: Long, callback: MessageCallback<ByteArray>? = null)

    private external fun nSetListener(listener: TransmissionListenerProxy)
}
