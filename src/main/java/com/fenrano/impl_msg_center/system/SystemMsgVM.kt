/*
 * Backs the system-message list screen. loadSystemMsgList merges the device-update, alarm and
 * app-update entries held on the device with the server's message list, and folds customer-service
 * messages into one entry before publishing through msgListEvent. differentNoMsgInfoTag decides
 * what a tapped message does by its tag. It writes a read marker to MsgCenterKvStore and then
 * opens a dialog, device settings, a cloud screen, a detail activity or a web page. readSystemMsg
 * reports a message as read to the server and publishes the returned count together with the
 * message and its list position; failures of both requests go to httpErrorEvent as parsed error
 * codes.
 */
package com.fenrano.impl_msg_center.system

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import app.app.AppBuildInfo
import app.device.permission.DevicePermissionUtils
import app.device2.HttpErrorParser
import app.componentlocator.ServiceLocator
import app.message2.MsgCenterHelper
import app.message2.MsgCenterKvStore
import app.kvstore.KeyValueStore
import app.toast.Toaster
import activitytracker.ActivityTracker

import com.google.gson.JsonObject
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi
import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.fenrano.api_msg_center.entity.MsgInfoListEntity
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.api_msg_center.entity.ReadMsgEntity
import com.fenrano.impl_msg_center.msg_info.MsgInfoActivity
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener

import logging.Logger2

class SystemMsgVM : ABaseVM() {
    /**
     * Receives a fresh copy of the merged list after each successful load; nothing is posted when
     * the request fails.
     */
    val msgListEvent = MutableLiveData<MutableList<MsgListEntity.Msg?>?>()
    /**
     * Shared by the list and read requests; carries whatever HttpErrorParser.parseErrorCode makes
     * of the failure.
     */
    val httpErrorEvent = MutableLiveData<String?>()
    /**
     * Keyed by the KEY_READ_MSG constants in the companion: the message, the server's read count
     * (may be null) and the position passed to readSystemMsg.
     */
    val readMsgEvent = MutableLiveData<Map<String, Any?>>()

    /**
     * Posted with null as a bare signal when an alarm message's device fails
     * DevicePermissionUtils.canBindDevice.
     */
    val notHavePermissionLiveData = MutableLiveData<Any?>()

    /**
     * Working list owned by this VM; cleared and rebuilt on every successful load and only handed
     * out as a copy.
     */
    private val systemMsgList: ArrayList<MsgListEntity.Msg?> = ArrayList()



    /**
     * Appends server messages to systemMsgList: other tags keep their order, and customer-service
     * ones are pulled out and added after them. A null entry has a null tag, so it lands with the
     * other messages rather than in the customer-service group.
     */
    private fun initCustomerMsg(systemMsg: List<MsgListEntity.Msg?>) {
        val customerMsgList = ArrayList<MsgListEntity.Msg?>()
        for (msg in systemMsg) {
            if ("MsgCenter_CustomerSrv" == msg?.tag) {
                customerMsgList.add(msg)
            } else {
                systemMsgList.add(msg)
            }
        }
        // Example: customer-service messages A, B and C become one entry, A, flagged isHeap and
        // holding three MSGInfo built from A, B and C. The info list is built before A's title is
        // replaced, so its first item keeps A's original title.
        if (customerMsgList.size > 1) {
            val msg = customerMsgList[0]
            msg?.isHeap = true
            msg?.customerMsg = ArrayList<MsgInfoListEntity.MSGInfo>()
            msg?.customerMsg?.addAll(initCustomerMsgInfo(customerMsgList))
            msg?.title = AppBuildInfo.application.getString(R.string.customer_service)
            systemMsgList.add(msg)
        } else if (customerMsgList.size == 1) {
            val msg = customerMsgList[0]
            msg?.title = AppBuildInfo.application.getString(R.string.customer_service)
            systemMsgList.addAll(customerMsgList)
        } else {
            // customerMsgList is empty here, so this adds nothing.
            systemMsgList.addAll(customerMsgList)
        }
    }

    /**
     * Maps each non-null message to MSGInfo, copying tag, device id, title, summary, time and
     * redirect URL and filling the other fields with fixed values; output order matches input
     * order.
     */
    private fun initCustomerMsgInfo(list: ArrayList<MsgListEntity.Msg?>): ArrayList<MsgInfoListEntity.MSGInfo> {
        val msgInfoList = ArrayList<MsgInfoListEntity.MSGInfo>()
        for (msg in list) {
            if (msg != null) {
                msgInfoList.add(
                    MsgInfoListEntity.MSGInfo(
                        0,
                        msg.tag,
                        msg.deviceId,
                        12,
                        msg.title,
                        msg.summary,
                        msg.msgTime,
                        msg.redirectUrl,
                        null
                    )
                )
            }
        }
        return msgInfoList
    }

