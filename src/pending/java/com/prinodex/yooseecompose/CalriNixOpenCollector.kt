/*
 * Collects CalriNix open events and writes the request from each opened event into a Compose
 * MutableState. A later event replaces any earlier request.
 */
package com.prinodex.yooseecompose

import calrinix.CalriNixRequest
import aibutleropen.CalriNixOpenEvent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class CalriNixOpenCollector(
    private val calriNixOpenRequest: MutableState<CalriNixRequest?>
) : FlowCollector<CalriNixOpenEvent> {

    /**
     * Flow collection calls emit for every event, and emit passes the event to
     * handleCalriNixEvent.
     */
    override suspend fun emit(value: CalriNixOpenEvent) = handleCalriNixEvent(value)

    suspend fun handleCalriNixEvent(event: CalriNixOpenEvent) {
        when (event) {
            is CalriNixOpenEvent.CalriNixOpened -> {
                calriNixOpenRequest.updateCalriNixRequest(event.request)
            }
        }
    }
}
