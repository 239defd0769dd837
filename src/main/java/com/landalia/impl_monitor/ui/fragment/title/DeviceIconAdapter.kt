/*
 * Shows device feature icons as checkable tiles, sorting every incoming list with
 * DeviceIconComparator before it reaches the base adapter's diffing update.
 */
package com.landalia.impl_monitor.ui.fragment.title

import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ItemDialogChoseDeviceIconListBinding

internal class DeviceIconAdapter(
    private val layoutId: Int = R.layout.item_dialog_chose_device_icon_list,
) : AbsDiffBDAdapter<ItemDialogChoseDeviceIconListBinding, DeviceIconBean>() {
    override fun getLayoutId() = layoutId

    /**
     * Synchronized so concurrent updates sort and submit one at a time; caller order is ignored,
     * e.g. an inactive Vas then an active Ai_Talk is shown as Ai_Talk first.
     */
    @Synchronized
	override fun updateData(
        newData: List<DeviceIconBean>,
        animate: Boolean,
	) {
        val sorted = newData.sortedWith(DeviceIconComparator())
        super.updateData(sorted, animate)
    }

    override fun onBindViewHolder(binding: ItemDialogChoseDeviceIconListBinding, position: Int) {
        val data = getItemData(position)
        binding.vbIcon.setBackgroundResource(data.iconRes)
        binding.vbIcon.isChecked = data.isAlreadyActivated
    }

}
