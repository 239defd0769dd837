/*
 * Loads, caches and updates the account's push message settings through the account manager's HTTP
 * service. loadPushMsgSetting collects the query flow on MainScope, stores the parsed result in
 * pushStatus and returns it to the suspended caller. queryOnlineEventPushEnable reuses that cached
 * value or loads it first. openOrCloseOnLineMsgPush resets user info, waits, then saves new flags
 * and updates the cache when the save succeeds.
 */
package com.landalia.user_center.push_msg

import app.componentlocator.ServiceLocator
import app.playback.getPushMsgSettingFlags
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.user_center.entity.DevOfflinePushStatus
import com.landalia.user_center.entity.PushStatus
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PushMsgManager {
    /**
     * Cached settings. It is null until a load succeeds and is set to null again after a Fail,
     * which makes the next queryOnlineEventPushEnable reload.
     */
    private var pushStatus: PushStatus? = null

    suspend fun loadPushMsgSetting(): PushStatus? {
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val httpActionFlow = accountMgrApi?.getAccountMgr()?.getHttpService()?.queryOfflineConfig()

        // Single-slot channel: receive() below suspends until the collector sends a result; a
        // Success with null data, or a missing flow, yields null.
        val channel = Channel<PushStatus?>(1)
        MainScope().launch {
            httpActionFlow?.collect { httpAction ->
                if (httpAction is HttpAction.Success<*>) {
                    if (httpAction.data != null) {
                        val devOfflinePushStatus: DevOfflinePushStatus? = GsonKit.fromJson(
                            httpAction.data.toString(),
                            DevOfflinePushStatus::class.java
                        )
                        pushStatus = devOfflinePushStatus?.data
                        channel.trySend(devOfflinePushStatus?.data)
                    } else {
                        channel.trySend(null)
                    }
                } else if (httpAction is HttpAction.Fail) {
                    pushStatus = null
                    channel.trySend(null)
                }
            }
            // Sent after the flow completes, so receive() still returns when the flow emitted no
            // Success or Fail. If the slot still holds an unread result, this trySend fails and
            // the earlier value is the one received.
            channel.trySend(null)
        }
        return channel.receive()
    }

    fun queryOnlineEventPushEnable(callback: (enable: Boolean) -> Unit) {
        MainScope().launch {
            if (pushStatus == null) {
                pushStatus = loadPushMsgSetting()
            }
            // A failed or empty load leaves pushStatus null, so the callback gets false.
            callback(pushStatus?.onLineMsgOpened() == true)
        }
    }

    /**
     * 设置离线消息推送
     */
    fun openOrCloseOnLineMsgPush(enable: Boolean, callback: (success: Boolean) -> Unit) {
        val setPushSetting = getPushMsgSettingFlags(enable)
        MainScope().launch {
            val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
            accountMgrApi?.resetUserInfo()
            delay(1000)
            // The locator is asked again after the delay instead of reusing the earlier reference.
            val accountMgrApi1 = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
            accountMgrApi1?.getAccountMgr()?.getHttpService()?.saveOfflineConfig(setPushSetting)?.collect { httpAction ->
                if (httpAction is HttpAction.Success<*>) {
                    // This only changes an existing cache. If pushStatus is null, nothing is
                    // stored and the next query reloads the settings from the server.
                    pushStatus?.devOfflineNotifyEna = setPushSetting
                    callback(true)
                } else if (httpAction is HttpAction.Fail) {
                    callback(false)
                }
            }
        }
    }
}
