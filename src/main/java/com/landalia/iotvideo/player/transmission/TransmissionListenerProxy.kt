/*
 * Relays native transmission events to an ITransmission.Listener on the main thread. Each
 * FromNative method posts a task that reads listener only when the task runs, so events still
 * queued after release() find null and are dropped. release() clears the listener before it frees
 * the native binding.
 */
package com.landalia.iotvideo.player.transmission

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import com.landalia.iotvideo.player.api.ITransmission
import com.landalia.iotvideo.player.constant.IoTConnectState

class TransmissionListenerProxy(var listener: ITransmission.Listener?) :
    NativeBindAbility() {

    init {
        nCreate()
    }

    private external fun nCreate()

    fun onRcvDataFromNative(data: ByteArray) {
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onRcvData(data)
        }
    }

    fun onStateChangeFromNative(state: Int) {
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onStateChange(IoTConnectState.transform(state))
        }
    }

    fun onRcvErrorFromNative(error: ErrorInfo) {
        ThreadSwitchKit.asyncRunInMainThread {
            listener?.onRcvError(error)
        }
    }

    fun release() {
        listener = null
        manualRelease()
    }
}
