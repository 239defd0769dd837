/*
 * Binds call-setting rows for a diff-based list and reports each tap to onItemClickListener
 * together with the state the user asked for. A row with a right image is clickable as a whole and
 * has no switch. A row without one shows a switch that cannot toggle itself, so its shown state
 * changes only when new data is bound.
 */
package com.landalia.device_setting.tdevice.call_setting

import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ItemCallSettingBinding

class CallSettingAdapter constructor(
    @LayoutRes private val layoutId: Int = R.layout.item_call_setting
) : AbsDiffBDAdapter<ItemCallSettingBinding, CallSettingItem>() {

    fun getItem(position: Int): CallSettingItem {
        return getItemData(position)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Two items count as the same row when they are the same subclass, whatever their field
     * values.
     */
    override fun areIdSame(oldData: CallSettingItem, newData: CallSettingItem): Boolean {
        // 每种设置项只有一个，类型相同即视为同一项
        return oldData::class.java == newData::class.java
    }

    override fun onBindViewHolder(binding: ItemCallSettingBinding, position: Int) {
        val item = getItemData(position)
        binding.run {
            tvName.text = item.itemName
            ivLeftImg.isGone = item.leftImgRes == ImageView.NO_ID
            ivLeftImg.setImageResource(item.leftImgRes)
            ivRightImg.isGone = item.rightImgRes == ImageView.NO_ID
            ivRightImg.setImageResource(item.rightImgRes)
            ivRightImg.isSelected = item.switchState
            // The switch shows only when there is no right image, so each row offers exactly one
            // control.
            svBtn.isGone = item.rightImgRes != ImageView.NO_ID
            svBtn.setOpened(item.switchState)
            svBtn.setCanChange(false)
            if (item.rightImgRes != ImageView.NO_ID) {
                root.isClickable = true
                // Views are reused, so a switch listener left from an earlier binding is dropped
                // here.
                svBtn.setOnClickListener(null)
                root.setOnClickListener {
                    onItemClickListener?.invoke(item, !item.switchState)
                }
            } else {
                root.isClickable = false
                svBtn.setOnClickListener {
                    // The request is the opposite of what the switch shows: a switch that shows
                    // open sends false.
                    val state = !svBtn.isOpened()
                    onItemClickListener?.invoke(item, state)
                }
            }
        }
    }

    var onItemClickListener: ((CallSettingItem, switchState: Boolean) -> Unit)? = null
}
