/*
 * Bridges native user-data events (received data, acks, errors and send notices) to an optional
 * IUserDataCallback listener. Each entry point runs the listener through
 * ThreadSwitchKit.syncRunInCurThread and hands its MessageResult value back as an Int. A missing
 * listener counts as FINISHED. Any FINISHED result clears the listener and calls manualRelease.
 * nCreate runs at construction, and nInvalidate runs from the unbind hook.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import com.landalia.iotvideo.message.MessageResult

import logging.Logger2

class UserDataCallback(private var callback: IUserDataCallback?) : NativeBindAbility() {

    private companion object {
        private const val TAG = "UserDataCallback"
    }

    init {
        // Runs in init, so the native side is set up before any callback method below can be
        // reached.
        nCreate()
    }

    override fun onBeforeUnbind() {
        // Paired with nCreate and runs when the binding is torn down.
        nInvalidate()
    }

    @Throws(InterruptedException::class)
    fun onRecvData(data: ByteArray, pts: Long): Int {
        Logger2.info(TAG, "onRecvData data size: ${data.size}")
        // If syncRunInCurThread yields null, FINISHED.value is returned, and that path skips
        // releaseResWhenFinish.
        val result = ThreadSwitchKit.syncRunInCurThread {
            // Once callback is null, every later call returns FINISHED without reaching a
            // listener.
            val messageResult = callback?.onRecvData(data, pts)
                ?: MessageResult.FINISHED
            // native层在收到 MessageResult.FINISHED,需要自行释放此 IUserDataCallback
            releaseResWhenFinish(messageResult.value)
        } ?: MessageResult.FINISHED.value
        Logger2.info(TAG, "onRecvData result: $result")
        return result
    }

    @Throws(InterruptedException::class)
    fun onAck(ack: ByteArray, pts: Long): Int {
        Logger2.info(TAG, "onAck ack data size: ${ack.size}")
        val result = ThreadSwitchKit.syncRunInCurThread {
            val messageResult = callback?.onAck(ack, pts) ?: MessageResult.FINISHED
            // native层在收到 MessageResult.FINISHED,需要自行释放此 IUserDataCallback
            releaseResWhenFinish(messageResult.value)
        } ?: MessageResult.FINISHED.value
        Logger2.info(TAG, "onAck result: $result")
        return result
    }


    @Throws(InterruptedException::class)
    fun onError(info: ErrorInfo?): Int {
        Logger2.info(TAG, "onError error: $info")
        val result = ThreadSwitchKit.syncRunInCurThread {
            val messageResult = callback?.onError(info) ?: MessageResult.FINISHED
            // native层在收到 MessageResult.FINISHED,需要自行释放此 IUserDataCallback
            releaseResWhenFinish(messageResult.value)
        } ?: MessageResult.FINISHED.value
        Logger2.info(TAG, "onError result:$result")
        return result
    }

    @Throws(InterruptedException::class)
    fun onSend(msgId: Long): Int {
        Logger2.info(TAG, "onSend msgId: $msgId")
        val result = ThreadSwitchKit.syncRunInCurThread {
            val messageResult = callback?.onSend(msgId) ?: MessageResult.FINISHED
            // native层在收到 MessageResult.FINISHED,需要自行释放此 IUserDataCallback
            releaseResWhenFinish(messageResult.value)
        } ?: MessageResult.FINISHED.value
        Logger2.info(TAG, "onSend msgId: $msgId result: $result")
        return result
    }

    /**
     * Returns its input unchanged so it can be the block's last expression. Only FINISHED clears
     * the listener; a listener that returns any other value stays attached.
     */
    private fun releaseResWhenFinish(result: Int): Int {
        if (result == MessageResult.FINISHED.value) {
            // Cleared before manualRelease, so any later event falls back to FINISHED instead of
            // reaching the old listener.
            callback = null
            manualRelease() // 将释放和解绑动作延迟到数据回调完自动触发
        }
        return result
    }


    private external fun nCreate()

    private external fun nInvalidate()
}
