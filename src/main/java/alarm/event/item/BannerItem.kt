/*
 * Wraps a SystemMessage banner as an event list entry tagged with the banner item type.
 */
package alarm.event.item

import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.t_saas.bean.http.SystemMessage
import eventlist.EventListItem

/**
 *
 * 封面数据类
 */
class BannerItem(val banner: SystemMessage.Data.Banner) : EventListItem {
    override val itemType get() = EventItemType.EventBanner.type
}
