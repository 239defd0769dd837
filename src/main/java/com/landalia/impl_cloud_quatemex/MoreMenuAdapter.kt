/*
 * Binds each menu item's icon and label into a data-bound list row.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.ItemQuateMexMoreBinding

import app.cloud2.MoreMenuItem

class MoreMenuAdapter: AbsDiffBDAdapter<ItemQuateMexMoreBinding, MoreMenuItem>() {

    /**
     * The layout returned here must inflate to ItemQuateMexMoreBinding, since onBindViewHolder
     * receives that binding type.
     */
    override fun getLayoutId(): Int = R.layout.item_smart_guard_more

    override fun onBindViewHolder(binding: ItemQuateMexMoreBinding, position: Int) {
        val item = getItemData(position)
        binding.ivIcon.setImageResource(item.iconRes)
        binding.tvMoreMenu.setText(item.label)
    }
}
