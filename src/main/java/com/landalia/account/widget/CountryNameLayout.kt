/*
 * Inflates a row that shows a country name with an arrow, doing so directly in the constructor,
 * and exposes setters for the name text, the arrow's visibility and the text color.
 */
package com.landalia.account.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.LayoutCountryNameBinding

class CountryNameLayout : LinearLayout {

    /**
     * A val assigned in the constructor. There is no edit-mode check here, so inflation also runs
     * in the layout editor.
     */
    private val binding: LayoutCountryNameBinding

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(
        context, set, defStyleAttr
    ) {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_country_name, this, true
        )
    }

    fun setCountryName(countryName: String) {
        binding.tvCountryName.text = countryName
    }

    fun setArrowVisibility(visible: Boolean) {
        // GONE removes the arrow's space, so the name can use the freed width.
        binding.ivArrow.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextColor(@ColorRes color: Int) {
        // Expects a color resource id, which is resolved through the context, not a packed color
        // value.
        binding.tvCountryName.setTextColor(context.getColor(color))
    }
}
