package app.message2

import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.fenrano.api_msg_center.entity.NoticeListEntity
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import logging.Logger2

object ActiveMsgManager {
    val notices: MutableList<NoticeListEntity.Notice?> = ArrayList<NoticeListEntity.Notice?>()

    // Returns 1 if any notice is still unread, otherwise 0.
    fun getUnreadCount(): Int {
        for (notice in notices) {
            if (notice != null && notice.status == 0) {
                Logger2.info("ActiveMsgManager", "ActiveMsgUnReadCount:${1}")
                return 1
            }
        }
        Logger2.info("ActiveMsgManager", "ActiveMsgUnReadCount:${0}")
        return 0
    }

    fun fetchNoticeList(subscriberListener: SubscriberListener) {
        notices.clear()
        val api = ServiceLocator.getInstance().getService<AccountMgrApi?>(AccountMgrApi::class.java)
        (api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()).getHttpService()
            .getNoticeList(NoticeListListener(subscriberListener))
    }

    fun markAllRead() {
        val list = ArrayList<Long>()
        for (notice in notices) {
            if (notice != null && notice.status == 0) {
                list.add(notice.id)
            }
        }
        val api = ServiceLocator.getInstance().getService<AccountMgrApi?>(AccountMgrApi::class.java)
        (api?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()).getHttpService()
            .readActiveMsg(list.toLongArray(), ReadMarkListener(list))
    }

    class NoticeListListener(private val listener: SubscriberListener) : SubscriberListener {
        override fun onSuccess(response: JsonObject) {
            val result: NoticeListEntity? = GsonKit.fromJson(response.toString(), NoticeListEntity::class.java)
            if (result != null) {
                val entity = result.dataEntity
                if (entity != null) {
                    val noticeList = entity.noticeList
                    if (noticeList != null) {
                        if (!noticeList.isEmpty()) {
                            notices.addAll(noticeList)
                        }
                    }
                }
            }
            listener.onSuccess(response)
        }

        override fun onFail(e: Throwable) {
            listener.onFail(e)
        }

        override fun onStart() {
            listener.onStart()
        }
    }

    // Marks the sent notices as read locally once the server confirms.
    class ReadMarkListener(private val ids: ArrayList<Long>) : SubscriberListener {
        override fun onSuccess(response: JsonObject) {
            for (notice in notices) {
                for (id in ids) {
                    if (notice != null && id == notice.id) {
                        notice.status = 1
                    }
                }
            }
        }

        override fun onFail(e: Throwable) {}

        override fun onStart() {
        }
    }
}
