/*
 * Sets per-item offsets so that a RecyclerView grid gets even spacing between columns and between
 * rows. It works from the item's adapter position and the span count of its GridLayoutManager.
 * With mIncludeEdge set, the outer edges also get a full gap; otherwise only the gaps between
 * items do. Each gap is shared between the two items beside it. For example, with 3 spans and
 * column spacing 30, the left/right offsets are 30/10, 20/20 and 10/30. That leaves 30 between
 * neighbours and 30 at each side.
 */
package com.landalia.widget_common.gridutil

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DynamicSpacingItemDecoration(
    private val mRowSpacing: Int,
    private val mColumnSpacing: Int,
    private val mIncludeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Returns -1 when the layout manager is not a GridLayoutManager.
     */
    private fun getSpanCount(view: RecyclerView): Int {
        val spanCount: Int
        val layoutManager = view.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else {
            spanCount = -1
        }
        return spanCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = getSpanCount(parent)
        // Rounds the row count up: 7 items in 3 spans gives 3 rows.
        val totalRow =
            parent.adapter!!.itemCount / spanCount + (if (parent.adapter!!.itemCount % spanCount == 0) 0 else 1)
        val column = position % spanCount
        val row = position / spanCount
        // This is the part of the row gap that sits below the item, so it shrinks to 0 on the last
        // row. With spacing 30 and 3 rows it gives 20, 10 and 0.
        var offset = mRowSpacing * (totalRow - row - 1) / totalRow
        if (mIncludeEdge) {
            outRect.left = mColumnSpacing - column * mColumnSpacing / spanCount
            outRect.right = (column + 1) * mColumnSpacing / spanCount
            outRect.top = mRowSpacing - row * mRowSpacing / totalRow
            outRect.bottom = mRowSpacing - offset
        } else {
            outRect.left = column * mColumnSpacing / spanCount
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / spanCount
            outRect.top = row * mRowSpacing / totalRow
            outRect.bottom = offset
        }
    }
}
