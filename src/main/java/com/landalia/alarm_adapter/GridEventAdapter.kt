/*
 * Shows alarm-event rows in a RecyclerView: optional banner, interval-hint and footer rows,
 * time-title rows and event cells. The diff hooks decide, for each row kind, whether an old and a
 * new row are the same item and whether their content matches. onCreatePayload turns narrow
 * changes (selection, playing state, fold state) into Bundle payloads, so the holders'
 * onBindWithPayloads update only those views; other content changes fall back to a full onBind.
 * Choose mode and panorama mode are stored on the adapter and copied into the single
 * EventItemHolder instance, which reads them on each bind.
 */
package com.landalia.alarm_adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import app.alarm.ui.EventIntervalHintAdapter
import app.alarm.ui.ImageLoader2
import app.alarm.ui.VisibleChildListener
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import app.skin.ThemeColor
import app.utils.DensityUtils
import alarm.event.item.BannerItem
import alarm.event.item.TitleItem
import alarm.event.item.shouldShowCloudEntry
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.alarm_adapter.entity.EventItemType
import com.landalia.alarm_adapter.entity.UpdatePayload
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.fenrano.widget_gw_business.databinding.ItemCloudPlaybackEventBinding
import com.fenrano.widget_gw_business.databinding.ItemCloudPlaybackEventTitleBinding
import eventlist.EventListItem
import kotlin.math.min

/**
 * The listener is passed only to the title holder, whose time/arrow area reports fold clicks
 * through it.
 */
