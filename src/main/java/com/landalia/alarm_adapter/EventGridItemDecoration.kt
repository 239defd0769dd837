/*
 * Sets the spacing around each item of a grid-laid-out alarm event list whose data mixes titles,
 * banners, events and interval hints. Titles and banners get only top and bottom margins. Event
 * and hint items are grouped into runs that start right after the nearest preceding title, or at
 * position 0, and end at the first item of any other type. getItemOffsets finds that run through
 * findLastEventTitlePosition and getGroupAllEventInfo. It then derives the column and last-row
 * status from the item's index within the run, not from the layout manager's span lookup, reading
 * the adapter's live data on every call.
 */
package com.landalia.alarm_adapter

import android.graphics.Rect
import android.view.View
import alarm.event.item.BannerItem
import eventlist.EventListItem
import alarm.event.item.TitleItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import kotlin.math.ceil

/**
 * 《大类型告警列表Grid Item Decoration》
 * 主要用于设置Item间间距
 * 注意：列表中既存在EventInfo项，也可能同时存在Title类型项
 */
class EventGridItemDecoration(
    private val gridEventAdapter: AbsDiffMultiBDAdapter<EventListItem>
) : RecyclerView.ItemDecoration() {
    //item水平方向上的间距
    private val itemHorizontalSpacing = DensityUtils.dp2px(AppBuildInfo.application, 12f)
    //item垂直方向上的间距
    private val itemBottomSpacing = DensityUtils.dp2px(AppBuildInfo.application, 12f)
    //最后一行item的底部间距
    private val lastRowItemBottomSpacing = DensityUtils.dp2px(AppBuildInfo.application, 8f)
    //title item 在垂直方向上的间距
    private val titleVerticalMargin = DensityUtils.dp2px(AppBuildInfo.application, 8f)

    //item水平方向上的间距/2
    private val halfHorizontalSpacing = itemHorizontalSpacing / 2

    /**
     * 从当前位置开始，向上找出最近的EventTitleInfo
     */
    private fun findLastEventTitlePosition(position: Int): Int {
        //从指定位置从后向前遍历列表，找到第一个TitleInfo的位置
        for (pos in position - 1 downTo 0) {
            // getOrNull keeps the scan from throwing when an index falls outside the current data;
            // a miss just moves on to the next lower index.
            if (gridEventAdapter.data.getOrNull(pos) is TitleItem) {
                return pos
            }
        }
        // With no title above, the caller scans from index 0, so events before the first title
        // form one group.
        return -1
    }

    /**
     * 从当前位置开始，向后找出连续的EventInfo及EventIntervalHint记录
     */
    private fun getGroupAllEventInfo(startPosition: Int): MutableList<Int> {
        val positions = mutableListOf<Int>()
        //从指定位置从前向后遍历列表，遇到其他类型项时停止
        for (i in startPosition until gridEventAdapter.data.size) {
            // Events and interval hints both count toward the group, so a hint shifts the computed
            // column of every later item in the same group.
            when (gridEventAdapter.data.getOrNull(i)) {
                is EventInfo -> {
                    positions.add(i)
                }
                is EventIntervalHint -> {
                    positions.add(i)
                }
                is TitleItem -> {
                    // Any other type, including a banner, ends the run, so an event placed after a
                    // banner in the same title section is not in the returned list and later gets
                    // zero offsets.
                    break
                }
                else -> break
            }
        }
        return positions
    }

    /**
     * 根据项类型及所在列设置边距
     */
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
        val itemInfo = gridEventAdapter.data.getOrNull(position) ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }
        //判断当前是否是事件标题项、事件Banner项，若是，则只设置上下间距
        if (itemInfo is TitleItem) {
            outRect.set(0, titleVerticalMargin, 0, titleVerticalMargin)
            return
        }

        if (itemInfo is BannerItem) {
            outRect.set(0, titleVerticalMargin, 0, titleVerticalMargin)
            return
        }

        //判断当前是否是事件项或间隔提示项（这里只关心GRID布局的情况）
        if (itemInfo is EventInfo || itemInfo is EventIntervalHint) {
            // A non-grid layout manager gives event and hint rows zero offsets.
            val parentLayoutManager = parent.layoutManager as? GridLayoutManager ?: run {
                //若当前布局管理器并非GridLayoutManager，则不设置间距
                outRect.set(0, 0, 0, 0)
                return
            }
            //获取到GridLayoutManager，获取列数
            val spanCount = parentLayoutManager.spanCount
            //若列数小于等于0，不设置间距
            if (spanCount <= 0) {
                outRect.set(0, 0, 0, 0)
                return
            }
            //查找到当前项符合的Title项
            val eventTitlePosition = findLastEventTitlePosition(position)
            //获取到指定Title之后的由EventInfo项组成的集合
            val groupAllEventInfoList = getGroupAllEventInfo(eventTitlePosition + 1)
            val itemCount = groupAllEventInfoList.size
            val itemIndexOfGroup = groupAllEventInfoList.indexOf(position)
            //若查询不到当前项的下标，不设置间距
            if (itemIndexOfGroup == -1) {
                outRect.set(0, 0, 0, 0)
                return
            }
            //根据下标和列数计算当前item所在的列位置
            val column = itemIndexOfGroup % spanCount
            //计算当前事件项是否是最后一行Item，若是，则使用最后一行的底部间距
            val totalRowCount = ceil(itemCount / spanCount.toDouble()).toInt()
            // Example: with spanCount 3 and a group of 7, totalRowCount is ceil(7/3)=3. Index 6
            // gives ceil(7/3)=3 and is the last row, while index 4 is column 1 with ceil(5/3)=2
            // and is not.
            val isLastRow = ceil((itemIndexOfGroup + 1) / spanCount.toDouble()).toInt() == totalRowCount
            //按列位置设置左右边距，相邻两项之间的边距之和为 itemHorizontalSpacing
            when {
                //若是最左侧，则只设置右边距
                column == 0 -> {
                    // When spanCount is 1, every item lands here, because column 0 is tested
                    // before spanCount - 1, so it gets only a right offset.
                    outRect.left = 0
                    outRect.right = halfHorizontalSpacing
                }
                column == spanCount - 1 -> {
                    // Outer cells give up their outside half, so the grid's outer edges stay flush
                    // with the RecyclerView's content area.
                    outRect.left = halfHorizontalSpacing
                    outRect.right = 0
                }
                else -> {
                    outRect.right = halfHorizontalSpacing
                    outRect.left = halfHorizontalSpacing
                }
            }
            //此处设置垂直方向的边距
            outRect.top = 0
            if (isLastRow) {
                // The last row of a group uses the 8f value instead of 12f, shrinking the gap
                // before whatever follows the group.
                outRect.bottom = lastRowItemBottomSpacing
            } else {
                outRect.bottom = itemBottomSpacing
            }
        } else {
            //若非Event区类型，则恢复边距为0
            outRect.set(0, 0, 0, 0)
        }
    }
}
