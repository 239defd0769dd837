/*
 * Adapts a grid span lookup by passing each position, with the event list captured at
 * construction, to the fragment's getEventSpanSize.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import androidx.recyclerview.widget.GridLayoutManager
import eventlist.EventListItem

internal class EventSpanSizeLookup(
    private val fragment: VPlaybackFragment<*>,
    private val eventEntities: List<EventListItem>,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        fragment.getEventSpanSize(eventEntities, position)
}
