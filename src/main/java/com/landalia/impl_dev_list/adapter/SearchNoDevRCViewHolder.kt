/*
 * Holds the row shown when a search finds no device; binding and reset do nothing, so its layout
 * stays static.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import com.landalia.impl_dev_list.protocol.DevListCallback
import ui.model.DevListEntity

class SearchNoDevRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {
    override fun onViewBind(
        mDevListEntity: DevListEntity?,
        mClickListener: DevListCallback?,
        position: Int
    ) {}

    override fun onResetUI() {}
}
