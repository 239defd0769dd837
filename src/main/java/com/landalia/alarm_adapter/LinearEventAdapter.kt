/*
 * Shows a RecyclerView list of alarm events that mixes optional banner and interval-hint rows with
 * time-title rows and event rows. Each row is drawn by the ItemBinding that matches the item's
 * itemType. Diffing goes through areIdSame, areAllSame and onCreatePayload. A change limited to an
 * event's selection or a title's fold state yields a Bundle, so onBindWithPayloads updates only
 * that view. Setting isChooseEvent pushes select mode into the event binding and redraws every
 * row, while title rows report arrow clicks to the shared VisibleChildListener.
 */
package com.landalia.alarm_adapter

import alarm.event.item.BannerItem
import alarm.event.item.TitleItem
import alarm.event.item.shouldShowCloudEntry
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.alarm.ui.EventIntervalHintAdapter
import app.alarm.ui.VisibleChildListener
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.alarm_adapter.entity.UpdatePayload
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.fenrano.widget_gw_business.databinding.ItemCloudPlaybackEventTitleBinding
import com.fenrano.widget_gw_business.databinding.ItemLinearEventItemBinding
import eventlist.EventListItem

/**
 * The listener given here is passed on to the title binding. The banner and interval bindings are
 * used only when they are non-null.
 */
