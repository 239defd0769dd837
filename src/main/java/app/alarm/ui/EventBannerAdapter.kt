/*
 * Shows an externally created banner view inside a list row: each bind of a BannerItem clears the
 * row's container and adds whatever view the supplied creator returns, while creation and payload
 * binds do nothing.
 */
package app.alarm.ui

import alarm.event.item.BannerItem
import android.os.Bundle
import android.view.View
import eventlist.EventListItem
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ItemEventBannerBinding

/**
 * @description 由外部提供 View 创建 lambda，适配器负责将 View 添加到容器中
 */
class EventBannerAdapter(
    private val itemType: Int = EventItemType.EventBanner.type,
    override val layoutId: Int = R.layout.item_event_banner,
    /**
     * 由外部提供 View，可为 null
     */
    private val bannerViewCreator: () -> View?,
) :
    ItemBinding<ItemEventBannerBinding, EventListItem>() {

    override val viewType: Int get() = itemType

    override fun onCreate(binding: ItemEventBannerBinding) {

    }

    override fun onBind(binding: ItemEventBannerBinding, position: Int, data: EventListItem) {
        if (data is BannerItem) {
            binding.flEventBannerContainer.removeAllViews()
            // The creator runs on every bind, so a fresh view replaces the previous one; a null
            // result leaves the container empty.
            bannerViewCreator.invoke()?.let { binding.flEventBannerContainer.addView(it) }
        }
    }

    override fun onBindWithPayloads(
        binding: ItemEventBannerBinding,
        position: Int,
        data: EventListItem,
        payloads: Bundle
    ) {

    }
}
