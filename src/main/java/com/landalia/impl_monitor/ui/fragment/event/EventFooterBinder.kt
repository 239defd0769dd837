/*
 * Binds the footer row of the event list. Each bind sets the footer text from the shared string
 * resource and attaches a click handler that calls the constructor's callback. The view type and
 * layout come from constructor defaults, so the adapter can match this binder to footer items. The
 * item data and payloads are not read.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.os.Bundle
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutEventFootBinding
import eventlist.EventListItem

class EventFooterBinder(
    private val itemType: Int = EventItemType.EventFooter.type,
    private val layoutRes: Int = R.layout.layout_event_foot,
    private val onItemClickListener: () -> Unit = {}
) : ItemBinding<LayoutEventFootBinding, EventListItem>() {
    override val layoutId: Int get() = layoutRes
    override val viewType: Int get() = itemType

    override fun onCreate(binding: LayoutEventFootBinding) {
    }

    override fun onBind(binding: LayoutEventFootBinding, position: Int, data: EventListItem) {
        binding.tvFoot.setText(com.landalia.res_shared.R.string.event_foot_text)
        // The listener is set again on every bind, so a recycled footer view always calls this
        // binder's callback.
        binding.tvFoot.setOnClickListener {
            onItemClickListener.invoke()
        }
    }

    override fun onBindWithPayloads(
        binding: LayoutEventFootBinding,
        position: Int,
        data: EventListItem,
        payloads: Bundle
    ) {
    }
}
