/*
 * Base device-list view holder whose subclasses fill a row in onViewBind and clear it in
 * onResetUI, with the constants naming the row view types.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landalia.impl_dev_list.protocol.DevListCallback
import ui.model.DevListEntity

abstract class ADevListRCViewHolder(val mContentView: View) :
    RecyclerView.ViewHolder(mContentView) {

    companion object {
        const val VIEW_TYPE_NO_DEV = 0
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_AD = 2
        const val VIEW_TYPE_SEARCH_NO_DEV = 3
    }

    abstract fun onViewBind(
        devListEntity: DevListEntity?,
        listener: DevListCallback?,
        position: Int
    )

    abstract fun onResetUI()

    /**
     * The cast to T is unchecked, so asking for the wrong view class fails only where the result
     * is used.
     */
    fun <T : View?> findViewById(id: Int): T {
        return mContentView.findViewById<T>(id) as T
    }
}
