/*
 * Lists a device's feature rights in a dialog, one row per item with icon, activated state and
 * title, and a divider under every row except the last.
 */
package com.landalia.impl_monitor.ui.fragment.title

import androidx.core.view.isVisible
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ItemDialogDeviceRightFromTitleBinding

internal class DeviceRightsAdapter : AbsDiffBDAdapter<ItemDialogDeviceRightFromTitleBinding, DeviceIconBean>() {

    override fun getLayoutId() = R.layout.item_dialog_device_right_from_title

    /**
     * Content counts as unchanged only at the same index with matching type, activation, atLeast
     * and last-row status; the last-row check makes a row rebind when it gains or loses the final
     * position, so its divider is shown or hidden.
     */
    override fun areAllSame(
        old: DeviceIconBean, oldIndex: Int, oldList: List<DeviceIconBean>,
        new: DeviceIconBean, newIndex: Int, newList: List<DeviceIconBean>
    ): Boolean {
        if(oldIndex != newIndex)
            return false
        val isOldLast = oldList.lastIndex == oldIndex
        val isLast = newList.lastIndex == newIndex
        return old.type == new.type && old.isAlreadyActivated == new.isAlreadyActivated  && old.atLeast == new.atLeast && isOldLast == isLast
    }

    /**
     * Items keep their identity across updates when their type matches, even if other fields
     * change.
     */
    override fun areIdSame(old: DeviceIconBean, new: DeviceIconBean): Boolean {
        return old.type == new.type
    }

    override fun onBindViewHolder(binding: ItemDialogDeviceRightFromTitleBinding, position: Int) {
        val data = getItemData(position)
        val context = binding.root.context
        val isLast = itemCount - 1 == position
        binding.vLine.isVisible = !isLast
        binding.cbRightIcon.setBackgroundResource(data.iconRes)
        binding.cbRightIcon.isChecked = data.isAlreadyActivated
        binding.tvRightName.setText(data.titleRes)
    }

}
