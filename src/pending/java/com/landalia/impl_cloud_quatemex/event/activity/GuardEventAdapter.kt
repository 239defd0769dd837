package com.landalia.impl_cloud_quatemex.event.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.event.GuardEventFragment

/**
 * Description:
 * 警报事件适配器
 */
class GuardEventAdapter(
    activity: FragmentActivity,
    private val deleteListener: (String) -> Unit,
    private val changeNextEventListener: (Boolean) -> Unit
) : FragmentStateAdapter(activity) {
    private val TAG = "GuardEventAdapter"
    private val  eventList = mutableListOf<EventInfo>()
    override fun getItemCount(): Int = eventList.size

    /**
     * The first and last flags are taken from the position at the moment the fragment is created.
     */
    override fun createFragment(position: Int): Fragment = GuardEventFragment.newFragment(
        eventList[position],
        position == 0,
        position == eventList.size - 1,
        deleteListener,
        changeNextEventListener
    )

    /**
     * The id is the alarmId hash, so containsItem must derive ids the same way or the pager will
     * mismatch fragments.
     */
    override fun getItemId(position: Int): Long {
        return eventList[position].alarmId.hashCode().toLong()
    }

    /**
     * Returns true only if some current event's alarmId hash equals itemId. An empty list always
     * gives false.
     */
    override fun containsItem(itemId: Long): Boolean {

        if (eventList.isEmpty()){
            return false
        }

        var eventInfo:EventInfo?=null
        for (item in eventList){
            if (item.alarmId.hashCode().toLong() == itemId){
                eventInfo = item
                break
            }
        }
        return eventInfo != null
    }

    /**
     * update Data by diff compare
     */
    fun updateData(newEventList: List<EventInfo>) {
        // The snapshot is needed because eventList is cleared below, and the diff must compare
        // against the old contents.
        val oldList = eventList.toMutableList()
        val diffResult = DiffUtil.calculateDiff(
            EventDiffCallback(
                oldList,
                newEventList
            )
        )
        this.eventList.clear()
        eventList.addAll(newEventList)
        // Dispatch runs after the swap, so rebinding and createFragment read the new list.
        diffResult.dispatchUpdatesTo(this)
    }

}
