/*
 * Builds one child view per adapter item inside a LinearLayoutCompat, without recycling.
 * setFunctionViewAdapter stores an ItemAdapter, registers this layout as its ItemChangeListener
 * and builds all children. After that, the adapter's refreshAll rebuilds everything, while
 * refreshItem rebinds one child in place using the holder kept in that child's tag. A touch
 * listener on each child times each press and passes taps and raw touch events to the adapter's
 * listeners.
 */
package com.fenrano.widget_dynamic_linearlayout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import viewholder.BaseViewHolder2
import viewholder.ItemChangeListener
import logging.Logger2

class DynamicLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), ItemChangeListener {
    // 当前使用的条目适配器
    private var itemAdapter: ItemAdapter<*, *>? = null

    // 动态添加所有 View
    private fun addAllView() {
        itemAdapter?.let {
            // Every rebuild discards all existing children and their holders, so adding always
            // starts from an empty layout.
            removeAllViews()
            val items = it.items
            Logger2.info(TAG, "addAllView, size:${items.size}")
            items.forEachIndexed { index, o ->
                if (o == null) {
                    Logger2.error(TAG, "item is null, position:$index")
                    return@forEachIndexed
                }
                addItem(index, o)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addItem(position: Int, data: Any) {
        // Any failure for one item is logged and that item is skipped, so the items after it are
        // still added. This covers the throw below for a null holder; null items are skipped by
        // the caller.
        try {
            itemAdapter?.let {
                val viewHolder = it.createViewHolder(this@DynamicLinearLayout, position)
                Logger2.info(TAG, "createViewHolder, position:$position")
                // A null holder falls to the throw below. Otherwise the holder is bound, tagged
                // and inserted at min(position, childCount), so a skipped earlier item shifts
                // later children down: with item 1 null, item 2 goes to index 1, and child indexes
                // no longer match item positions.
                viewHolder?.let { holder ->
                    // 绑定数据到视图
                    it.bindViewHolder(holder, position)

                    // 设置 ViewHolder 到 TAG
                    holder.itemView.tag = holder
                    // The keyed tag keeps the raw item, while the plain tag above holds the holder
                    // that notifyItem reads back to rebind.
                    holder.itemView.setTag(R.id.dynamicLinearLayout, data)

                    // 添加到布局
                    addView(holder.itemView, minOf(position, childCount))

                    // Each item view's listener captures its own startTime, which links the DOWN
                    // and UP events of that view.
                    var startTime = 0L
                    // 触摸事件处理
                    holder.itemView.setOnTouchListener { v, event ->
                        val pos = this@DynamicLinearLayout.indexOfChild(v)

                        // The position is the child's current index, not the position it was bound
                        // with. Events on an index beyond the item list are ignored but still
                        // consumed.
                        if (pos in 0..<it.items.size) {
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    // 记录触摸开始时间
                                    startTime = System.currentTimeMillis()
                                }

                                MotionEvent.ACTION_UP -> {
                                    val duration = System.currentTimeMillis() - startTime

                                    // 区分点击、长按和其他触摸操作
                                    when {
                                        // TIME_ONE_SECOND_MILLIS is an Int, so halving gives 500
                                        // ms: a release after 300 ms is a click, and one after 800
                                        // ms never reaches the click listener.
                                        duration <= TIME_ONE_SECOND_MILLIS / 2 -> {
                                            // 快速点击
                                            it.clickListener?.onItemClick(pos, v, it)
                                        }

                                        duration > TIME_ONE_SECOND_MILLIS / 2 && duration <= TIME_ONE_SECOND_MILLIS * 2 -> {
                                            // 长按
                                            it.longPressMarker?.let { }
                                        }
                                    }
                                }
                            }

                            // 统一的触摸事件处理
                            it.touchListener?.onItemTouch(v, event, pos, it)
                        }
                        // 返回 true 以消费事件
                        true
                    }
                }
                    ?: throw NullPointerException("ViewHolder creation failed for position: $position")
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error creating or binding ViewHolder ${e.message}")
        }
    }

    private fun notifyItem(position: Int) {
        // The lookup is by child index, which equals the item position only while no item was
        // skipped during the build. A missing child is logged and ignored.
        val view = this.getChildAt(position) ?: run {
            Logger2.error(TAG, "view is null, position:$position")
            return
        }

        Logger2.info(TAG, "notifyItem, position:$position")
        // Rebinds the existing holder in place without creating a view. Children whose tag is not
        // a BaseViewHolder2 are left unchanged.
        itemAdapter?.let { adapter ->
            view.tag?.takeIf { it is BaseViewHolder2 }?.let { holder ->
                adapter.bindViewHolder(holder as BaseViewHolder2, position)
            }
        }
    }

    override fun notifyItemChanged(position: Int) {
        notifyItem(position)
    }

    fun removeItem(position: Int) {
        // Only the child view is removed; the adapter's item list is not changed here.
        val view = this.getChildAt(position) ?: run {
            Logger2.error(TAG, "view is null, position:$position")
            return
        }
        removeView(view)
        requestLayout()
    }

    fun setFunctionViewAdapter(adapter: ItemAdapter<*, *>) {
        itemAdapter = adapter
        // Registration comes before the first build, so the adapter's refresh calls already reach
        // this layout.
        adapter.setLayoutListener(this)
        addAllView()
    }

    override fun notifyItem() {
        addAllView()
    }

    abstract class ItemAdapter<T, V : BaseViewHolder2> {
        /**
         * The target of refreshAll and refreshItem; while it is null, both calls do nothing.
         */
        private var layout: ItemChangeListener? = null

        // 点击监听器，带 View 参数
        interface OnItemClickListener {
            fun onItemClick(position: Int, view: View, adapter: ItemAdapter<*, *>)
        }

        // 触摸事件监听器
        interface OnItemTouchListener {
            fun onItemTouch(
                view: View,
                event: MotionEvent,
                position: Int,
                adapter: ItemAdapter<*, *>
            )
        }

        // 长按标记接口
        interface LongPressMarker

        /**
         * Both listeners can only be set through the setters below and stay null until then, in
         * which case taps and touches are not forwarded.
         */
        var clickListener: OnItemClickListener? = null
            private set

        // 触摸监听器
        var touchListener: OnItemTouchListener? = null
            private set

        // 长按标记，始终为空
        val longPressMarker: LongPressMarker?
            get() = null

        // 抽象方法：获取列表项
        abstract val items: List<T>

        // 抽象方法：创建 ViewHolder
        abstract fun createViewHolder(parent: DynamicLinearLayout, position: Int): V?

        // 抽象方法：绑定数据到 ViewHolder
        abstract fun bindViewHolder(holder: BaseViewHolder2, position: Int)

        // 刷新全部条目
        fun refreshAll() {
            layout?.notifyItem()
        }

        // 刷新单个条目
        fun refreshItem(position: Int) {
            layout?.notifyItemChanged(position)
        }

        fun setOnItemClickListener(clickListener: OnItemClickListener) {
            this.clickListener = clickListener
        }

        fun setLayoutListener(listener: ItemChangeListener) {
            layout = listener
        }

        fun setOnItemTouchListener(touchListener: OnItemTouchListener) {
            this.touchListener = touchListener
        }
    }

    companion object {
        private const val TAG = "DynamicLinearLayout"
        private const val TIME_ONE_SECOND_MILLIS = 1000
    }
}
