/*
 * Converts searched alarm info for one device into event entries with transAlarmToLocalData,
 * passing a one-element false list and a true flag, then posts them to recordListEvent as a SEARCH
 * list.
 */
package com.landalia.smart_guard

import com.landalia.t_saas.bean.http.IotEventInfo

private suspend fun searchIISEventList(
    model: KeyBoardViewModel,
    deviceId: String,
    _searchList: List<IotEventInfo.Info.AlarmInfo>
) {
    val boolList: List<Boolean> = listOf(false)
    val eventEntityList = model.transAlarmToLocalData(
        deviceId, _searchList,
        boolList, true
    )


    model.recordListEvent
        .postValue(
            KeyBoardViewModel.QueryEventList(
                KeyBoardViewModel.ListType.SEARCH,
                eventEntityList

            )
        )
}
