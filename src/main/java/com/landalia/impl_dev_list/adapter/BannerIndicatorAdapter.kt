/*
 * Draws the banner page indicator as a diffing list adapter with one item per IndicatorBean.
 */
package com.landalia.impl_dev_list.adapter

import android.view.View
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.databinding.ItemPrinodexHomeBannerRvNormalBinding
import ui.model.IndicatorBean

class BannerIndicatorAdapter : AbsDiffBDAdapter<ItemPrinodexHomeBannerRvNormalBinding, IndicatorBean>() {

    private val layoutId: Int = R.layout.item_prinodex_home_banner_rv_normal

    override fun getLayoutId(): Int = layoutId

    override fun onBindViewHolder(
        binding: ItemPrinodexHomeBannerRvNormalBinding,
        position: Int
    ) {
        val bean = getItemData(position)
        // Exactly one of the two views is visible per item: vSelected for the selected bean,
        // vNormal for every other.
        binding.vNormal.visibility = if (bean.selected) View.GONE else View.VISIBLE
        binding.vSelected.visibility = if (bean.selected) View.VISIBLE else View.GONE
    }
}
