/*
 * Shows one voice label row inflated from a data-binding layout. Tapping the row passes lablel to
 * onSelectListener, or an empty string when it is null. setSelect only changes text colour, weight
 * and the selected state of the marker view, so the caller decides which row is selected and must
 * deselect the others.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_list

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.landalia.res_shared.R.color
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutVoiceSelectViewBinding

class VoiceSelectView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context,
    attributeSet) {
    lateinit var binding: LayoutVoiceSelectViewBinding
    var onSelectListener: ((String) -> Unit)? = null
    constructor(context: Context): this(context, null)

    init {
        // The layout is inflated without attaching and then added explicitly, so its root becomes
        // this view's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_voice_select_view, this, false)
        addView(binding.root)
        binding.llVoiceLabel.setOnClickListener {
            onSelectListener?.invoke(lablel ?: "")
        }
    }

    fun setSelect(isSelect: Boolean){
        binding.tvVoiceLabel.setTextColor(if(isSelect) resources.getColor(color.colorIdB) else resources.getColor(color.colorIdr))
        binding.tvVoiceLabel.typeface = if(isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.viewVoiceLabel.isSelected = isSelect
    }

    /**
     * The setter writes to the binding, which init has already created, so the label can be set
     * any time after construction.
     */
    var lablel: String? = null
        set(value) {
            field = value
            binding.tvVoiceLabel.text = value
        }



}
