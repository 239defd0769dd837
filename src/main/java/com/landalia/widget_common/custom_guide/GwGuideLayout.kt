/*
 * Inflates a guide layout into this ConstraintLayout, giving callers a mask view and a container
 * for their own views. The constructor builds the binding, attaches its root and sets the mask
 * color from a shared color resource. Each other method only forwards to binding.viewRoot or
 * binding.viewGuide, which is safe because both constructors set the binding.
 */
package com.landalia.widget_common.custom_guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.res_shared.R
import com.landalia.widget_common.R as CommonR
import com.landalia.widget_common.databinding.LayoutGuideViewBinding

class GwGuideLayout : ConstraintLayout {
    /**
     * Set in the two-argument constructor, which the one-argument one delegates to.
     */
    private lateinit var binding: LayoutGuideViewBinding


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToParent false, so addView below is the one step that adds the root.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            CommonR.layout.layout_guide_view,
            this,
            false
        ) as LayoutGuideViewBinding
        addView(binding.root)
        binding.viewGuide.setGuideBgColor(context.resources.getColor(R.color.colorIdx))
    }

    /**
     * Custom views go into viewRoot inside the binding, not straight into this layout.
     */
    fun addCustomView(customView: View, viewParams: LayoutParams) {
        binding.viewRoot.addView(customView, viewParams)
    }

    /**
     * With no custom sizes, a circle's radius follows the target view's own size.
     */
    fun setHighlightView(highlightView: View, highlightViewMode: CustomGuideView.HighlightMode) {
        binding.viewGuide.highlightView(highlightView, highlightViewMode)
    }

    /**
     * The custom sizes change only the circle's radius; rectangle mode ignores them.
     */
    fun setHighlightView(
        highlightView: View,
        highlightViewMode: CustomGuideView.HighlightMode,
        customWidth: Int,
        customHeight: Int,
    ) {
        binding.viewGuide.highlightView(
            highlightView,
            highlightViewMode,
            customWidth,
            customHeight,
        )
    }
}
