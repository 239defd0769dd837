/*
 * Adapts the combined upstream flow so that each collection runs through a new
 * ShowEventMapCollector bound to the downstream collector and view model.
 */
package com.landalia.impl_cloud_quatemex

import eventlist.EventListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowEventMapFlow(
    private val upStream: Flow<List<Any?>>,
    private val vm: QuateMexVM
) : Flow<List<EventListItem>?> {
    override suspend fun collect(collector: FlowCollector<List<EventListItem>?>) {
        upStream.collect(ShowEventMapCollector(collector, vm))
    }
}
