/*
 * Feeds a multi-type RecyclerView list of checkable definition options that uses two row layouts,
 * one for AI-definition items and one for normal items. getItemViewType picks the row binding from
 * the item's runtime type. Each inner binding supplies its layout and view type, prepares views in
 * onCreate and maps the item's enabled and checked state onto views in onBind. Both bindings read
 * the adapter's itemCount to hide the divider on the last row, which is why they are inner
 * classes.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.landalia.base_gw_utils.adapter.AbsDiffMultiBDAdapter
import com.landalia.base_gw_utils.adapter.ItemBinding
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionItemAiBinding
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionItemNormalBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.string
import com.landalia.widget_common.ktx.dp
import ui.gradient.GradientBorderDrawable
import app.app.AppBuildInfo
import text.StringFormatter

class FullScreenAIDefinitionAdapter : AbsDiffMultiBDAdapter<CheckableItem>() {

    private val normalBinding = NormalItemBinding()
    private val aiBinding = AiItemBinding()

    override val itemBindings: List<ItemBinding<out ViewDataBinding, out CheckableItem>> =
        listOf(normalBinding, aiBinding)

    /**
     * Only AIDefinitionEntity and NormalDefinitionEntity are accepted; any other CheckableItem
     * throws NoWhenBranchMatchedException, so the list must hold just these two types.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItemData(position)
        return when (item) {
            is AIDefinitionEntity -> aiBinding.viewType
            is NormalDefinitionEntity -> normalBinding.viewType
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * These values match the view types the bindings return (AI 1, normal 0), though the bindings
     * hard-code the numbers instead of reading these constants.
     */
    companion object {
        const val TYPE_AI = 1
        const val TYPE_NORMAL = 0
    }

    inner class AiItemBinding : ItemBinding<PrinodexDialogFullScreenAiDefinitionItemAiBinding, AIDefinitionEntity>() {
        override val layoutId: Int
            get() = R.layout.prinodex_dialog_full_screen_ai_definition_item_ai
        override val viewType: Int
            get() = 1


        override fun onCreate(binding: PrinodexDialogFullScreenAiDefinitionItemAiBinding) {
            val context = binding.root.context
            val cb = binding.cbChecked
            val startColor = context.getColor(color.gradient_border_start)
            val endColor = context.getColor(color.gradient_border_end)
            // Gradient border shown only while the item is checked
            val gradientBorderDrawable = GradientBorderDrawable(
                strokeWidth = 2f.dp,
                radius = 8f.dp,
                startColor = startColor,
                endColor = endColor
            )
            val TransparentDrawable = ColorDrawable(Color.TRANSPARENT)
            // StateListDrawable uses the first state set that matches, and the empty set matches
            // every state, so it must be added after the checked state or the gradient border
            // would never show.
            cb.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), gradientBorderDrawable)
                addState(intArrayOf(), TransparentDrawable)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            binding: PrinodexDialogFullScreenAiDefinitionItemAiBinding,
            position: Int,
            data: AIDefinitionEntity
        ) {
            // With 5 items, positions 0 to 3 give false and position 4 gives true, so only the
            // final row loses its divider.
            val isLastItem = position >= itemCount - 1
            val context = binding.root.context
            val isEnabled = data.isEnabled()
            // The row background and the child views all follow the item's enabled state, set as
            // both enabled and selected on the background.
            binding.llBgContent.isEnabled = isEnabled
            binding.llBgContent.isSelected = isEnabled
            binding.ivIcon.isEnabled = isEnabled
            binding.tvTitle.isEnabled = isEnabled
            binding.tvTryExperience.isEnabled = isEnabled
            binding.ivFinger.isEnabled = isEnabled
            // The checked state is set on every bind so a recycled row does not keep the previous
            // item's check.
            binding.cbChecked.isChecked = data.isChecked()

            // 最后一项隐藏分隔线
            binding.vLine.isVisible = !isLastItem

            // Visibility is first reset to true because a recycled row may have hidden it. For
            // example, remainingCount 3 and freeLimit 5 are passed to the format string in that
            // order.
            binding.tvTryExperience.isVisible = true
            binding.tvTryExperience.text = StringFormatter.format(
                AppBuildInfo.application.getString(string.try_experience_remaining),
                data.remainingCount,
                data.freeLimit
            )

            // Any one of these hides the hint: the user has subscribed, there is no free limit, or
            // no tries remain.
            if (data.hasSubscribed)
                binding.tvTryExperience.isVisible = false
            if (data.freeLimit == 0) {
                binding.tvTryExperience.isVisible = false
            }
            if (data.remainingCount == 0) {
                binding.tvTryExperience.isVisible = false
            }
        }
    }

    inner class NormalItemBinding :
        ItemBinding<PrinodexDialogFullScreenAiDefinitionItemNormalBinding, NormalDefinitionEntity>() {
        override val layoutId: Int
            get() = R.layout.prinodex_dialog_full_screen_ai_definition_item_normal
        /**
         * Unlike the AI binding's fixed getter, this is a var initialised to 0.
         */
        override var viewType: Int = 0

        override fun onCreate(binding: PrinodexDialogFullScreenAiDefinitionItemNormalBinding) {

        }

        override fun onBind(
            binding: PrinodexDialogFullScreenAiDefinitionItemNormalBinding,
            position: Int,
            data: NormalDefinitionEntity
        ) {
            val isLastItem = position >= itemCount - 1
            // 最后一项隐藏分隔线
            binding.vLine.isVisible = !isLastItem
            // Disabled normal rows are dimmed to 24% opacity instead of toggling isEnabled on each
            // child view.
            binding.vItemContent.alpha = if (data.isEnabled()) 1f else 0.24f
            binding.cbChecked.isChecked = data.isChecked()
            binding.tvDefinition.text = data.text
        }
    }
}
