/*
 * Device-list row for an advertisement, where binding stores the entity and callback and hands
 * banner loading to the callback, while the footer is shown or hidden by device count.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.landalia.impl_dev_list.protocol.DevListCallback
import com.landalia.impl_dev_list.R
import logging.Logger2
import ui.model.DevListEntity

class AdRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {

    companion object {
        const val TAG = "AdRCViewHolder"
    }

    private var mDevListEntity: DevListEntity? = null

    private var mClickListener: DevListCallback? = null

    /**
     * Looked up once at construction, so the inflated layout must contain both ids.
     */
    val mBannerContainer = findViewById<FrameLayout>(R.id.fl_banner_container)
    val mLlFooter = findViewById<LinearLayout>(R.id.ll_footer)

    override fun onViewBind(
        devListEntity: DevListEntity?,
        listener: DevListCallback?,
        position: Int
    ) {
        Logger2.info(
            TAG,
            "onViewBind(..), position = $position, devListEntity = $devListEntity, listener = $listener"
        )
        mDevListEntity = devListEntity
        mClickListener = listener
        // The holder itself is passed, giving the callback access to mBannerContainer and
        // mLlFooter; with a null listener no banner is requested.
        listener?.loadBannerAd(this)
    }

    fun refreshFooterViewState(devCount: Int) {
        Logger2.debug(TAG, "refreshFooterViewState devCount:$devCount")
        // Example: devCount 1 hides the footer, while devCount 2 or more shows it.
        if (devCount >= 2) {
            mLlFooter.visibility = View.VISIBLE
        } else {
            mLlFooter.visibility = View.GONE
        }
    }

    override fun onResetUI() {
    }
}
