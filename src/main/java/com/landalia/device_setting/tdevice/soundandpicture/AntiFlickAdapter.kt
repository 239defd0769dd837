/*
 * Adapter that renders each AntiFlickEntity as a 56dp row showing its name and its checked state.
 * Several optional views of the shared row layout are shown or hidden, and the start margin of the
 * right container is cleared.
 */
package com.landalia.device_setting.tdevice.soundandpicture

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.app.AppBuildInfo
import com.prinodex.impl_main.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.utils.DensityUtils

class AntiFlickAdapter(private val conditionItems: List<AntiFlickEntity>) : BaseQuickAdapter<AntiFlickEntity, BaseViewHolder>(R.layout.d2, conditionItems) {
    override fun convert(helper: BaseViewHolder, item: AntiFlickEntity?) {
        val topContainer = helper.getView<LinearLayoutCompat>(R.id.Yb)
        topContainer.layoutParams.apply {
            height = DensityUtils.dp2px(AppBuildInfo.application, 56f)
        }.let {
            topContainer.layoutParams = it
        }
        helper.setText(R.id.Hq, item?.name)
        helper.setGone(R.id.Gq, false)
        // A null item, or one whose flag is false, renders unchecked.
        helper.setChecked(R.id.C0, item?.checked ?: false)
        helper.setGone(R.id.Sc, false)
        // The flag is true for every row but the last. For example, with three items only position
        // 2 gets false.
        helper.setGone(R.id.hv, helper.layoutPosition != itemCount - 1)
        helper.setGone(R.id.a9, false)
        val rightContainer = helper.getView<LinearLayoutCompat>(R.id.Db)
        (rightContainer.layoutParams as ViewGroup.MarginLayoutParams).run {
            marginStart = 0
        }

    }

}