class LinearEventAdapter(
    val listener: VisibleChildListener,
    private val bannerBinding: ItemBinding<out ViewDataBinding, out EventListItem>? = null,
    private val intervalBinding: EventIntervalHintAdapter? = null
) : AbsDiffMultiBDAdapter<EventListItem>() {

    /**
     * The setter copies the flag into every EventItemBinding, which builds the lazy itemBindings
     * list if it does not exist yet. It then notifies a full data change, because rows already
     * bound would otherwise keep their old checkbox visibility.
     */
    var isChooseEvent = false
        set(value) {
            field = value
            itemBindings.filterIsInstance<EventItemBinding>().forEach { it.selectMode = value }
            notifyDataSetChanged()
        }

    // Optional bindings that were not supplied are left out
    override val itemBindings: List<ItemBinding<out ViewDataBinding, out EventListItem>> by lazy {
        listOfNotNull(
            bannerBinding,
            intervalBinding,
            EventTitleBinding(listener = listener),
            EventItemBinding()
        )
    }

    /**
     * Each row's view type comes straight from its item's itemType, so that value has to line up
     * with the viewType of one of the bindings.
     */
    override fun getItemViewType(position: Int): Int = data[position].itemType

    override fun areAllSame(
        old: EventListItem,
        oldIndex: Int,
        oldList: List<EventListItem>,
        new: EventListItem,
        newIndex: Int,
        newList: List<EventListItem>
    ): Boolean {
        // An item whose index differs between the old and new lists always reports changed
        // content, so a shifted row is treated as changed even when all its fields are equal.
        if (oldIndex != newIndex) return false
        return when {
            old is EventIntervalHint && new is EventIntervalHint -> {
                old == new
            }

            // banner
            old is BannerItem && new is BannerItem -> {
                // Banners count as equal only when compareTo returns 0; equals is not consulted.
                old.banner.compareTo(new.banner) == 0
            }
            // title
            old is TitleItem && new is TitleItem -> {
                old.title == new.title && old.foldChild == new.foldChild && old.showChangeRvConfig == new.showChangeRvConfig
            }
            // event
            old is EventInfo && new is EventInfo -> {
                // The alarmTypes lists are compared with containsAll in both directions, so order
                // and duplicates are ignored. For example, [A, B] and [B, A, A] count as the same.
                old.alarmId == new.alarmId &&
                        old.startTime == new.startTime &&
                        old.summary == new.summary &&
                        old.imgUrl == new.imgUrl &&
                        old.isVideo == new.isVideo &&
                        old.alarmTypes.containsAll(new.alarmTypes) &&
                        new.alarmTypes.containsAll(old.alarmTypes) &&
                        old.selected == new.selected
            }
            else -> super.areAllSame(old, oldIndex, oldList, new, newIndex, newList)
        }
    }

    /**
     * Identity is alarmId for events and the title text for titles. Banners use compareTo,
     * interval hints use hasSameId, and any other pair falls back to the base class.
     */
    override fun areIdSame(old: EventListItem, new: EventListItem): Boolean {
        return when {
            old is EventIntervalHint && new is EventIntervalHint -> {
                old.hasSameId(new)
            }
            // title
            old is TitleItem && new is TitleItem -> {
                old.title == new.title
            }

            // event
            old is EventInfo && new is EventInfo -> {
                old.alarmId == new.alarmId
            }

            old is BannerItem && new is BannerItem -> {
                old.banner.compareTo(new.banner) == 0
            }

            else -> super.areIdSame(old, new)
        }
    }

    /**
     * Builds a partial-update Bundle for only two narrow cases and returns null for everything
     * else.
     */
    override fun onCreatePayload(
        old: EventListItem,
        new: EventListItem,
        oldIndex: Int,
        newIndex: Int
    ): Bundle? {
        if (old is EventInfo && new is EventInfo) {
            val selectChanged = old.selected != new.selected
            val othersSame = old.startTime == new.startTime &&
                    old.summary == new.summary &&
                    old.imgUrl == new.imgUrl &&
                    old.isVideo == new.isVideo &&
                    old.alarmTypes.containsAll(new.alarmTypes) &&
                    new.alarmTypes.containsAll(old.alarmTypes)
            // Example: an event whose selected goes from false to true, with every other compared
            // field equal, gives a Bundle mapping Select.key to true. If the summary also changed,
            // the result is null.
            if (selectChanged && othersSame) {
                return bundleOf(UpdatePayload.Select.key to new.selected)
            }
            return null
        }

        if (old is TitleItem && new is TitleItem) {
            val changChildState = old.foldChild != new.foldChild
            // A payload is made only when foldChild changed and showChangeRvConfig did not. A
            // changed title never reaches this branch as the same item, because the title is the
            // title's identity.
            if (changChildState && old.showChangeRvConfig == new.showChangeRvConfig) {
                return bundleOf(UpdatePayload.FoldChild.key to new.foldChild)
            }
        }
        return null
    }

    class EventTitleBinding(
        override val viewType: Int = EventItemType.EventTitle.type,
        override val layoutId: Int = com.fenrano.widget_gw_business.R.layout.item_cloud_playback_event_title,
        private val listener: VisibleChildListener
    ) : ItemBinding<ItemCloudPlaybackEventTitleBinding, TitleItem>() {

        override fun onCreate(binding: ItemCloudPlaybackEventTitleBinding) {
        }

        override fun onBind(binding: ItemCloudPlaybackEventTitleBinding, position: Int, data: TitleItem) {
            // The title is parsed with the pattern "yyyy-MM-dd HH:mm" and shown as hour and
            // minute. When showYMD is set, the raw title text is shown instead.
            val date = DateUtils.parseMillisSafe(data.title, "yyyy-MM-dd HH:mm")
            binding.tvEventHour.text = if (data.showYMD) data.title else DateUtils.formatHourMinute(date)

            binding.ivChangeMode.setImageResource(R.drawable.ic_change_mode)
            binding.ivChangeMode.isVisible = data.showChangeRvConfig
            binding.ivArrow.isSelected = data.foldChild
            binding.ivArrow.setImageResource(R.drawable.ic_time_arrow)
            // The click captures the position and data from this full bind. A FoldChild payload
            // update does not reattach the listener, so both keep the values from the last onBind.
            binding.llTimeArrow.setThrottledClickListener { onArrowClick(binding, position, data, it) }
        }

        private fun onArrowClick(
            binding: ItemCloudPlaybackEventTitleBinding,
            position: Int,
            data: TitleItem,
            view: LinearLayout
        ) {
            // Reports the arrow's selected state, which mirrors foldChild as of the last bind or
            // payload update.
            listener.onVisibleChild(binding.ivArrow.isSelected, position, data)
        }

        override fun onBindWithPayloads(
            binding: ItemCloudPlaybackEventTitleBinding,
            position: Int,
            data: TitleItem,
            payloads: Bundle
        ) {
            // Only the arrow's selection is refreshed here. The time text and the change-mode icon
            // keep the values from the last full bind.
            val foldChild = payloads.containsKey(UpdatePayload.FoldChild.key)
            if (foldChild) binding.ivArrow.isSelected = data.foldChild
        }


    }

    class EventItemBinding(
        override val viewType: Int = EventItemType.EventItem.type,
        override val layoutId: Int = com.fenrano.widget_gw_business.R.layout.item_linear_event_item
    ) : ItemBinding<ItemLinearEventItemBinding, EventInfo>() {

        /**
         * This flag is written by LinearEventAdapter.isChooseEvent and applies to every event row
         * this binding draws.
         */
        var selectMode = false

        override fun onCreate(binding: ItemLinearEventItemBinding) {
        }

        override fun onBind(binding: ItemLinearEventItemBinding, position: Int, data: EventInfo) {

            // startTime is multiplied by 1000, so it is stored in seconds. For example, 1700000000
            // becomes 1700000000000 milliseconds before formatting.
            binding.tvEventTime.text = DateUtils.formatHourMinute(data.startTime * 1000L)

            binding.tvEventSummary.text = data.summary
            binding.tvEventSummary.isVisible = data.summary.isNotEmpty()
            // CENTER suits the placeholder, and ThumbLoadListener switches to FIT_XY once an image
            // arrives. Resetting it here matters because a recycled view may still carry FIT_XY
            // from a previous row.
            binding.ivEventThumb.scaleType = ImageView.ScaleType.CENTER
            // When shouldShowCloudEntry is true, the thumbnail and shadow icon are hidden but keep
            // their space, and the break-event layout is shown instead.
            binding.ivEventThumb.isInvisible = data.shouldShowCloudEntry()
            binding.llShadowIcon.isInvisible = data.shouldShowCloudEntry()
            binding.llBreakEvent.isVisible = data.shouldShowCloudEntry()
            Glide.with(binding.root.context)
                .load(data.imgUrl)
                .placeholder(R.drawable.ic_event_thumb_default)
                .error(R.drawable.ic_event_thumb_default)
                .listener(ThumbLoadListener(binding))
                .into(binding.ivEventThumb)

            binding.ivEventType.setImageResource(if (data.isVideo) R.drawable.ic_event_type_video else R.drawable.ic_event_type_image)
            val eventTypeAdapter = EventTypeAdapter(false, data.alarmTypes.toMutableList())

            // The column count is the number of alarm types clamped to 1..4. For example, 0 types
            // give 1 column and 6 types give 4 columns over two rows.
            val spacCount = data.alarmTypes.size.coerceIn(1, 4)
            // A new GridLayoutManager, built with the application context, and a new
            // EventTypeAdapter are created on every full bind.
            binding.rvEventType.layoutManager = GridLayoutManager(AppBuildInfo.application, spacCount)
            binding.rvEventType.adapter = eventTypeAdapter
            binding.ivEventSelect.isVisible = selectMode
            binding.ivEventSelect.isSelected = data.selected
            // The mask needs both select mode and selection, so turning select mode off hides it
            // even for selected events.
            binding.viewSelectMask.isVisible = selectMode && data.selected
        }

        override fun onBindWithPayloads(
            binding: ItemLinearEventItemBinding,
            position: Int,
            data: EventInfo,
            payloads: Bundle
        ) {
            // Only the selection views change here. A change of selectMode arrives through the
            // full notifyDataSetChanged from isChooseEvent instead.
            if (payloads.containsKey(UpdatePayload.Select.key)) {
                binding.ivEventSelect.isSelected = data.selected
                binding.viewSelectMask.isVisible = selectMode && data.selected
            }
        }

        /**
         * Holds the row binding so it can adjust ivEventThumb when Glide reports back.
         */
        class ThumbLoadListener(
            private val binding: ItemLinearEventItemBinding
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.ivEventThumb.scaleType = ImageView.ScaleType.FIT_XY
                binding.ivEventThumb.setImageDrawable(resource)
                // Returning true tells Glide the result is handled, so Glide does not set it on
                // the target itself. That is why the drawable and FIT_XY scaling are applied here
                // by hand.
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true also stops Glide from applying the error drawable to the target,
                // so the view keeps the placeholder, which is the same drawable here.
                return true
            }
        }
    }
}
