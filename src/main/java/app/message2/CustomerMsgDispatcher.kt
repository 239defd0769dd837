package app.message2

import app.componentlocator.ServiceLocator
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.fenrano.api_msg_center.entity.UnreadMsgCountEntity
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.accountmgr.FlowSubscriber
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The message center's counts and read receipts: loads the unread counts (the server's message
 * types, the local update and alarm entries, the active notices) and hands each read
 * customer-service message to the pages registered for it.
 */
object CustomerMsgDispatcher {
    private const val TAG = "CustomerMsgDispatcher"

    private val listeners = CopyOnWriteArrayList<CustomerMsgReadListener>()

    fun register(listener: CustomerMsgReadListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: CustomerMsgReadListener) {
        listeners.remove(listener)
    }

    fun getListeners(): List<CustomerMsgReadListener> = listeners

    /**
     * Tells [callback] the unread total (system and active messages) and the unread active
     * notices. A failed count request leaves the server's share out.
     */
    fun loadAllMsgCount(callback: IMsgCenterApi.MsgCountCallback) {
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        FlowSubscriber.subscribe(accountMgr.httpService.getUnReadMsgCount(), object : SubscriberListener {
            override fun onStart() {
            }

            override fun onSuccess(result: JsonObject) {
                val entity = GsonKit.fromJson(result.toString(), UnreadMsgCountEntity::class.java)
                loadActiveMsgCount((entity?.unReadMsgCount?.count ?: 0) + MsgCenterHelper.getUnreadCount(), callback)
            }

            override fun onFail(throwable: Throwable) {
                Logger2.error(TAG, "loadAllMsgCount failed: ${throwable.message}")
                loadActiveMsgCount(MsgCenterHelper.getUnreadCount(), callback)
            }
        })
    }

    private fun loadActiveMsgCount(systemMsgCount: Int, callback: IMsgCenterApi.MsgCountCallback) {
        ActiveMsgManager.fetchNoticeList(object : SubscriberListener {
            override fun onStart() {
            }

            override fun onSuccess(result: JsonObject) {
                val activeMsgCount = ActiveMsgManager.getUnreadCount()
                callback.onCount(systemMsgCount + activeMsgCount, activeMsgCount)
            }

            override fun onFail(throwable: Throwable) {
                callback.onCount(systemMsgCount, 0)
            }
        })
    }
}
