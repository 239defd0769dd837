/*
 * Implements the message-center API entry points: opening the message-center, message-detail and
 * QuateMex screens, storing a power-saving alarm record per user, and forwarding count and read
 * requests. Dependencies are looked up in ServiceLocator at call time, and a missing service is
 * handled by safe calls or fallbacks. readCustomMsg sends an HTTP read request and collects its
 * result flow on the main scope. It then pushes the returned unread count to the device-list
 * service and notifies the CustomerMsgDispatcher listeners.
 */
package com.fenrano.impl_msg_center.api_impl

import android.content.Context
import android.content.Intent
import app.componentlocator.ServiceLocator
import app.message2.CustomerMsgDispatcher
import app.message2.MsgCenterKvStore
import app.numparse.parseLong
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_json_kit.GsonKit
import com.fenrano.api_msg_center.api.IMsgCenterApi
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.api_msg_center.entity.ReadCustomerMsg
import com.fenrano.impl_msg_center.MessageCenterActivity
import com.fenrano.impl_msg_center.msg_info.MsgInfoActivity
import com.fenrano.impl_msg_center.smart_guard.QuateMexActivity
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.HashMap

class MsgCenterApiImpl : IMsgCenterApi {
    override fun startMsgCenterActivity(context: Context) {
        val intent = Intent(context, MessageCenterActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun startMsgCenterActivity(context: Context, map: HashMap<String, Any>?) {
        MessageCenterActivity.start(context, map)
    }

    override fun startMsgInfoActivity(context: Context, msg: MsgListEntity.Msg) {
        MsgInfoActivity.start(context, msg)
    }

    override fun startQuateMexActivity(context: Context, deviceId: String) {
        // The device ID is recorded before the screen opens. If IQuateMexApi is not registered,
        // this step is skipped and the screen still starts.
        ServiceLocator.getInstance().getService(IQuateMexApi::class.java)?.setLastCloudDefenceDeviceID(deviceId)
        QuateMexActivity.start(context, deviceId)
    }

    override fun addSavePowerMsg(deviceId: String, alarmId: String, startTime: Long, endTime: Long) {
        // When the account preferences service is unavailable, userId becomes an empty string
        // instead of stopping the call.
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        // Only the alarm id, device id and time window carry data here. The remaining string and
        // list fields are set empty.
        val alarmEvent = AlarmEventEntity.AlarmEvent(
            alarmId,
            deviceId.parseLong(),
            startTime,
            endTime,
            "",
            listOf(""),
            ""
        )
        // The record is serialised with Gson so it can be kept as a string in the key-value store
        // under the user id.
        val json = GsonKit.toJson(alarmEvent)
        MsgCenterKvStore.setSavePowerMode(userId, json)
    }

    override fun loadAllMsgCount(onLoadAllMsgCountListener: IMsgCenterApi.MsgCountCallback) {
        CustomerMsgDispatcher.loadAllMsgCount(onLoadAllMsgCountListener)
    }

    override fun readCustomMsg(visitorId: String, msgCount: Int, url: String) {
        Logger2.info(TAG, "readCustomerMsg visitorId:$visitorId, msgCount:$msgCount, url:$url")
        // Uses the manager from the registered AccountMgrApi, or YOSEE when either the service or
        // its getAccountMgr() result is null.
        val accountMgr =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        val readCustomerMsg = accountMgr.httpService.msgDetailRead(
            visitorId, null
        )
        // Collection runs in MainScope on the main dispatcher, so the listener callbacks below are
        // invoked on the main thread.
        MainScope().launch {
            readCustomerMsg.collect { action ->
                when (action) {
                    is HttpAction.Success -> {
                        // The response data is re-parsed from its string form into
                        // ReadCustomerMsg, and the parsed value is treated as nullable.
                        val customMsg =
                            GsonKit.fromJson(
                                action.data?.toString(),
                                ReadCustomerMsg::class.java
                            )
                        if (customMsg?.result != null) {
                            // If a result is present but unreadCount is null, the count falls back
                            // to 0, so updateCurCustomerMsgCount(0) is sent.
                            val calc =
                                customMsg.result?.unreadCount ?: 0
                            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                                ?.updateCurCustomerMsgCount(calc)
                        }
                        // Listeners are notified on every success, even when the body had no
                        // result. They receive the caller's msgCount and url, not the server's
                        // count.
                        CustomerMsgDispatcher.getListeners().forEach {
                            it.onCustomerMsgRead(msgCount, url)
                        }
                        Logger2.info(TAG, "readCustomerMsg success:${action.data}")
                    }
                    is HttpAction.Fail -> {
                        // Failures are only logged, so listeners and the device-list count stay
                        // unchanged.
                        Logger2.info(TAG, "readCustomerMsg failed:${action.t}")
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        private const val TAG = "MsgCenterApiImpl"
    }
}
