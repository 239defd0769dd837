package com.landalia.impl_cloud_quatemex.event.activity

import androidx.recyclerview.widget.DiffUtil
import com.landalia.alarm_adapter.entity.EventInfo

/**
 * The event pager's diff: an event keeps its page while its alarmId stays (the adapter's item
 * id), and is rebound when any of its fields changed.
 */
class EventDiffCallback(
    private val oldList: List<EventInfo>,
    private val newList: List<EventInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].alarmId == newList[newItemPosition].alarmId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
