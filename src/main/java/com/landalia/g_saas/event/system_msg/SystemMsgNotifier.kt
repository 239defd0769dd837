/*
 * Handles system-message events the same way CallingSignalNotifier handles calling signals. It
 * registers with GSpecialEventManager on first access and parses each JSON string into SystemMsg.
 * It then calls every listener with the ID, type and content, in the order the listeners were
 * added. Listeners can also be removed here.
 */
package com.landalia.g_saas.event.system_msg

import app.gw.GSpecialEventManager
import app.gw.SpecialEventListener
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import logging.Logger2
import java.util.LinkedList

/**
 * 主动通知消息
 */
object SystemMsgNotifier : SpecialEventListener {

    override fun getEventAction(): GwEventAction {
        return GwEventAction.EVENT_NOTIFY_SYSTEM_MSG
    }

    init {
        GSpecialEventManager.addEventListener(this)
    }

    private val listeners = LinkedList<SystemMsgListener>()

    override fun onEventData(specifyEvent: String) {
        val entity = GsonKit.fromJson<SystemMsg>(specifyEvent, SystemMsg::class.java)
        val eventData = entity?.eventData
        // Input that does not parse, or that has no eventData, is only logged at debug level, and
        // no listener is notified.
        if (eventData == null) {
            Logger2.debug("NotifySystemMsgManager", "NotifySystemMsgManager 解析有误: $specifyEvent")
            return
        }

        listeners.forEach {
            it.onSystemMsg(eventData.msgId, eventData.msgType, eventData.msgContent)
        }
    }

    fun addListener(systemMsgListener: SystemMsgListener) {
        listeners.add(systemMsgListener)
    }

    /**
     * Returns false if the listener was never added. Only the first equal entry is removed, so a
     * listener added twice stays registered once.
     */
    fun removeListener(systemMsgListener: SystemMsgListener): Boolean {
        return listeners.remove(systemMsgListener)
    }

    fun interface SystemMsgListener {
        fun onSystemMsg(msgId: Long, msgType: Int, msgContent: String)
    }
}
