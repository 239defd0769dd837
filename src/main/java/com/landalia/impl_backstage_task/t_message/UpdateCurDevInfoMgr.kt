package com.landalia.impl_backstage_task.t_message

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.FcsVasUpdateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the registered screens that a cloud-storage (FCS) or VAS purchase message arrived, so each
 * refreshes its current device. A listener added with an owner is removed when the owner is destroyed.
 */
object UpdateCurDevInfoMgr {
    private val listeners = CopyOnWriteArrayList<FcsVasUpdateListener>()

    fun addListener(listener: FcsVasUpdateListener, owner: LifecycleOwner?) {
        listeners.addIfAbsent(listener)
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(listener)
            }
        })
    }

    fun removeListener(listener: FcsVasUpdateListener): Boolean = listeners.remove(listener)

    fun updateCurDevInfo(msgType: String?) {
        for (listener in listeners) {
            if (msgType == "MsgType_FcsPurchase") listener.onFcsUpdate() else listener.onVasUpdate()
        }
    }
}
