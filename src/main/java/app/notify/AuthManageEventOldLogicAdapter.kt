package app.notify

import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.g_saas.event.auth_manager.NotifyAuthManageMsg
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import com.landalia.p2p.message.MsgEventListener
import logging.Logger2
import sysmessage.SystemMessageStore

/**
 * Keeps the id of the last device-authorisation message the G SDK delivered for the signed-in
 * account, the id that the next SDK registration reports as handled (GSdkInitor's
 * setAuthManageMsgID); the message itself is handled by NotifyAuthManagerMsgManager.
 */
object AuthManageEventOldLogicAdapter : MsgEventListener {
    override fun onReceiveEvent(devId: String, awakenInfo: String) {
        if (devId != GwEventAction.EVENT_NOTIFY_AUTH_MANAGE.eventAction) {
            return
        }
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: return
        val msg = GsonKit.fromJson(awakenInfo, NotifyAuthManageMsg::class.java) ?: return
        Logger2.info("AuthManageEventOldLogicAdapter", "last auth manage msgID: ${msg.eventData.msgID}")
        SystemMessageStore.getInstance().savePermissionMessage(msg.eventData.msgID, userId)
    }
}
