/*
 * Adds a right gap of rightMargin pixels after every menu item except the last, so the spacing
 * falls only between items. With no adapter attached, no offset is set.
 */
package com.landalia.impl_cloud_quatemex.event

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlayBarMenuItemDecoration(private val rightMargin: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.adapter?.let {
            if (parent.getChildAdapterPosition(view) < it.itemCount - 1) {
                outRect.right = rightMargin
            }
        }

    }
}
