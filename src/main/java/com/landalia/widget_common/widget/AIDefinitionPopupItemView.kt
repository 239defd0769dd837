/*
 * A popup item view that inflates its layout through data binding and offers setters for a
 * throttled button click, a used/total counter, the button's selected state and background, the
 * lock icon and the popup panel. In edit mode the layout is inflated without binding, so binding
 * stays null and every setter does nothing while both getters return false.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.landalia.widget_common.R
import com.landalia.widget_common.databinding.PrinodexViewAiDefinitionPopupItemBinding
import com.landalia.widget_common.ktx.setThrottledClickListener

class AIDefinitionPopupItemView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    var binding: PrinodexViewAiDefinitionPopupItemBinding? = null

    init {
        if (isInEditMode) {
            View.inflate(
                context, R.layout.prinodex_view_ai_definition_popup_item, this
            )
        } else {
            this.binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.prinodex_view_ai_definition_popup_item, this, true
            )
        }
        // initBinding runs only when the binding was created; it returns Unit and does nothing
        // else.
        this.binding?.also(::initBinding)
    }

    fun initBinding(binding: PrinodexViewAiDefinitionPopupItemBinding) = Unit

    fun setVBtnClickListener(block: (View) -> Unit) {
        binding?.run {
            vBtn?.setThrottledClickListener(block = block)
        }
    }

    fun setTimes(allTimes: Int, timesNum: Int) {
        binding?.apply {
            // The used count comes first, so setTimes(10, 3) shows "3/10".
            val times = String.format("%d/%d", timesNum, allTimes)
            tvTimes.text = times
        }
    }

    var btnSelected: Boolean
        get() = binding?.vBtn?.isSelected == true
        set(value) {
            binding?.apply {
                vBtn?.isSelected = value
            }
        }

    /**
     * This reads false when either the binding or the lock view is absent.
     */
    var lockVisible: Boolean
        get() = binding?.vLock?.visibility == View.VISIBLE
        set(value) {
            binding?.apply {
                vLock?.visibility = if (value) View.VISIBLE else View.GONE
            }
        }


    fun setAIDefinitionIcon(@DrawableRes icon: Int) {
        binding?.run {
            vBtn?.setBackgroundResource(icon)
        }
    }

    fun setPopVisible(visible: Boolean) {
        binding?.run {
            llPop?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

}
