/*
 * Asks the fragment for each grid position's span, based on the event adapter's current data.
 */
package com.landalia.impl_cloud_quatemex

import androidx.recyclerview.widget.GridLayoutManager

class EventSpanSizeLookup(private val owner: NewQuateMexFragment): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return owner.getEventSpanSize(owner.gridEventAdapter.getData(), position)
    }
}
