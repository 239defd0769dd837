/*
 * Gives every RecyclerView item the same offset, in pixels, on its left and right sides and none
 * above or below. Side-by-side items end up twice the spacing apart: spacing 8 leaves 16 pixels
 * between two cells and 8 at each outer edge.
 */
package com.landalia.impl_cloud_quatemex.event

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 宫格间距装饰器
 * 当前规则：仅左右间距，上下间距不设置，交给父布局控制
 */
class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = spacing
        outRect.right = spacing
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }
}
