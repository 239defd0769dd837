/*
 * Passes a collected list of longs into a producer scope, then cancels that scope so that only the
 * first emission gets through.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class GuardDatesCollector(
    private val channel: ProducerScope<List<Long>>
) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) = emitDates(value)

    private suspend fun emitDates(eventDates: List<Long>) {
        channel.trySend(eventDates)
        // Cancelling right after the non-suspending send ends the producer, so later emit calls
        // are not forwarded.
        channel.cancel()
    }
}
