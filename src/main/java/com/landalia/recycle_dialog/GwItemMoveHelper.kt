/*
 * Adapts ItemTouchHelper to RecyclerView dragging and swiping by supplying fixed movement flags
 * and forwarding gesture events to an optional ItemTouchCallback. Null drag or swipe flags become
 * 0 in getMovementFlags. Null swipe flags also disable swiping, and null drag flags make onMove
 * report that nothing moved. A listener sees onItemSelect when a gesture starts, then onMove or
 * onSwipe, and finally onItemClear.
 */
package com.landalia.recycle_dialog

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import logging.Logger2

class GwItemMoveHelper(
    private val mDragFlags: Int?,
    private val mSwipeFlags: Int?,
    private val mItemTouchCallback: ItemTouchCallback?,
) :
    ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "GwItemMoveHelper"
    }

    interface ItemTouchCallback {
        fun onSwipe(viewHolder: ViewHolder, direction: Int)
        fun onMove(viewHolder: ViewHolder, target: ViewHolder)
        fun onItemSelect(viewHolder: ViewHolder)
        fun onItemClear(viewHolder: ViewHolder)
    }

    init {
        Logger2.info(TAG, "GwItemMoveHelper init:${mDragFlags}")
    }

    /**
     * For example, drag flags UP or DOWN with null swipe flags pack into drag bits with zero swipe
     * bits, so items can be dragged vertically but not swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        val dragFlags = mDragFlags ?: 0
        val swipeFlags = mSwipeFlags ?: 0
        Logger2.info(TAG, "getMovementFlags dragFlags:$dragFlags,swipeFlags:$swipeFlags")
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    //支持拖拽
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    //item是否可滑浆
    override fun isItemViewSwipeEnabled(): Boolean {
        return mSwipeFlags != null
    }

    //当用户拖拽一个条目的时候被调用
    override fun onMove(
        recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder,
    ): Boolean {
        val parent = recyclerView.parent
        // Stops the RecyclerView's parent from intercepting touch events while an item is being
        // dragged.
        parent.requestDisallowInterceptTouchEvent(true)
        mItemTouchCallback?.onMove(viewHolder, target)
        // The callback has already been told about the move. This return value only tells
        // ItemTouchHelper whether the item counts as moved.
        return mDragFlags != null
    }

    //当用户滑动一个条目并使其超出了RecyclerView的范围的时候被调用
    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        mItemTouchCallback?.onSwipe(viewHolder, direction)
    }

    //当拖拽选中状态改变的时候被调用
    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // When a gesture ends, the state is IDLE, which is handled by clearView, so only drag or
        // swipe starts reach onItemSelect.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            //开始拖动item
            mItemTouchCallback?.onItemSelect(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    //当用户与条目交互结束并且该条目回到原始状态的时候被调用
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        mItemTouchCallback?.onItemClear(viewHolder)
        super.clearView(recyclerView, viewHolder)
    }
}
