/*
 * Bridges one outgoing message's native callbacks to Kotlin listeners: construction sets up a
 * native counterpart, and each onSend, onAck, onRecvData or onError call returns a MessageResult
 * value telling the caller whether to continue or finish. With a multi-step IMessageListener, the
 * handler runs synchronously on the main thread and its own result is returned. With only an
 * IMessageSingleListener, the call is posted to the main thread and the result is fixed. A
 * FINISHED result drops all three listener fields and calls manualRelease, so later callbacks find
 * nothing to notify.
 */
package com.landalia.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.ThreadSwitchKit
import logging.Logger2

class MessageCallback<T>(
    private var callback: IMessageListener<T>?,
    private var singleMsgCallback: IMessageSingleListener<T>?,
    private var dataHandler: ((data: ByteArray) -> T)? = null
) :
    NativeBindAbility() {
    private companion object {
        private const val TAG = "MessageCallback"
    }

    init {
        // The native side is set up as soon as the object exists and is paired with nInvalidate in
        // invalidateNative, which onBeforeUnbind calls.
        nCreate()
    }

    private external fun nCreate()
    private external fun nInvalidate()

    override fun onBeforeUnbind() {
        invalidateNative()
    }

    fun invalidateNative() {
        nInvalidate()
    }

    private fun releaseResWhenFinish(resVal:Int):Int{
        // Only FINISHED clears the listeners and releases; any other value, such as CONTINUE, is
        // returned unchanged and keeps this object usable.
        if (resVal == MessageResult.FINISHED.value){
            this.callback = null
            this.singleMsgCallback = null
            this.dataHandler = null
            manualRelease()
        }
        return resVal
    }

    @Suppress("UNUSED")
    @Throws(InterruptedException::class)
    fun onSend(msgId: Long): Int {

        if (callback != null) {
            // Blocks the calling thread until the listener has run on the main thread; a null
            // result from the switch, or a listener cleared in the meantime, counts as FINISHED.
            val resVal =  ThreadSwitchKit.syncRunInMainThread {
                val result = callback?.onSend(msgId)?:MessageResult.FINISHED
                releaseResWhenFinish(result.value)
            }
            return resVal?:MessageResult.FINISHED.value
        } else {
            // A single listener is only notified; the returned CONTINUE keeps the message open for
            // later ack, data or error callbacks.
            ThreadSwitchKit.asyncRunInMainThread {
                singleMsgCallback?.onSend(msgId)
            }
            return MessageResult.CONTINUE.value
        }
    }

    @Suppress("UNUSED")
    @Throws(InterruptedException::class)
    fun onAck(ack: ByteArray, msgId: Long): Int {
        if (callback != null) {
            val resVal =  ThreadSwitchKit.syncRunInMainThread {
                val result = callback?.onAck(ack)?:MessageResult.FINISHED
                releaseResWhenFinish(result.value)
            }
            return resVal?:MessageResult.FINISHED.value
        } else {
            ThreadSwitchKit.asyncRunInMainThread {
                singleMsgCallback?.onAck(ack)
            }
            return MessageResult.CONTINUE.value
        }
    }


    @Suppress("UNUSED")
    @Throws(InterruptedException::class)
    fun onRecvData(data: ByteArray, msgId: Long): Int {
        // Copies are taken because releaseResWhenFinish nulls the fields before the main-thread
        // blocks posted below get to run.
        val temCallback = callback
        val temSingleMsgCallback = singleMsgCallback
        // without a transform block, or when it yields null, the raw bytes are delivered
        @Suppress("UNCHECKED_CAST")
        val remoteData: T? = try {
            dataHandler?.invoke(data) ?: data as T
        } catch (e: Exception) {
            Logger2.debug(TAG, "onRecvData,force translate exception:${e.message}")
            null
        }

        // A failed conversion is reported to both listeners as error code -1 and ends the message.
        if (remoteData == null) {
            ThreadSwitchKit.asyncRunInMainThread {
                val errInfo = ErrorInfo().apply {
                    errorCode = -1
                    errorMsg = "transform data error"
                }
                temCallback?.onError(errInfo)
                temSingleMsgCallback?.onError(errInfo)
            }
            return releaseResWhenFinish(MessageResult.FINISHED.value)
        }
        else if (temCallback != null) {
            // The listener's result decides whether more data is expected; for example, CONTINUE
            // keeps this object alive for another onRecvData.
            val resVal = ThreadSwitchKit.syncRunInMainThread {
                val result = temCallback.onRecvData(remoteData!!)
                return@syncRunInMainThread releaseResWhenFinish(result.value)
            }

            return resVal?:MessageResult.FINISHED.value
        } else {
            ThreadSwitchKit.asyncRunInMainThread {
                temSingleMsgCallback?.onRecvData(remoteData!!)
            }
            // A single listener receives at most one payload: the message is finished here, before
            // the posted delivery runs.
            return releaseResWhenFinish(MessageResult.FINISHED.value)
        }
    }

    @Suppress("UNUSED")
    fun onError(info: ErrorInfo): Int {
        val temCallback = callback
        val temSingleMsgCallback = singleMsgCallback
        ThreadSwitchKit.asyncRunInMainThread {
            temCallback?.onError(info)
            temSingleMsgCallback?.onError(info)
        }
        // Errors always end the message, whatever kind of listener is attached.
        return releaseResWhenFinish(MessageResult.FINISHED.value)
    }
}
