/*
 * Handles each guard event load result for one device. It cancels the countdown job if one was
 * set, then passes loaded events to the success handler and local events to the failure handler.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class SearchResultCollector(private val job: Ref.ObjectRef<Job?>, private val vm: QuateMexVM, private val deviceId: String) : FlowCollector<GuardEventResult> {
    override suspend fun emit(value: GuardEventResult) = onResult(value)

    private suspend fun onResult(result: GuardEventResult) {
        job.element?.cancel()
        when (result) {
            is GuardEventResult.GuardEventsLoaded -> vm.onEventLoadSuccess(deviceId, result.events)
            is GuardEventResult.Local -> vm.onEventLoadFailed(deviceId, result.events)
        }
    }
}