    /**
     * Click handler: each known tag runs its own branch and returns, so only messages with another
     * tag reach the redirect-URL fallback at the end. The firmware and app branches use
     * ActivityTracker's current activity, which shadows the activity argument; only the
     * customer-service branch uses the argument.
     */
    fun differentNoMsgInfoTag(msg: MsgListEntity.Msg, activity: FragmentActivity?) {
        Logger2.info(TAG, "differentNoMsgInfoTag:$msg")
        val tDevUpdateApi = ServiceLocator.getInstance().getApi(IMessageCenterBackStageApi::class.java)

        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        // Looked up once for every tag; null when the list API is missing or knows no device with
        // that id, which the firmware and alarm branches treat as an unknown device.
        val contact = devListApi?.obtainDevInfoWithDevId(msg.deviceId.toString())
        when (msg.tag) {
            "MsgCenter_CustomerSrv" -> {
                val webViewApi = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
                if (activity != null) {
                    // With no activity the tap is ignored.
                    MsgInfoActivity.start(activity, msg)
                }
                return
            }

            "MsgCenter_FirmwareUpdate" -> {  //设备升级
                val updateUDbEntity = tDevUpdateApi?.getDeviceUpdate()
                val store: KeyValueStore? = MsgCenterKvStore.store
                // The marker is written before the offline check, so the message counts as read
                // even when the tap is refused; string concatenation writes a null version as the
                // text "null".
                store?.put(
                    "key_value_device_update_read",
                    "" + msg.deviceId + updateUDbEntity?.updateVersion
                )
                val tUUID = msg.deviceId.toString()
                //设备离线时点击拦截
                if (contact?.onLineState == 0) {
                    Logger2.debug(TAG, "device is offline")
                    Toaster.showShortText(AppBuildInfo.application.getString(R.string.device_offline))
                    return
                }
                val apiTDevUpdate = ServiceLocator.getInstance().getApi(ITDevUpdateApi::class.java)
                // A missing ITDevUpdateApi counts as not updating, which leads to the dialog path.
                val deviceUpdating = apiTDevUpdate?.deviceUpdating(tUUID) ?: false
                val activity = ActivityTracker.getCurrentActivity()
                Logger2.info(TAG, "resumeActivity:" + activity?.localClassName)
                // While an update is running, the device settings screen is opened with the
                // application context instead of a dialog; the device is looked up again and
                // nothing happens if that lookup fails.
                if (deviceUpdating) {
                    val apiDevList = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
                    if (apiDevList != null) {
                        val contact = apiDevList.obtainDevInfoWithDevId(tUUID)
                        if (contact != null) {
                            val apiDevSetting =
                                ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java)
                            apiDevSetting?.startTDevSetting(
                                AppBuildInfo.application,
                                contact, false,
                                false,
                                false,
                                true,
                                false,
                                false,
                                false,
                                false,
                                false,
                                null,
                                false,
                                false,
                                false,
                                false,
                                false,
                                null
                            )
                        }
                    }
                } else {
                    // The dialog needs a live activity; with none, or one that is finishing, the
                    // tap does nothing beyond the stored read marker.
                    if (activity == null || activity.isFinishing) {
                        return
                    }
                    tDevUpdateApi?.showUpdateDeviceDialog(tUUID, activity)
                }
                return
            }

            "MsgCenter_APPUpgrade" -> {  //App升级
                val apiAccount = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
                val userId = apiAccount?.userId
                val apiUpdateUtils = ServiceLocator.getInstance().getApi(AppUpdateUtilsApi::class.java)
                val appUpdateResult = tDevUpdateApi?.getAppUpdate()
                val store: KeyValueStore? = MsgCenterKvStore.store
                // The marker is the user id joined with the offered version number, e.g. user 42
                // and version 310 give "42310"; null parts become "null".
                store?.put(
                    "key_value_app_update_read", ""
                            + userId + appUpdateResult?.versionNO
                )

                val activity = ActivityTracker.getCurrentActivity()
                if (activity == null || activity.isFinishing) {
                    return
                }
                Logger2.info(TAG, "show app update by auto check")
                // A null update result means nothing is shown.
                if (appUpdateResult != null) {
                    apiUpdateUtils?.showUpdateDialog(activity, appUpdateResult)
                } else {
                    return
                }
                return
            }

            "MsgCenter_AlarmEvent" -> {  //告警消息
                val store: KeyValueStore? = MsgCenterKvStore.store
                // One marker per alarm: device id, alarm id and alarm type concatenated.
                store?.put(
                    "key_value_alarm_event_read",
                    "" + msg.deviceId + msg.alarmId + msg.alarmType
                )
                val alarmType = msg.alarmType
                // these alarm types have no click action
                if ((alarmType == 8589934592L
                            || alarmType == 4294967296L) || alarmType == 34359738368L
                ) {
                    Logger2.info(TAG, "alarmType not click")
                    return
                } else if (alarmType == 17179869184L) {
                    if (contact != null) {
                        val apiDevSetting =
                            ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java)
                        apiDevSetting?.startTDevSetting(
                            AppBuildInfo.application,
                            contact, false,
                            false, false, false,
                            true,
                            false, false, false, false, null, false, false, false, false, false, null
                        )
                    }
                } else {
                    // The permission check runs only for known devices; an unknown device id goes
                    // straight to the cloud screen.
                    if (contact != null) {
                        if (!DevicePermissionUtils.canBindDevice(contact)) {
                            Logger2.info(TAG, "contact not have smartAlert permission")
                            notHavePermissionLiveData.postValue(null)
                            return
                        }
                    }
                    val apiQuateMex = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                    // The device id is recorded before the screen is started.
                    apiQuateMex?.setLastCloudDefenceDeviceID(msg.deviceId.toString())
                    val api = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
                    api?.startQuateMexActivity(
                        AppBuildInfo.application,
                        msg.deviceId.toString()
                    )
                }
                return
            }
        }
        // Fallback for other tags; a null or empty redirectUrl does nothing.
        if (!TextUtils.isEmpty(msg.redirectUrl)) {
            Logger2.info(TAG, "startWebViewActivity coins feedback")
            val apiWeb = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
            val webUrl = apiWeb?.getWebServerUrl()
            var uri = webUrl?.getInterestUrl(msg.redirectUrl)
            // When the debug API or its web-server helper is missing, or getInterestUrl returns
            // null, the raw redirectUrl is opened.
            if (uri == null) {
                uri = msg.redirectUrl
            }
            val api = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
            api?.startWebActivity(AppBuildInfo.application, uri)
        }
    }

    /**
     * Local device-update, alarm and app-update entries are read right away, before the server
     * reply; they are placed first and the server's messages are appended by initCustomerMsg.
     */
    fun loadSystemMsgList() {
        // Local entries are captured now, when the request is sent, not when it returns.
        val localMsgList = ArrayList<MsgListEntity.Msg?>()
        MsgCenterHelper.getDeviceUpdateMsg()?.let { localMsgList.add(it) }
        MsgCenterHelper.getLatestAlarmMsg()?.let { localMsgList.add(it) }
        MsgCenterHelper.getAppUpdateMsg()?.let { localMsgList.add(it) }
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        // Falls back to AccountMgrInstance.YOSEE when the locator gives no account manager.
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getMsgList(null, object : SubscriberListener {
            override fun onStart() {
            }

            override fun onSuccess(jsonObject: JsonObject) {
                val msgListEntity = GsonKit.fromJson(jsonObject.toString(), MsgListEntity::class.java)
                // Clearing here rather than before the request leaves the previous list in place
                // if the request fails.
                systemMsgList.clear()
                systemMsgList.addAll(localMsgList)
                // A reply without data or msgList still posts the local entries alone.
                msgListEntity?.data?.msgList?.let { initCustomerMsg(it) }
                // A copy is posted so observers never share the list this VM keeps mutating.
                msgListEvent.postValue(ArrayList(systemMsgList))
            }

            override fun onFail(throwable: Throwable) {
                httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
            }
        })
    }

    fun readSystemMsg(systemMsg: MsgListEntity.Msg, position: Int) {
        // Customer-service entries are never reported as read, and no event is posted for them.
        if ("MsgCenter_CustomerSrv" == systemMsg.tag) {
            Logger2.info(TAG, "customer msg do not readAll:$systemMsg")
            return
        }
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.readMsg(
            systemMsg.tag,
            systemMsg.deviceId,
            object : SubscriberListener {
                override fun onStart() {
                }

                override fun onSuccess(jsonObject: JsonObject) {
                    val readMsgEntity = GsonKit.fromJson(jsonObject.toString(), ReadMsgEntity::class.java)
                    val data = HashMap<String, Any?>()
                    data[KEY_READ_MSG] = systemMsg
                    // The count stays null when the reply cannot be parsed or lacks readMsg.
                    data[KEY_READ_MSG_COUNT] = readMsgEntity?.readMsg?.count
                    data[KEY_READ_MSG_POSITION] = position
                    readMsgEvent.postValue(data)
                }

                override fun onFail(throwable: Throwable) {
                    httpErrorEvent.postValue(HttpErrorParser.parseErrorCode(throwable))
                }
            })
    }

    companion object {
        private const val TAG: String = "SystemMsgVM"
        /**
         * Keys of the map posted on readMsgEvent.
         */
        const val KEY_READ_MSG: String = "key_read_msg"
        const val KEY_READ_MSG_COUNT: String = "key_read_msg_count"
        const val KEY_READ_MSG_POSITION: String = "key_read_msg_position"
    }
}
