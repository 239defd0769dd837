/*
 * Holds the state of a title row in the event list, tagged with the title item type; as a data
 * class it gets equals and copy, and most fields are mutable.
 */
package alarm.event.item

import com.landalia.alarm_adapter.entity.EventItemType
import eventlist.EventListItem

/**
 *
 * 标题Item
 */
data class TitleItem(
    var title: String = "",
    var childSize: Int = 0,
    val foldChild: Boolean = false,
    val showChangeRvConfig: Boolean = false,
    var showArrow: Boolean = false,
    var showYMD: Boolean = true,
    var deviceId: String = ""
) : EventListItem {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy.
     */
    override val itemType get() = EventItemType.EventTitle.type
}
