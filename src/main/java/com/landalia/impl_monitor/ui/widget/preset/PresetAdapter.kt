/*
 * Binds preset entries into list cells, each showing a name and a snapshot image loaded with
 * Glide. convert runs once per cell. After setHorizontalUI has been called, it first narrows the
 * cell and flattens its background area. It then shows or hides a marker from the item's selected
 * flag, and finally fills in the text and image, using a fixed label and drawable for special
 * items.
 */
package com.landalia.impl_monitor.ui.widget.preset

import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import com.bumptech.glide.Glide
import com.landalia.impl_monitor.R
import com.landalia.widget_common.round_image_view.GwRoundImageView
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.utils.DensityUtils
import logging.Logger2
import preset.PresetItem

class PresetAdapter(data: List<PresetItem>) : BaseQuickAdapter<PresetItem, BaseViewHolder>(
    R.layout.layout7f0c030b, data
) {
    private var horizontalUI = false
    /**
     * There is no way back to the default layout; the full refresh makes cells that are already
     * bound pick up the new sizes.
     */
    fun setHorizontalUI() {
        horizontalUI = true
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: PresetItem?) {
        Logger2.info(TAG, "item:$item")
        if (horizontalUI) {
            val sizeBgView = helper.getView<ConstraintLayout>(R.id.id7f0902c4)
            val helperLp = helper.itemView.layoutParams.apply {
                // Width is a fraction of the screen width; for a 1080 px screen, 1080 / 3.5 =
                // 308.57, which truncates to 308 px.
                width = (DensityUtils.getScreenWidth(mContext) / 3.5).toInt()
            }
            helper.itemView.layoutParams = helperLp
            val layoutParams = sizeBgView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            layoutParams.height = DensityUtils.dp2px(mContext, 50)
            sizeBgView.layoutParams = layoutParams
        }
        val image = helper.getView<GwRoundImageView>(R.id.id7f090822)
        // A null item counts as not selected.
        helper.setGone(R.id.id7f09085f, item?.selected ?: false)
        if (item != null) {
            if (item.special) {
                helper.setText(R.id.id7f0912e7, com.landalia.res_shared.R.string.y4)
                Glide.with(AppBuildInfo.application)
                    .load(R.drawable.c)
                    .placeholder(R.drawable.c)
                    .error(R.drawable.c)
                    .into(image)
            } else {
                helper.setText(R.id.id7f0912e7, item.name)
                Glide.with(AppBuildInfo.application)
                    .load(item.snapPath)
                    .placeholder(com.landalia.res_shared.R.drawable.m0)
                    .error(com.landalia.res_shared.R.drawable.m0)
                    .into(image)
            }
        }
    }

    companion object {
        private const val TAG = "PresetAdapter"
    }
}
