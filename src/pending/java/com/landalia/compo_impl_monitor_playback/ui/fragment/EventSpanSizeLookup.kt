/*
 * Lets the fragment compute each grid position's span from the event list, which must be non-null
 * once spans are requested.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import eventlist.EventListItem

internal class EventSpanSizeLookup(
    private val fragment: LocalPlaybackFragment,
    private val events: MutableList<EventListItem>?
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return fragment.getEventSpanSize(events!!, position)
    }
}
