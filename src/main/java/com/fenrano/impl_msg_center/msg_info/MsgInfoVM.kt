/*
 * Loads and marks as read the messages of one message-center category, and publishes results
 * through LiveData. loadMsgInfo is the entry point. For the customer-service tag it hides the
 * custom window, turns off customer display and fetches a message list into firstMsgInfo. For any
 * other tag it pages through message details, collecting them in msgInfos and requesting again
 * from the last id until a short page arrives, then posts the collected list to msgInfoEvent. Each
 * request goes through the account manager's HTTP service, and most failures post a parsed error
 * to httpErrorEvent.
 */
package com.fenrano.impl_msg_center.msg_info

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import com.google.gson.JsonObject
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.fenrano.api_msg_center.entity.CustomUrlEntity
import com.fenrano.api_msg_center.entity.MsgInfoListEntity
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.api_msg_center.entity.ReadMsgEntity
import com.cydara.entity.HttpResult
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

class MsgInfoVM: ABaseVM() {

    val msgInfoEvent = MutableLiveData<MutableList<MsgInfoListEntity.MSGInfo>>()
    val httpErrorEvent = MutableLiveData<String>()
    val firstMsgInfo = MutableLiveData<List<MsgListEntity.Msg>>()

    /**
     * Collects pages across the chained requests in loadMsgInfo. It is cleared only when lastId is
     * 0, and this same list instance is what gets posted, so observers hold a reference that later
     * loads change.
     */
    private var msgInfos: MutableList<MsgInfoListEntity.MSGInfo> = ArrayList()

    companion object {
        private const val TAG = "MsgInfoVM"
        // Page size sent to the server; a page shorter than this ends the paging loop.
        private const val COUNT_ONE_PAGE = 200

        private const val VISITOR_ID = "visitor_id"
        private const val ENT_ID = "ent_id"
        private const val KEFU_ID = "kefu_id"
    }

    private fun hideCustomWindow(){
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.hideCustomServerWindow()
    }

    private fun startWebActivity(url: String) {
        ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(AppBuildInfo.application, url)
    }

    /**
     * Scans the whole string, not just the query, for name=value pairs whose name is letters or
     * underscores and whose value is word characters or hyphens; a repeated name keeps the last
     * value. For example "p?ent_id=7&x=y-z" gives {ent_id=7, x=y-z}.
     */
    fun extractParameters(url: String): Map<String, String> {
        val parameters: MutableMap<String, String> = mutableMapOf()
        val regex = Regex("([a-zA-Z_]+)=([-\\w]+)")
        regex.findAll(url).forEach { matchResult ->
            val name = matchResult.groupValues[1]
            val value = matchResult.groupValues[2]
            parameters[name] = value
        }
        return parameters
    }

