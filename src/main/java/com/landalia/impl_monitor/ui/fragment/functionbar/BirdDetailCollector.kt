/*
 * Collects bird identification results from a flow and posts each one to the view model's
 * birdDetailLd, paired with the alarm id of the event this collector was built for.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import kotlinx.coroutines.flow.FlowCollector

class BirdDetailCollector(private val vm: MonitorFunctionBarVM, private val eventInfo: EventInfo) :
    FlowCollector<BirdIdentify> {
    override suspend fun emit(value: BirdIdentify) {
        postBirdDetail(value)
    }

    private suspend fun postBirdDetail(value: BirdIdentify) {
        // Because postValue hands the pair to the main thread later, several rapid emissions may
        // reach observers as only the last one.
        vm.birdDetailLd.postValue(eventInfo.alarmId to value)
    }
}
