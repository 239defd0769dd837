/*
 * Holds the top advertisement row, exposing a banner container and a close icon for the ad loader
 * to fill.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.protocol.DevListCallback
import logging.Logger2
import ui.model.DevListEntity

class TopAdRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {

    private var mClickListener: DevListCallback? = null
    private var mDevListEntity: DevListEntity? = null

    val mBannerContainer: FrameLayout = findViewById(R.id.banner_container)
    val mIvClose: ImageView = findViewById(R.id.iv_close)

    override fun onResetUI() {
    }

    override fun onViewBind(
        mDevListEntity: DevListEntity?,
        mClickListener: DevListCallback?,
        position: Int,
    ) {
        Logger2.info(TAG, "onViewBind(..), position = $position")
        // The entity and callback are kept on the holder, so they reflect the most recent bind.
        this.mDevListEntity = mDevListEntity
        this.mClickListener = mClickListener
        // Passes this holder to the callback, which is expected to place the ad into
        // mBannerContainer; nothing loads if the callback is null.
        mClickListener?.loadTopBannerAd(this)
    }

    companion object {
        const val TAG = "TopAdRCViewHolder"
    }
}