    /**
     * Opens the web page from inside the callback: the server's URL when it is non-empty,
     * otherwise the given url. A failed query also falls back to the given url.
     */
    fun getCustomerUrl(url: String, msgId: Int): String {
        val uri = Uri.parse(url)
        val visitorId = uri.getQueryParameter(VISITOR_ID)
        val entId = uri.getQueryParameter(ENT_ID)
        val kefuId = uri.getQueryParameter(KEFU_ID)
        var resultUrl = ""
        // The read marker is sent only when visitor_id is present and msgId is positive; missing
        // parameters still reach queryCustomerUrl as null.
        if (!TextUtils.isEmpty(visitorId) && msgId > 0) {
            ServiceLocator.getInstance().getService(IMsgCenterApi::class.java)?.readCustomMsg(visitorId!!, msgId, url)
        }
        // Uses the registered account manager when AccountMgrApi is available, otherwise the
        // default instance.
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService().queryCustomerUrl(visitorId, entId, kefuId, object : SubscriberListener {
            override fun onStart() {
            }
            override fun onFail(throwable: Throwable) {
                Logger2.error(TAG, "getCustomerUrl error: ${throwable.message}")
                resultUrl = url
                startWebActivity(resultUrl)
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val entity = GsonKit.fromJson(jsonObject.toString(), CustomUrlEntity::class.java)
                val code = entity?.code
                val entityUrl = entity?.url
                Logger2.info(TAG, "code:$code, url:$entityUrl")
                // A missing or empty url field falls back to the input, so a successful response
                // always opens a page.
                resultUrl = entity?.url ?: ""
                if (resultUrl.isEmpty()) {
                    resultUrl = url
                }
                startWebActivity(resultUrl)
            }
        })

        return resultUrl
    }
    fun loadCustomerMsg(msg: MsgListEntity.Msg) {
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getMsgList(msg.tag, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onFail(throwable: Throwable) {
                httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val entity = GsonKit.fromJson(jsonObject.toString(), MsgListEntity::class.java)
                if (entity != null) {
                    // Both an unparsable response and an entity without data post null, which
                    // observers must handle.
                    firstMsgInfo.postValue(entity.data?.msgList)
                } else {
                    firstMsgInfo.postValue(null)
                }
            }

        })
    }
    /**
     * lastId 0 starts a fresh load; a non-zero lastId continues from that message id.
     */
    fun loadMsgInfo(msg: MsgListEntity.Msg, lastId: Long) {
        if (msg.tag == "MsgCenter_CustomerSrv") {
            hideCustomWindow()
            // Customer display is turned off for the customer-service tag and turned back on for
            // every other tag before loading.
            isAllowShowCustomer(false)
            //自定义消息
            loadCustomerMsg(msg)
            return
        } else {
            isAllowShowCustomer(true)
        }
        if (lastId == 0L) {
            // Without this clear, reloading from the start would append onto the previous results.
            msgInfos.clear()
        }
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getMsgInfoList(msg.tag, lastId, COUNT_ONE_PAGE, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onFail(throwable: Throwable) {
                httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val entity = GsonKit.fromJson(jsonObject.toString(), MsgInfoListEntity::class.java)
                if (entity != null) {
                    entity.msgInfoData?.msgInfoList?.let {
                        msgInfos.addAll(it)
                        // Example: 450 messages arrive as pages of 200, 200 and 50; the 50-item
                        // page is short, so all 450 are posted once. With exactly 200 messages, an
                        // extra request runs, and its empty or null list ends the loop with a
                        // post.
                        if (it.size < COUNT_ONE_PAGE) {
                            msgInfoEvent.postValue(msgInfos)
                        } else {
                            // The next request starts from the id of this page's last item; a null
                            // last item stops paging and posts what has been collected.
                            val last = it[it.size - 1]
                            if (last != null) {
                                loadMsgInfo(msg, last.id)
                            } else {
                                msgInfoEvent.postValue(msgInfos)
                            }
                        }
                    } ?: kotlin.run {
                        msgInfoEvent.postValue(msgInfos)
                    }
                } else {
                    msgInfoEvent.postValue(msgInfos)
                }
            }

        })
    }

    /**
     * Sends null to readCustomerMsg. A non-zero or missing code is only logged, and nothing is
     * posted on success.
     */
    fun readMsg() {
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.readCustomerMsg(null, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onFail(throwable: Throwable) {
                httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
                Logger2.error(TAG, "read customMsg error: ${throwable.message}")
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val entity = GsonKit.fromJson(jsonObject.toString(), HttpResult::class.java)
                val code = entity?.code
                // code is also null when parsing fails, so that case logs as a failure too.
                if (code != 0) {
                    Logger2.info(TAG, "readMsg fail")
                }
            }
        })
    }

    /**
     * Marks the messages read using the message's tag and deviceId; failures post to
     * httpErrorEvent.
     */
    fun readSystemMsg(systemMsg: MsgListEntity.Msg) {
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.readMsg(systemMsg.tag, systemMsg.deviceId, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onFail(throwable: Throwable) {
                httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val entity = GsonKit.fromJson(jsonObject.toString(), ReadMsgEntity::class.java)
                val code = entity?.code
                if (code != 0) {
                    Logger2.info(TAG, "readSystemMsg fail")
                }
            }
        })
    }

    /**
     * Does nothing when no IDevListApi service is registered.
     */
    fun isAllowShowCustomer(isAllowShow: Boolean) {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.setAllowShowCustomerMsg(isAllowShow)
    }

}
