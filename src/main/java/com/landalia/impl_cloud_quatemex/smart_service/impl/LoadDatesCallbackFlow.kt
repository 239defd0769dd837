/*
 * Asks the account HTTP service which dates have cloud events for a device, converts them to
 * milliseconds and keeps those needAddMark accepts. It then stores them in dateCache and emits
 * them once before closing. A failed request emits an empty list.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.http.EventDates
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.util.TimeZone

fun loadDatesFromServer(
    deviceId: String
): Flow<List<Long>?> = callbackFlow {

    // Raw offset in seconds, ignoring daylight saving; UTC+8 gives 28800000 / 1000 = 28800.
    val offset = (TimeZone.getDefault().rawOffset / 1000L).toInt()
    val httpService = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
    // With no service this is null, nothing is emitted, and the flow stays open until its
    // collector cancels.
    val flow = httpService?.getCloudEventExistDateList(deviceId, offset)
    MainScope().launch {
        flow?.collect {
            when (it) {
                is HttpAction.Loading<*> -> Unit

                is HttpAction.Success -> {
                    val list = mutableListOf<Long>()
                    val eventDates = GsonKit.fromJson(it.data?.toString(), EventDates::class.java)
                    eventDates?.data?.dates?.let { dates ->
                        dates.forEach { date ->
                            if (VDevGuardServiceImpl.needAddMark(
                                    deviceId, date * 1000
                                )
                            ) {
                                // Server dates are seconds; 1700000000 is stored as 1700000000000.
                                list.add(date * 1000)
                            }
                        }
                        VDevGuardServiceImpl.dateCache.put(deviceId, list)
                        trySend(list)
                        // Closing ends the flow after this single emission.
                        close()
                    }
                }

                is HttpAction.Fail -> {
                    val emptyList = mutableListOf<Long>()
                    // Failure sends an empty list, not null.
                    trySend(emptyList)
                    close()
                }
            }
        }
    }

    awaitClose {
        cancel()
    }
}
