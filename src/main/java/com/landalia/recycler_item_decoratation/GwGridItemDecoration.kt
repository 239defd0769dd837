/*
 * Splits one spacing value across grid columns so that every column gets the same total side inset
 * and neighbouring items end up one spacing apart. With includeEdge the outer sides and each
 * item's bottom also get spacing; without it, only rows after the first get a top gap.
 */
package com.landalia.recycler_item_decoratation

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GwGridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. Each column therefore gives up 40, and neighbours share 10+20=30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = 0
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
