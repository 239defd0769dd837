/*
 * Binds function bar cells of two kinds from FunctionItem data: function buttons (type 0) and edit
 * buttons (type 1). Each cell's width follows the list size. A function cell also takes its icon,
 * name, enabled look and center text, plus a top-right badge that is either a remote picture sized
 * by CornerLoadListener or a text label.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.prinodex.library.adapter.base.BaseMultiItemQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import com.prinodex.library.adapter.base.entity.MultiItemEntity
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.FunctionItem
import display.DimenUtil
import app.AppContext

class MonitorFunctionAdapter(data: MutableList<FunctionItem>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.item_function)
        addItemType(1, R.layout.item_edit)
    }

    private fun loadServerCorner(url: String, ivVasCorner: AppCompatImageView) {
        Glide.with(AppContext.context)
            .i()
            .load(url)
            .k()
            .l0(CornerLoadListener(ivVasCorner))
            .into(ivVasCorner)

    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        // Any entity that is not a FunctionItem throws ClassCastException here.
        val item = entity as FunctionItem?
        val layoutParams = helper.itemView.layoutParams
        // With more than four items, 4.5 cells fit across the screen width; otherwise exactly four
        // do. On a 1080-pixel screen that is 240 versus 270 pixels.
        val itemWidth: Int = if (data.size > 4) {
            (DimenUtil.getScreenWidth() / 4.5f).toInt()
        } else {
            DimenUtil.getScreenWidth() / 4
        }
        layoutParams.width = itemWidth
        // The width is set before this check, so a null entry still takes its slot width.
        if (item == null) return


        when (item.itemType) {
            0 -> {
                val ivImage = helper.getView<ImageView>(R.id.iv_image)
                helper.setText(R.id.tv_name, item.text)
                item.imageResId?.let {
                    helper.setImageResource(R.id.iv_image, it)
                }
                ivImage.isSelected = item.select
                helper.setGone(R.id.view_big_bg, item.showBigBg)
                ivImage.alpha = if (item.enable) {
                    1f
                } else {
                    0.3f
                }
                helper.setAlpha(R.id.tv_name, if (item.enable) {
                    1f
                } else {
                    0.3f
                })
                helper.itemView.isEnabled = item.enable
                helper.setText(R.id.tv_center, item.centerTxt)
                // 设置右上角标记
                if (!TextUtils.isEmpty(item.cornerUrl)) {
                    helper.setGone(R.id.tv_vas_message, false)
                    helper.setGone(R.id.iv_vas_corner, true)
                    loadServerCorner(item.cornerUrl!!, helper.getView(R.id.iv_vas_corner))
                } else if (!TextUtils.isEmpty(item.vasOrFlowType)) {
                    helper.setGone(R.id.tv_vas_message, true)
                    helper.setGone(R.id.iv_vas_corner, false)
                    helper.setText(R.id.tv_vas_message, item.vasOrFlowType)
                } else {
                    helper.setGone(R.id.tv_vas_message, false)
                    helper.setGone(R.id.iv_vas_corner, false)
                }
                // This runs for every branch. The text badge is capped at half the cell (120 of
                // 240 pixels) and is selected whenever vasOrFlowType is set, even if the image
                // badge won.
                helper.getView<AppCompatTextView>(R.id.tv_vas_message).apply {
                    maxWidth = itemWidth / 2
                    isSelected = !TextUtils.isEmpty(item.vasOrFlowType)
                }
                // A null functionType compares as false, so cl_see_monitor and iv_image always get
                // opposite flags, and 13 switches to cl_see_monitor.
                helper.setGone(
                    R.id.cl_see_monitor,
                    item.functionType?.equals(13) == true
                )
                helper.setGone(
                    R.id.iv_image,
                    !(item.functionType?.equals(13) == true)
                )
            }
            // With no imageResId, the edit icon is left as it was.
            1 -> item.imageResId?.let {
                helper.setImageResource(R.id.iv_edit, it)
            }
            else -> {}
        }

    }


}
