/*
 * Adds the same bottom offset, in pixels, below every item of a RecyclerView and none on other
 * sides; bottomMargin 12 leaves 12 pixels beneath each item.
 */
package com.landalia.impl_cloud_quatemex.event

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FunctionMenuItemDecoration(private val bottomMargin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomMargin
    }
}
