/*
 * Renders checkable definition choices as rows in two layouts, one for AI entries and one for
 * normal entries. getItemViewType picks the view type from each item's runtime class, and the
 * matching ItemBinding binds the row. Both bindings read itemCount to hide the divider under the
 * last row. areIdSame treats any two AI entries as the same item, and otherwise requires matching
 * classes before using the base comparison.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.view.View
import androidx.databinding.ViewDataBinding
import app.app.AppBuildInfo
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.impl_monitor.R.layout
import com.landalia.impl_monitor.databinding.PrinodexItemSwitchDefinitionAiBinding
import com.landalia.impl_monitor.databinding.PrinodexItemSwitchDefinitionNormalBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import text.StringFormatter
import kotlin.NoWhenBranchMatchedException

class SwitchMonitorDefinitionAdapter : AbsDiffMultiBDAdapter<CheckableItem>() {

    /**
     * Kept as fields, not only in itemBindings, so getItemViewType can read each binding's
     * viewType.
     */
    private val normalBinding = NormalBinding()

    private val aiBinding = AiBinding()

    override val itemBindings: List<ItemBinding<out ViewDataBinding, out CheckableItem>> = listOf(
        normalBinding,
        aiBinding
    )

    /**
     * The view types must stay distinct, since getItemViewType returns them to choose which
     * binding handles a row.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_AI = 1
    }

    inner class AiBinding : ItemBinding<PrinodexItemSwitchDefinitionAiBinding, AIDefinitionEntity>() {
        override val layoutId: Int
            get() = layout.prinodex_item_switch_definition_ai

        override val viewType: Int
            get() = TYPE_AI

        override fun onCreate(binding: PrinodexItemSwitchDefinitionAiBinding) {
        }

        override fun onBind(
            binding: PrinodexItemSwitchDefinitionAiBinding,
            position: Int,
            data: AIDefinitionEntity
        ) {
            val context = binding.root.context
            // A row is last when position + 1 reaches itemCount; with 3 items, position 2 gives 3
            // <= 3, so its divider is hidden.
            val isLast = itemCount <= position + 1
            binding.vLine.visibility = if (isLast) View.GONE else View.VISIBLE
            binding.tvAiTitle.isEnabled = data.isEnabled()
            binding.tvTryExperience.isEnabled = data.isEnabled()
            // The AI icon follows isChecked alone, unlike the normal row, which also requires the
            // item to be enabled.
            binding.ivCheck.setImageResource(if (data.isChecked()) drawable.V3 else drawable.drawable7f081064)
            // Visibility is reset to VISIBLE first because a recycled row may still be hidden from
            // an earlier bind; any of the checks below can hide it again.
            binding.tvTryExperience.visibility = View.VISIBLE
            // The format string receives remainingCount first, then freeLimit.
            binding.tvTryExperience.text = StringFormatter.format(
                AppBuildInfo.application.getString(string.ij),
                data.remainingCount,
                data.freeLimit
            )
            if (data.hasSubscribed) {
                binding.tvTryExperience.visibility = View.GONE
            }
            // The hint is hidden for subscribers, when there is no free limit, or when no tries
            // remain; for example, freeLimit 5 with remainingCount 0 hides it.
            if (data.freeLimit == 0) {
                binding.tvTryExperience.visibility = View.GONE
            }
            if (data.remainingCount == 0) {
                binding.tvTryExperience.visibility = View.GONE
            }
        }
    }

    inner class NormalBinding :
        ItemBinding<PrinodexItemSwitchDefinitionNormalBinding, NormalDefinitionEntity>() {
        override val layoutId: Int
            get() = layout.prinodex_item_switch_definition_normal

        override val viewType: Int
            get() = TYPE_NORMAL

        override fun onBind(
            binding: PrinodexItemSwitchDefinitionNormalBinding,
            position: Int,
            data: NormalDefinitionEntity
        ) {
            val context = binding.root.context
            val isLast = itemCount <= position + 1
            binding.vLine.visibility = if (isLast) View.GONE else View.VISIBLE
            // A disabled row is dimmed to 0.24 alpha instead of having its views disabled.
            binding.vItemContent.alpha = if (data.isEnabled()) 1f else 0.24f
            // A disabled row never shows the checked icon, even if its item is marked checked.
            binding.ivCheck.setImageResource(
                if (data.isEnabled() && data.isChecked()) drawable.V3 else drawable.drawable7f081064
            )

            binding.tvOriginalDefinition.text = data.text
        }

    }

    /**
     * Items of different classes are never the same item. Any two AI entries always count as the
     * same item, so a refreshed AI entry replaces the old one in place.
     */
    override fun areIdSame(old: CheckableItem, new: CheckableItem): Boolean {
        if (old::class.java != new::class.java) {
            return false
        }
        if (old is AIDefinitionEntity) {
            return true
        }
        return super.areIdSame(old, new)
    }

    /**
     * Any CheckableItem subtype other than these two throws, so a new subtype needs both a binding
     * and a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItemData(position)) {
            is AIDefinitionEntity -> aiBinding.viewType
            is NormalDefinitionEntity -> normalBinding.viewType
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
