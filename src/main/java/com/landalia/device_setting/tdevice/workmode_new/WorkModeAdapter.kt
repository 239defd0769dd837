/*
 * Renders a list of work-mode options as data-bound rows and forwards taps to callbacks set by the
 * caller. onBindViewHolder stores each row's position in the root view's tag, and the root click
 * listener, set once in onCreateViewHolder, reads that tag to look up the current item. Each bind
 * first hides the optional PIR and record-interval panels, then shows at most one of them, for a
 * checked SaveMode or SentryMode row. The three setters replace no-op default callbacks, so taps
 * before they are set do nothing.
 */
package com.landalia.device_setting.tdevice.workmode_new

import androidx.core.view.isVisible
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.res_shared.R.string
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ItemWorkModel2ListBinding
import app.utils.DensityUtils
import app.playback.WorkModeItem

class WorkModeAdapter : AbsDiffBDAdapter<ItemWorkModel2ListBinding, WorkModeItem>() {

    private var itemClickBlock: (WorkModeItem) -> Unit = { }
    private var pirSensitiveClickBlock: (Int) -> Unit = { }
    private var recordIntervalClickBlock: (Int) -> Unit = { }

    fun setOnItemClick(block: (WorkModeItem) -> Unit) {
        itemClickBlock = block
    }

    fun setOnClickPirSensitive(block: (Int) -> Unit) {
        pirSensitiveClickBlock = block
    }

    fun setOnClickRecordInterval(block: (Int) -> Unit) {
        recordIntervalClickBlock = block
    }

    /**
     * Two items count as the same entry when they are the same WorkModeItem subclass, so the list
     * is expected to hold one item per mode type.
     */
    override fun areIdSame(old: WorkModeItem, new: WorkModeItem): Boolean {
        return old.javaClass == new.javaClass
    }

    override fun getLayoutId(): Int {
        return R.layout.item_work_model2_list;
    }

    override fun onBindViewHolder(binding: ItemWorkModel2ListBinding, position: Int) {
        binding.root.tag = position
        val item = getItemData(position)
        val context = binding.root.context
        binding.viewMask.isVisible = !item.enable
        // The tip shows only on the checked row whose userWorkMode is set and differs from that
        // row's own mode.
        binding.llTip.isVisible = item.checked && item.userWorkMode != null && item.userWorkMode != item.mode
        // Bottom padding is 24dp on every row except the last, which gets 0. With itemCount 3,
        // positions 0 and 1 get 24dp and position 2 gets 0.
        binding.llTip.setPadding(
            DensityUtils.dp2px(context, 16),
            DensityUtils.dp2px(context, 8),
            DensityUtils.dp2px(context, 16),
            DensityUtils.dp2px(context, if (position < itemCount - 1) 24 else 0),
        )

        // 重置 布局
        binding.llPirLayout.isVisible = false
        // Rows are recycled, so the old sensitivity listener is cleared here. Otherwise a reused row
        // could report the previous item's sensitivity.
        binding.llPirLayout.setOnClickListener(null)

        // This panel is hidden and its listener cleared on every bind, like the PIR panel, so a
        // recycled row keeps nothing from a previous item.
        binding.llRecordIntervalLayout.isVisible = false
        binding.llRecordIntervalLayout.setOnClickListener(null)

        binding.ivModeIcon.setImageResource(item.iconRes)
        binding.tvModeName.setText(item.titleRes)
        binding.tvModeDesc.setText(item.descRes)
        binding.cbChecked.isChecked = item.checked
        // The dashed separator is hidden only on the last row.
        binding.dashLine.isVisible = position != itemCount - 1

        // 用户选择的工作模式，与当前工作模式不一致时，提示
        if (binding.llTip.isVisible && item.userWorkMode != null) {
            val tipTitle = context.getString(string.work_mode_tip)
            // The name is taken from the list item whose mode equals userWorkMode. If no such item
            // is found, the tip is hidden rather than shown with a missing name.
            val modeName =
                data.find { it.mode == item.userWorkMode }?.let { context.getString(it.titleRes) }
            if (modeName != null) {
                // work_mode_tip is used as a format string, with the mode name passed as its only
                // argument.
                binding.tvTipContent.text = String.format(tipTitle, modeName)
            } else {
                binding.llTip.isVisible = false
            }
        }

        // 哨兵模式 布局单独显示
        if (!(item is WorkModeItem.SaveMode && binding.cbChecked.isChecked)) {
            // cbChecked mirrors item.checked. Only a checked SentryMode row shows the record
            // interval, and a checked SaveMode row never does.
            if (item is WorkModeItem.SentryMode && binding.cbChecked.isChecked) {
                // 哨兵模式的录制间隔
                binding.llRecordIntervalLayout.isVisible = true
                binding.tvRecordIntervalTitle.setText(string.record_interval)
                val interval = context.getString(string.record_interval_unit)
                binding.tvRecordIntervalDesc.setText("${item.recordInterval} $interval")
                binding.llRecordIntervalLayout.setOnClickListener {
                    // The lambda captures this bind's item, so the callback receives the interval
                    // as it was when the row was bound.
                    recordIntervalClickBlock(item.recordInterval)
                }
            }
        } else {
            // A checked SaveMode row shows its PIR sensitivity instead.
            binding.llPirLayout.isVisible = true
            binding.tvPirTitle.setText(string.pir_sensitivity_adj)
            binding.llPirLayout.setOnClickListener {
                // As with the interval, the callback gets the sensitivity captured at bind time.
                pirSensitiveClickBlock(item.pirSensitive)
            }
        }

    }

    override fun onCreateViewHolder(binding: ItemWorkModel2ListBinding) {
        super.onCreateViewHolder(binding)
        binding.llItemRoot.setOnClickListener {
            // This reads the position stored by onBindViewHolder. A missing or non-Int tag turns
            // the tap into a no-op.
            val position = binding.root.tag as? Int
            if (position != null) {
                val item = getItemData(position)
                itemClickBlock(item)
            }
        }
    }
}
