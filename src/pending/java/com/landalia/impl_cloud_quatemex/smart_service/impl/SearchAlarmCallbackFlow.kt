package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.DisableStatus
import com.landalia.t_saas.bean.http.SearchAlarm
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.quatemex.QuateMexSpUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import eventlist.EventListItem

fun iisSearchAlarm(
    deviceId: String, startTime: Long, searchKey: String
): Flow<List<EventListItem>> = callbackFlow {
    // The request takes whole seconds as Int, so the window runs from startTime to the end of that
    // same day, both divided by 1000.
    val endTime = DateUtils.getDayEndMillis(startTime) / 1000
    // If the account service or its httpService is missing, nothing is collected and the flow
    // waits in awaitClose until its collector stops.
    val httpService = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
    val searchAlarmFlow =
        httpService?.iisSearch(deviceId, searchKey, (startTime / 1000).toInt(), endTime.toInt())
    MainScope().launch {
        searchAlarmFlow?.collect {
            when (it) {
                is HttpAction.Loading<*> -> Unit

                is HttpAction.Success -> {
                    val bean = GsonKit.fromJson(it.data?.toString(), SearchAlarm::class.java)
                    var list = bean?.data?.list
                    bean?.data?.apply {
                        // When the server reports search as disabled and returns no items, results
                        // come from the cloud-state flow instead, and nothing is sent from this
                        // branch.
                        if (disable == DisableStatus.DISABLE.value && list.isNullOrEmpty()) {
                            val callbackFlow = VDevGuardServiceImpl.getCloudState(
                                deviceId, startTime, ""
                            )
                            // 记录搜索热词
                            QuateMexSpUtils.getInstance().addLocalSearchHotKey(deviceId, searchKey)
                            // The collector gets this producer, so the fallback results go to the
                            // same downstream.
                            callbackFlow.collect(
                                SearchAlarmCollector(
                                    deviceId, this@callbackFlow, searchKey
                                )
                            )
                            return@collect
                        }
                    }

                    // A null list sends nothing for this response.
                    list?.let { aList ->
                        trySend(
                            VDevGuardServiceImpl.serverInfoToEventInfo(
                                deviceId, aList, true
                            )
                        )
                    }
                }

                is HttpAction.Fail -> {
                    // 停止搜索
                    val emptyList = mutableListOf<EventListItem>()
                    // A failure still yields an empty list, so the UI can end its search state.
                    trySend(emptyList)
                    cancel()
                }
            }
        }
    }

    awaitClose {
        cancel()
    }
}
