package com.landalia.impl_cloud_quatemex.smart_service.impl

import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.t_saas.bean.http.IotEventInfo
import alarmevent.isImageAbsent
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import eventlist.EventListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VDevGuardServiceImpl : IVDevGuardService {

    override fun querySearchHotKey(startTime: Long, deviceId: String): Flow<List<String>> = channelFlow {
        // startTime is in milliseconds, but the request takes seconds, so both ends are divided by
        // 1000. endTime is the end of the same day as startTime.
        val endTime = DateUtils.timestampDayEnd(startTime) / 1000
        val httpService = ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
        // This is null when no account manager or HTTP service is registered.
        val flow = httpService?.getHotSearchText(deviceId, (startTime / 1000).toInt(), endTime.toInt())

        MainScope().launch {
            flow.loadHotSearchText(deviceId, this@channelFlow)
        }

        // Keeps the flow open until the collector stops collecting.
        awaitClose { cancel() }
    }

    override suspend fun serverInfoToEventInfo(
        sourceData: List<IotEventInfo.Info.AlarmInfo>,
        deviceId: String,
        loadEnd: Boolean,
    ): ArrayList<EventListItem> {
        val targetData = withContext(Dispatchers.IO) {
            val result = arrayListOf<EventListItem>()

            // Reverses a copy, so the caller's list keeps its order.
            val infoBuildData = ArrayList(sourceData).apply { reverse() }
            // Empty input gives an empty list without building any groups.
            if (infoBuildData.isNotEmpty()) {
                val loadedData = infoBuildData.map { alarmInfo ->
                    alarmInfoToEventInfoOf(deviceId, alarmInfo, loadEnd)
                }.filterNot {
                    // Events without an image are dropped before grouping.
                    it.isImageAbsent()
                }.toList()

                result.addAll(buildEventGroupsOf(deviceId, loadedData))
            }
            result
        }
        return targetData
    }
}
