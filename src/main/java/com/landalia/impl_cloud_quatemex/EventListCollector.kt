/*
 * Collects keyword search results for one device. On each emitted list it cancels the countdown
 * job held in the shared reference, then hands a mutable copy of the list to the view model's
 * success handler.
 */
package com.landalia.impl_cloud_quatemex

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import eventlist.EventListItem

class EventListCollector(private val job: Ref.ObjectRef<Job?>, private val vm: QuateMexVM, private val deviceId: String) : FlowCollector<List<EventListItem>> {
    override suspend fun emit(value: List<EventListItem>) = onEventsLoaded(value)

    private suspend fun onEventsLoaded(list: List<EventListItem>) {
        job.element?.cancel()
        vm.onEventLoadSuccess(deviceId, list.toMutableList())
    }
}