class GridEventAdapter(
    val listener: VisibleChildListener? = null,
    private val footerBinding: ItemBinding<out ViewDataBinding, out EventListItem>? = null,
    private val bannerBinding: ItemBinding<out ViewDataBinding, out EventListItem>? = null,
    private val intervalBinding: EventIntervalHintAdapter? = null,) : AbsDiffMultiBDAdapter<EventListItem>() {


    /**
     * These are adapter-side copies of the modes. Cells read the copies held by EventItemHolder,
     * so the setters below update both.
     */
    private var isChooseMode = false
    private var isPanoramaModel = false
    /**
     * The list is built once, so the holder instances found by filterIsInstance are the same ones
     * used for binding. Optional rows that were not supplied are left out.
     */
    override val itemBindings: List<ItemBinding<out ViewDataBinding, out EventListItem>> by lazy {
        listOfNotNull(
            bannerBinding,
            intervalBinding,
            EventTitleHolder(listener),
            EventItemHolder(),
            footerBinding,
        )
    }

    /**
     * The row's own itemType is the view type, so each holder's viewType has to match the itemType
     * of the EventListItem class it draws.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    /**
     * Choose mode has no payload key and affects the select icon of every event cell, so the whole
     * list is rebound. Without the notify, visible cells would keep the old icon until they are
     * rebound.
     */
    fun setChooseEvent(isChooseMode: Boolean) {
        this@GridEventAdapter.isChooseMode = isChooseMode
        itemBindings.filterIsInstance<EventItemHolder>().forEach { it.chooseMode = isChooseMode }
        notifyDataSetChanged()
    }

    /**
     * No notify is issued here. The new mode reaches only cells bound after this call, because
     * loadEventImage reads panoramaMode at bind time.
     */
    fun setPanoramaDevice(isPanoramaModel: Boolean) {
        this@GridEventAdapter.isPanoramaModel = isPanoramaModel
        itemBindings.filterIsInstance<EventItemHolder>().forEach { it.panoramaMode = isPanoramaModel }
    }

    /**
     * Content counts as equal only at the same index. Inserting one row at the top therefore marks
     * every row below it as changed, even when its content is unchanged.
     */
    override fun areAllSame(
        old: EventListItem,
        oldIndex: Int,
        oldList: List<EventListItem>,
        newItem: EventListItem,
        newIndex: Int,
        newList: List<EventListItem>
    ): Boolean {
        // 如果位置不同，直接返回 false
        if (oldIndex != newIndex) {
            return false
        }
        when {
            old is EventIntervalHint && newItem is EventIntervalHint -> return old == newItem
            old is BannerItem && newItem is BannerItem -> return old.banner.compareTo(newItem.banner) == 0
            old is TitleItem && newItem is TitleItem -> {
                return old.title == newItem.title &&
                        old.foldChild == newItem.foldChild &&
                        old.showChangeRvConfig == newItem.showChangeRvConfig
            }
            old is EventInfo && newItem is EventInfo -> {
                // alarmTypes are compared as sets, so [A, B] equals [B, A] and [A, A] equals [A].
                // currentProgress, maxProgress and isSDCardPlayBack are not compared, so a change
                // to those alone does not mark the row as changed.
                return (old.alarmId == newItem.alarmId) &&
                        (old.startTime == newItem.startTime) &&
                        (old.summary == newItem.summary) &&
                        (old.imgUrl == newItem.imgUrl) &&
                        (old.isVideo == newItem.isVideo) &&
                        (old.alarmTypes.containsAll(newItem.alarmTypes) && newItem.alarmTypes.containsAll(old.alarmTypes)) &&
                        (old.selected == newItem.selected) &&
                        (old.isPlaying == newItem.isPlaying)
            }
            else -> return super.areAllSame(old, oldIndex, oldList, newItem, newIndex, newList)
        }
    }

    /**
     * Event rows share identity by alarmId and title rows by their title text. Banners use
     * compareTo, so the same test serves for both identity and content.
     */
    override fun areIdSame(old: EventListItem, newItem: EventListItem): Boolean {
        when {
            old is EventIntervalHint && newItem is EventIntervalHint -> return old.hasSameId(newItem)
            old is TitleItem && newItem is TitleItem -> return old.title == newItem.title
            old is EventInfo && newItem is EventInfo -> return old.alarmId == newItem.alarmId
            old is BannerItem && newItem is BannerItem -> return old.banner.compareTo(newItem.banner) == 0
            else -> return super.areIdSame(old, newItem)
        }
    }

    /**
     * For event rows, each differing flag adds its own key. For example, if only selected flips to
     * true, the bundle is {Select: true}; if playing state also flips, both keys are present. If
     * summary or imgUrl also changed, the method returns null.
     */
    override fun onCreatePayload(
        old: EventListItem,
        newItem: EventListItem,
        oldPosition: Int,
        newPosition: Int
    ): Bundle? {
        // 只需要比较关键字段
        if (old is EventInfo && newItem is EventInfo) {
            // A key is put in the bundle for each of selection and playing state that differs. Any
            // other content change returns null, so the cell is fully rebound.
            val othersSame = old.startTime == newItem.startTime &&
                    old.summary == newItem.summary &&
                    old.imgUrl == newItem.imgUrl &&
                    old.isVideo == newItem.isVideo &&
                    old.alarmTypes.containsAll(newItem.alarmTypes) &&
                    newItem.alarmTypes.containsAll(old.alarmTypes)
            if (!othersSame) return null
            val payload = Bundle()
            if (old.selected != newItem.selected) payload.putBoolean(UpdatePayload.Select.key, newItem.selected)
            if (old.isPlaying != newItem.isPlaying) payload.putBoolean(UpdatePayload.Playing.key, newItem.isPlaying)
            // An empty bundle occurs when nothing compared here differs. One such case is a row
            // whose content is unchanged but whose index moved, since areAllSame rejects index
            // changes. Returning null then asks for a full rebind.
            return if (payload.isEmpty) null else payload
        }
        // A fold-only change becomes a payload. If showChangeRvConfig changed as well, this
        // returns null, so the title is fully rebound and the change-mode icon's visibility is
        // refreshed.
        if (old is TitleItem && newItem is TitleItem && old.foldChild != newItem.foldChild &&
            old.showChangeRvConfig == newItem.showChangeRvConfig) {
            return bundleOf(UpdatePayload.FoldChild.key to newItem.foldChild)
        }
        return null
    }

    inner class EventTitleHolder(
        private val listener: VisibleChildListener?,
        override val viewType: Int = EventItemType.EventTitle.type,
        override val layoutId: Int = com.fenrano.widget_gw_business.R.layout.item_cloud_playback_event_title
    ): ItemBinding<ItemCloudPlaybackEventTitleBinding, TitleItem>(){

        override fun onCreate(binding: ItemCloudPlaybackEventTitleBinding) = Unit


        override fun onBind(binding: ItemCloudPlaybackEventTitleBinding, position: Int, data: TitleItem) {
            // The title is parsed as a "yyyy-MM-dd HH:mm" string. With showYMD the raw title text
            // is shown; otherwise only the hour and minute of the parsed time are shown.
            val eventTime = DateUtils.parseMillisSafe(data.title, "yyyy-MM-dd HH:mm")
            binding.tvEventHour.text = if (data.showYMD) data.title else DateUtils.formatHourMinute(eventTime)
            binding.ivChangeMode.setImageResource(R.drawable.y2)
            binding.ivChangeMode.isVisible = data.showChangeRvConfig
            binding.ivArrow.isVisible = data.showArrow
            binding.ivArrow.isSelected = data.foldChild
            binding.ivArrow.setImageResource(R.drawable.V5)
            // The click reports the arrow's current selected state, which shows the fold state,
            // together with the position captured at this bind.
            binding.llTimeArrow.setThrottledClickListener {
                listener?.onVisibleChild(binding.ivArrow.isSelected, position, data)
            }
        }

        override fun onBindWithPayloads(
            binding: ItemCloudPlaybackEventTitleBinding,
            position: Int,
            data: TitleItem,
            payloads: Bundle
            ) {
            // Only the arrow's selected state changes; the title text and icons keep their last
            // full bind.
            if (payloads.containsKey(UpdatePayload.FoldChild.key)) {
                binding.ivArrow.isSelected = data.foldChild
            }
        }
    }
    inner class EventItemHolder(
        override val viewType: Int = EventItemType.EventItem.type,
        override val layoutId: Int = com.fenrano.widget_gw_business.R.layout.item_cloud_playback_event
    ) : ItemBinding<ItemCloudPlaybackEventBinding, EventInfo>() {

        /**
         * Set only through the adapter's setChooseEvent; controls whether the select icon is
         * shown.
         */
        var chooseMode: Boolean = false

        /**
         * Set only through the adapter's setPanoramaDevice and passed to the image loader.
         */
        var panoramaMode: Boolean = false

        override fun onCreate(binding: ItemCloudPlaybackEventBinding) {

        }

        override fun onBind(binding: ItemCloudPlaybackEventBinding, position: Int, data: EventInfo) {
            // startTime is multiplied by 1000 before formatting, the same millisecond form that
            // parseMillisSafe yields for titles.
            binding.tvTime.text = DateUtils.formatHourMinute(data.startTime * 1000L)
            // 是否多选
            binding.ivEventSelect.setVisibility(if (chooseMode) View.VISIBLE else View.GONE)
            binding.ivEventSelect.setSelected(data.selected)
            binding.viewSelectMask.setVisibility(
                if (data.selected) View.VISIBLE else View.GONE
            )
            // 判断是不是SD卡数据
            binding.clCloudPlaybackEvent.setVisibility(if (data.isSDCardPlayBack) View.GONE else View.VISIBLE)
            binding.clSdcardPlaybackEvent.setVisibility(if (data.isSDCardPlayBack) View.VISIBLE else View.GONE)
            // 刷新标签
            val eventTypeAdapter = EventTypeAdapter(data.isSDCardPlayBack, data.alarmTypes.toMutableList())
            // The SD-card grid has one column per tag, capped at 4. For example, 2 tags give 2
            // spans and 6 tags give 4. With no tags, coerceAtLeast keeps the span count at 1,
            // because GridLayoutManager rejects a span count below 1. Cloud rows always use 4.
            val spanCount = when (data.isSDCardPlayBack) {
                true -> min(data.alarmTypes.size, 4).coerceAtLeast(1)
                false -> 4
            }

            binding.rvLocalEventType.layoutManager =
                GridLayoutManager(AppBuildInfo.application, spanCount)
            binding.rvLocalEventType.adapter = eventTypeAdapter

            binding.rvCloudEventType.layoutManager =
                GridLayoutManager(AppBuildInfo.application, spanCount)
            binding.rvCloudEventType.adapter = eventTypeAdapter

            // 更新底部的图标和类型
            binding.ivEventType.setImageResource(if (data.isVideo) R.drawable.m2 else R.drawable.l2)
            binding.tvEventTime.text = DateUtils.formatHourMinute(data.startTime * 1000L)
            // The seek bar is shown only while a video event is playing.
            binding.videoSeek.setVisibility(if (data.isVideo && data.isPlaying) View.VISIBLE else View.GONE)
            binding.videoSeek.setMaxProgress(data.maxProgress)
            binding.videoSeek.setProgress(data.currentProgress)
            binding.videoSeek.setRadius(DensityUtils.dp2px(AppBuildInfo.application, 8).toFloat())

            // The playing state marks the SD-card panel as selected, gives it a rounded background
            // in the theme color and adds a 2 dp theme-colored stroke to the card. When not
            // playing, the panel uses the r7 background and the stroke width is 0.
            binding.clSdcardPlaybackEvent.isSelected = data.isPlaying
            if (data.isPlaying) {
                val background = DynamicSkinHelper.createRoundedBackground(ThemeColor.getThemeColor(), 8)
                binding.clSdcardPlaybackEvent.setBackgroundDrawable(background)
            } else {
                binding.clSdcardPlaybackEvent.setBackgroundResource(R.drawable.r7)
            }

            binding.cardView.strokeWidth =
                if (data.isPlaying) DensityUtils.dp2px(AppBuildInfo.application, 2) else 0
            binding.cardView.strokeColor = ThemeColor.getThemeColor()
            binding.tvTime.text = DateUtils.formatHourMinute(data.startTime * 1000L)
            // When the cloud entry applies, the image is made INVISIBLE, so it keeps its space,
            // while the type icon is removed and both break-event icons are shown.
            binding.ivEvent.visibility = if (!data.shouldShowCloudEntry()) View.VISIBLE else View.INVISIBLE
            binding.ivEventType.visibility = if (data.shouldShowCloudEntry()) View.GONE else View.VISIBLE
            binding.ivBreakEvent.visibility = if (data.shouldShowCloudEntry()) View.VISIBLE else View.GONE
            binding.ivBreakEventQa.visibility = if (data.shouldShowCloudEntry()) View.VISIBLE else View.GONE
            // 首图展示
            loadEventImage(data.imgUrl, binding)
        }

        /**
         * The scale type is set to CENTER before the load. The loader also receives the T8
         * placeholder, the view's current tag and the panorama flag.
         */
        private fun loadEventImage(url: String?, binding: ItemCloudPlaybackEventBinding) {
            binding.ivEvent.scaleType = ImageView.ScaleType.CENTER
            ImageLoader2.instance.load(
                binding.root.context,
                url,
                com.landalia.res_shared.R.drawable.T8,
                binding.ivEvent,
                binding.ivEvent.tag,
                false,
                panoramaMode
            )
        }

        /**
         * Each key is handled on its own, and one bundle can carry several keys. Views not tied to
         * a present key keep their last bound state.
         */
        override fun onBindWithPayloads(
            binding: ItemCloudPlaybackEventBinding,
            position: Int,
            data: EventInfo,
            payloads: Bundle
        ) {
            if (payloads.containsKey(UpdatePayload.Select.key)) {
                // 处理选择状态变化
                binding.ivEventSelect.setSelected(data.selected)
                binding.viewSelectMask.setVisibility(
                    if (data.selected) View.VISIBLE else View.GONE
                )
            }
            // This updates the seek bar's visibility, maximum and progress from the current item
            // without touching the rest of the cell.
            if (payloads.containsKey(UpdatePayload.UpdateProgress.key)) {
                binding.videoSeek.setProgress(data.currentProgress)
                binding.videoSeek.setVisibility(if (data.isVideo && data.isPlaying) View.VISIBLE else View.GONE)
                binding.videoSeek.setMaxProgress(data.maxProgress)
                binding.videoSeek.setProgress(data.currentProgress)
            }

            // This repeats onBind's playing-state styling. The stroke color is not reset here; it
            // keeps the theme color from the last full bind.
            if (payloads.containsKey(UpdatePayload.Playing.key)) {
                binding.videoSeek.setVisibility(if (data.isVideo && data.isPlaying) View.VISIBLE else View.GONE)
                binding.clSdcardPlaybackEvent.isSelected = data.isPlaying
                if (data.isPlaying) {
                    val background = DynamicSkinHelper.createRoundedBackground(ThemeColor.getThemeColor(), 8)
                    binding.clSdcardPlaybackEvent.setBackgroundDrawable(background)
                } else {
                    binding.clSdcardPlaybackEvent.setBackgroundResource(R.drawable.r7)
                }

                binding.cardView.strokeWidth =
                    if (data.isPlaying) DensityUtils.dp2px(AppBuildInfo.application, 2) else 0
            }
        }
    }
}
