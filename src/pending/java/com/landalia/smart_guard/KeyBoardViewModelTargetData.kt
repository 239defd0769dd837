/*
 * Turns server alarm records into EventInfo items for KeyBoardViewModel. Normal lists are reversed
 * and filtered by alarm type. Search results keep their order and are all kept.
 */
package com.landalia.smart_guard

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.t_saas.bean.http.IotEventInfo

/**
 * 构建成目标的数据
 */
fun KeyBoardViewModel.buildTargetData(
    eventList: List<IotEventInfo.Info.AlarmInfo>,
    isSearch: Boolean,
    deviceId: String,
    alarmType: List<Int>
): ArrayList<EventInfo> {
    val mList = arrayListOf<EventInfo>()
    // An empty eventList returns an empty result.
    if (eventList.isNotEmpty()) {
        val localList = arrayListOf<IotEventInfo.Info.AlarmInfo>()

        if (!isSearch) {
            // 如果非搜索，则进行数据处理
            val listEvent = eventList.toMutableList()
            // 反转
            listEvent.reverse()
            localList.addAll(listEvent)
        } else {
            localList.addAll(eventList)
        }

        val size = localList.size

        for (i in 0 until size) {
            val item = localList[i]

            val eventInfo = transAlarmToEventInfo(deviceId, item)

            // 过滤事件类型
            if (eventCanAdd(eventInfo.alarmTypes, alarmType) || isSearch) {
                // Search results skip the type filter. Other items are added only when eventCanAdd
                // accepts their types against alarmType.
                mList.add(eventInfo)
            }
        }
    }

    return mList
}
