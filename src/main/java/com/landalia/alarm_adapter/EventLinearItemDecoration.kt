/*
 * Spaces and paints the dividers of a vertically listed alarm event list whose data mixes titles,
 * banners, events and interval hints. getItemOffsets reserves space according to item type. For
 * events, it asks isFirstEventInfoInGroup and isLastEventInfoInGroup, which scan outward to the
 * nearest title or event, to choose the top and bottom gaps. onDrawOver then fills those same
 * event gaps with dividerPaint, repeating the bottom-height choice, so the two methods must change
 * together.
 */
package com.landalia.alarm_adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import alarm.event.item.BannerItem
import eventlist.EventListItem
import alarm.event.item.TitleItem
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.res_shared.R

/**
 * 《大类型告警列表Linear Item Decoration》
 * 主要用于设置item边距和分割线
 */
class EventLinearItemDecoration(
    val adapter: AbsDiffMultiBDAdapter<EventListItem>
) : RecyclerView.ItemDecoration() {
    //每个事件下方分割区域所占高度
    private val eventBottomHeight = DensityUtils.dp2px(AppBuildInfo.application, 24f)

    //第一个事件所占上边距高度
    private val firstEventTopMargin = DensityUtils.dp2px(AppBuildInfo.application, 2f)
    //title item 在垂直方向上的间距
    private val titleVerticalMargin = DensityUtils.dp2px(AppBuildInfo.application, 8f)
    //告警间隔提示项预留高度
    private val intervalHintSpacing = DensityUtils.dp2px(AppBuildInfo.application, 16f)

    //LIST布局样式下的，分割线
    private val dividerPaint = Paint().apply {
        color = AppBuildInfo.application.resources.getColor(R.color.F1)
        // FILL style is used because the dividers are painted as solid rectangles covering the
        // reserved gaps.
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * 当前项是否是同一组内第一条事件消息
     */
    private fun isFirstEventInfoInGroup(position: Int): Boolean {
        // Scans backward starting just before position, skipping hints, banners and other types,
        // so a hint between two events does not make the later event first. Position 0 gives an
        // empty range and returns true.
        for (i in (0..position - 1).reversed()) {
            when (adapter.data.getOrNull(i)) {
                is TitleItem -> {
                    return true
                }
                is EventInfo -> {
                    return false
                }
                else -> {
                    //非关心的范围不进行处理
                }
            }
        }
        // Reaching index 0 without meeting a title or an event also counts as first in group.
        return true
    }

    /**
     * 当前项是否是同一组内最后一条事件消息
     */
    private fun isLastEventInfoInGroup(position: Int): Boolean {
        // Mirrors the backward scan: the next title ends the group, the next event means more
        // events follow, and running off the end counts as last.
        for (i in position + 1..adapter.data.size - 1) {
            when (adapter.data.getOrNull(i)) {
                is TitleItem -> {
                    return true
                }
                is EventInfo -> {
                    return false
                }
                else -> {
                    //非关心的范围不进行处理
                }
            }
        }
        return true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        //若无法获取当前项在适配器中的位置，则不设置间距
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val itemInfo = adapter.data.getOrNull(position) ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }
        //判断当前是否是事件标题项、事件Banner项，若是，则只设置上下间距
        if (itemInfo is TitleItem) {
            outRect.top = titleVerticalMargin
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = titleVerticalMargin
            return
        }

        // Banners get no top gap, only the 8f bottom margin also used for titles.
        if (itemInfo is BannerItem) {
            outRect.top = 0
            outRect.bottom = titleVerticalMargin
            outRect.left = 0
            outRect.right = 0
            return
        }

        //告警间隔提示项仅预留底部间距
        if (itemInfo is EventIntervalHint) {
            // The event above a hint has already reserved intervalHintSpacing below itself, so the
            // hint adds its own equal gap only underneath.
            outRect.set(0, 0, 0, intervalHintSpacing)
            return
        }

        //判断当前是否是事件项
        if (itemInfo is EventInfo) {
            //判断当前项是否是同组中的第一项
            val isFirstEventInGroup = isFirstEventInfoInGroup(position)
            //判断当前项是否是同组中的最后一项
            val isLastEventInGroup = isLastEventInfoInGroup(position)
            //是同组中的第一项，则设置上边距
            outRect.top = if (isFirstEventInGroup) {
                firstEventTopMargin
            } else {
                0
            }
            //设置下边距
            outRect.bottom = when {
                // Order matters: a following hint wins even when the event is also last in group.
                // Example: with 24f and 8f, the last event before a title keeps 16, and the
                // title's 8 top margin brings the total back to 24.
                adapter.data.getOrNull(position + 1) is EventIntervalHint -> intervalHintSpacing
                isLastEventInGroup -> eventBottomHeight - titleVerticalMargin
                else -> eventBottomHeight
            }
            outRect.left = 0
            outRect.right = 0
        } else {
            //若非Event区类型，则恢复边距为0
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDrawOver(
        c: Canvas,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // -1 is RecyclerView.NO_POSITION; such children have no data entry to look up and are
            // skipped.
            if (position == -1) {
                continue
            }
            //获取相应坐标下的数据
            val itemInfo = adapter.data.getOrNull(position)
            if (itemInfo == null) {
                continue
            }
            //若当前是Event类型则绘制分割线
            if (itemInfo is EventInfo) {
                //判断当前项是否是同组中的最后一项
                val isLastEventInGroup = isLastEventInfoInGroup(position)
                val isFirstEventInGroup = isFirstEventInfoInGroup(position)
                if (isFirstEventInGroup) {
                    // Covers the strip from firstEventTopMargin above the child down to its top,
                    // matching the top offset reserved in getItemOffsets.
                    val titleTopDecorationTop: Float = child.top.toFloat() - firstEventTopMargin
                    c.drawRect(
                        parent.paddingLeft.toFloat(),
                        titleTopDecorationTop,
                        (parent.width - parent.paddingRight).toFloat(),
                        child.top.toFloat(),
                        dividerPaint
                    )
                }
                run {
                    //绘制当前item下边距的区域
                    //获取当前item下边的坐标
                    val itemBottom: Float = child.bottom.toFloat()
                    //获取分割区域的高度
                    val decorationHeight = when {
                        // This must repeat the bottom-offset choice in getItemOffsets; if the two
                        // differ, the strip either paints over the next item or leaves part of the
                        // gap unpainted.
                        adapter.data.getOrNull(position + 1) is EventIntervalHint -> intervalHintSpacing
                        isLastEventInGroup -> eventBottomHeight - titleVerticalMargin
                        else -> eventBottomHeight
                    }

                    val dividerTop: Float =
                        itemBottom
                    val dividerBottom: Float = (itemBottom + decorationHeight)
                    // The strip spans from the parent's left padding to its right padding, so it
                    // covers the list width regardless of the child's own horizontal bounds.
                    c.drawRect(
                        parent.paddingLeft.toFloat(),
                        dividerTop,
                        (parent.width - parent.paddingRight).toFloat(),
                        dividerBottom,
                        dividerPaint
                    )
                }
            }
        }
    }
}
