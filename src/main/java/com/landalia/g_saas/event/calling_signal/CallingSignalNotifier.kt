/*
 * Receives calling-signal events from GSpecialEventManager as JSON strings, parses each into
 * CallingSignalMsg, and passes the EventData fields to every added listener in the order they were
 * added. Registration with the manager happens in the object's init block. It therefore runs when
 * the object is first accessed, for example through addListener.
 */
package com.landalia.g_saas.event.calling_signal

import app.gw.GSpecialEventManager
import app.gw.SpecialEventListener
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import logging.Logger2
import java.util.LinkedList

/**
 * 设备主动通知的呼叫信息
 */
object CallingSignalNotifier : SpecialEventListener {

    override fun getEventAction(): GwEventAction {
        return GwEventAction.EVENT_CALLING_SIGNAL
    }

    /**
     * Kotlin objects initialize on first access, so the manager does not know about this notifier
     * until some code touches it.
     */
    init {
        GSpecialEventManager.addEventListener(this)
    }

    private val listeners = LinkedList<CallingSignalListener>()

    override fun onEventData(specifyEvent: String) {
        val entity = GsonKit.fromJson<CallingSignalMsg>(specifyEvent, CallingSignalMsg::class.java)
        val eventData = entity?.eventData
        // A null parse result or missing eventData is logged and dropped, and no listener is
        // called.
        if (eventData == null) {
            Logger2.debug("NotifyCallingSignalManager", "NotifyCallingSignalManager 解析有误: $specifyEvent")
            return
        }

        listeners.forEach {
            it.onCallingSignal(
                eventData.msgId,
                eventData.desId,
                eventData.arg1,
                eventData.deviceId,
                eventData.msg,
                eventData.channelId
            )
        }
    }

    fun addListener(callingSignalListener: CallingSignalListener) {
        listeners.add(callingSignalListener)
    }

    fun interface CallingSignalListener {
        fun onCallingSignal(
            msgId: Long,
            desId: Int,
            arg1: Int,
            deviceId: Int,
            msg: String,
            channelId: Int
        )
    }
}
