/*
 * Binds play-bar menu items into a RecyclerView list, drawing each icon from an animation asset or
 * a drawable resource and showing its selected and enabled flags. Diffing compares only those two
 * flags. When one of them changes, onCreatePayload puts a key naming it into a Bundle, and
 * onPayload then refreshes just the matching view states instead of rebinding the whole item.
 */
package com.landalia.impl_cloud_quatemex.event

import android.os.Bundle
import androidx.core.os.bundleOf
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.ItemPlaybarMenuBinding
import com.landalia.impl_cloud_quatemex.entities.ImageSource
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu

class PlayBarMenuAdapter(private val layoutId: Int = R.layout.item_playbar_menu) :
    AbsDiffBDAdapter<ItemPlaybarMenuBinding, PlayBarMenu>() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun areAllSame(
        oldBean: PlayBarMenu, oldPosition: Int, oldList: List<PlayBarMenu>,
        newBean: PlayBarMenu, newPosition: Int, newList: List<PlayBarMenu>
    ): Boolean {
        // Only selected and enabled are compared, so other fields such as the image source do not
        // count as a content change here.
        return oldBean.selected == newBean.selected && oldBean.enabled == newBean.enabled
    }

    override fun onBindViewHolder(
        binding: ItemPlaybarMenuBinding,
        position: Int
    ) {
        super.onBindViewHolder(binding, position)
        val itemData = getItemData(position)
        // DrawableImgUrl items leave ivMenu untouched, so a recycled view keeps whatever image it
        // last showed.
        when (val imageRes = itemData.imageRes) {
            is ImageSource.Animate -> {
                binding.ivMenu.apply {
                    setAnimation(imageRes.assetName)
                    progress = imageRes.progress
                }
            }

            is ImageSource.DrawableImgUrl -> {
                // 此类型暂不加载图片
            }

            is ImageSource.DrawableRes -> {
                binding.ivMenu.setImageResource(imageRes.res)
            }
        }
        binding.ivMenu.setSelected(itemData.selected)
        binding.ivMenu.isEnabled = itemData.enabled
        binding.root.isEnabled = itemData.enabled
    }

    override fun onCreatePayload(
        oldBean: PlayBarMenu,
        newBean: PlayBarMenu,
        oldPosition: Int,
        newPosition: Int
    ): Bundle? {
        // Selected is checked first, so if both flags differ, the Bundle carries only the SELECTED
        // key.
        return if (oldBean.selected != newBean.selected) {
            // 自定义 payload key 使用枚举名
            return bundleOf(UpdateMenuPayload.SELECTED.name to newBean.selected)
        } else if (oldBean.enabled != newBean.enabled) {
            // onPayload checks only whether the key is present and reads the new value from the
            // bean, so null is stored as the value.
            bundleOf(UpdateMenuPayload.ENABLED.name to null)
        } else {
            super.onCreatePayload(oldBean, newBean, oldPosition, newPosition)
        }
    }

    // 重写此方法，可以针对自定义 payload 做一些具体逻辑，比如只更新一个 View
    override fun onPayload(
        binding: ItemPlaybarMenuBinding, position: Int, bean: PlayBarMenu, payloads: Bundle
    ) {
        if (payloads.containsKey(UpdateMenuPayload.SELECTED.name)) {
            binding.ivMenu.setSelected(bean.selected)
        }
        if (payloads.containsKey(UpdateMenuPayload.ENABLED.name)) {
            binding.ivMenu.isEnabled = bean.enabled
            binding.root.isEnabled = bean.enabled
        }
    }

    enum class UpdateMenuPayload {
        SELECTED, ENABLED
    }
}
