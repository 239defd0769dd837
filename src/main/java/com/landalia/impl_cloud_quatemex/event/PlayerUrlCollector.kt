/*
 * Hands each URL emitted by a flow to the view model's cloud player, prepares the player and logs
 * the alarm.
 */
package com.landalia.impl_cloud_quatemex.event

import androidx.lifecycle.Lifecycle
import com.landalia.alarm_adapter.entity.EventInfo
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import app.datetime2.DateUtils

class PlayerUrlCollector(
    private val vm: GuardEventVM,
    val info: EventInfo,
    val lifecycle: Lifecycle
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        vm.cloudPlayer?.setDataResource(value)
        vm.cloudPlayer?.prepare()

        // startTime is multiplied by 1000, so it is treated as seconds and formatted as
        // milliseconds.
        Logger2.info(
            "GuardEventVM",
            "preparePlayer alarmId:${vm._eventInfo.value?.alarmId} alarmTime:" +
                    DateUtils.formatLocalized(
                        info.startTime * 1000, "yyyy-MM-dd HH:mm:ss"
                    ) + ", fragmentState:${lifecycle.currentState}"
        )

        // 只有当前界面处于前台时才进行播放
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // In any other lifecycle state, the player stays prepared but is not started.
            vm.cloudPlayer?.start()
        }
    }
}
