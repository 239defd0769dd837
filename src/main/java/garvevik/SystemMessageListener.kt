/*
 * Handles pushed system messages. Messages of type 4101 are parsed from JSON into a
 * SystemMessageCenter entity. The entity is then stored through the message-center service and
 * announced by broadcast, and its id is saved per user in SystemMessageStore. Other types are only
 * logged. Everything after the type check runs in one try block, so any failure skips all the
 * later steps.
 */
package garvevik

import android.content.Intent
import app.app.AppBuildInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.g_saas.event.system_msg.SystemMsgNotifier
import com.landalia.lib_saas.entity.SystemMessageCenter
import com.fenrano.api_msg_center.api.IBaseMessageApi
import app.componentlocator.ServiceLocator
import logging.Logger2
import org.json.JSONObject
import sysmessage.SystemMessageStore

internal object SystemMessageListener : SystemMsgNotifier.SystemMsgListener {
    override fun onSystemMsg(msgID: Long, msgType: Int, msgContent: String) {
        Logger2.debug("SystemMsgEventListener", "msgId: $msgID, msgType: $msgType, msgContent: $msgContent")
        val SAAS_TYPE = 4101
        if (msgType == SAAS_TYPE) {
            try {
                val json = JSONObject(msgContent)
                // getString throws if the content is not JSON or if any of these nine keys is
                // absent. A message missing even one field is therefore dropped entirely, and
                // nothing is stored or broadcast.
                val topicVersion = json.getString("topicVersion")
                val showOption = json.getString("showOption")
                val optOption = json.getString("optOption")
                val pageIndex = json.getString("pageIndex")
                val url = json.getString("url")
                val topicType = json.getString("topicType")
                val title = json.getString("title")
                val summary = json.getString("summary")
                val content = json.getString("content")

                // Falls back to an empty user id when the account service is not registered or has
                // no user id.
                var userId = ""

                val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                accountSPApi?.let {
                    userId = it.userId ?: ""
                }

                val mesgCenter = SystemMessageCenter(
                    topicVersion,
                    showOption,
                    optOption,
                    pageIndex,
                    url,
                    userId
                )
                mesgCenter.setTopicType(topicType)
                mesgCenter.setTitle(title)
                mesgCenter.setSummary(summary)
                mesgCenter.setContent(content)
                mesgCenter.setIsRead(0)
                // The receive time is the local clock when this handler runs, not a time taken
                // from the message.
                mesgCenter.setRecieveTime(System.currentTimeMillis())
                mesgCenter.setMesgId(java.lang.String.valueOf(msgID))
                mesgCenter.setIsShow(1)
                mesgCenter.setMsgType(1)

                val iBaseMessageApi = ServiceLocator.getInstance().getService(IBaseMessageApi::class.java)
                // If the message service is not registered, the message is not stored, yet the
                // broadcast and the id save below still run.
                iBaseMessageApi?.let {
                    it.addMessage(mesgCenter)
                }
                Logger2.info("SystemMsgEventListener", "onReceiveSystemMsg insert: $msgContent")
                val intent = Intent()
                intent.action = "com.prinodex.RET_REFRESH_SYSTEM_MESSAGE"
                intent.putExtra("SystemMesgCenter", mesgCenter)
                AppBuildInfo.application.sendBroadcast(intent)
                val store = SystemMessageStore.getInstance()
                val mesgId = mesgCenter.getMesgId()
                val accountSPApi2 = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
                // The account service is looked up again here, so the id is saved under the user
                // id current at this point, or under an empty string.
                store.saveMsgId(mesgId, accountSPApi2?.userId ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
