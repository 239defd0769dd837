/*
 * Handler that keeps its consumer only through a weak reference, so the consumer can be collected.
 * Messages that arrive after that are silently dropped.
 */
package com.gw.player.kits

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class GwWeakHandler<T : GwWeakHandler.Consumer>(consumer: T, looper: Looper) : Handler(looper) {
    private var mWeakHandler: WeakReference<T>? = null;

    init {
        mWeakHandler = WeakReference(consumer);
    }

    override fun handleMessage(msg: Message) {
        val t = this.mWeakHandler?.get();
        if (t != null) {
            t.receiveHandlerMessage(msg);
        }
    }

    fun interface Consumer {
        fun receiveHandlerMessage(msg: Message)
    }
}
