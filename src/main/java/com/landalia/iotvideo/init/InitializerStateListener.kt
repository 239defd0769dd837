/*
 * Turns native state callbacks, which arrive as raw integers, into IoTVideoInitializerState values
 * and passes them to the wrapped listener.
 */
package com.landalia.iotvideo.init

import android.os.Handler
import android.os.Looper

internal class InitializerStateListener(
    private val listener: IInitializerStateListener
) : IInitializerStateListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * SDK 内部使用，对JNI提供，外层不需要关心
     * 接受到来自 Native 的初始化状态值
     *
     */
    fun onReceiveNativeState(state: Int) {
        // Codes that match no constant reach the listener as IDLE.
        listener.onStatusChange(IoTVideoInitializerState.transform(state))
    }

    override fun onStatusChange(status: IoTVideoInitializerState) {
        super.onStatusChange(status)
    }
}
