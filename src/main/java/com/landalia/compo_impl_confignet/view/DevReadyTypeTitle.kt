/*
 * Shows a two-option title for choosing between BATTERY and PLUGGED readiness. A tap marks the
 * chosen option's text and indicator as selected with bold, highlighted text, then reports the
 * choice through onDevReadyTypeChangeListener. Callers can also set the selection with
 * setDevReadyType, which does not fire the listener. The gravity and padding of the labels depend
 * on whether the app language is Chinese.
 */
package com.landalia.compo_impl_confignet.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.app.AppBuildInfo
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.LayoutDevReadyTypeTitleBinding
import com.landalia.compo_impl_confignet.entity.DevReadyType
import com.landalia.compo_impl_confignet.entity.DevReadyType.BATTERY
import com.landalia.compo_impl_confignet.entity.DevReadyType.PLUGGED
import com.landalia.res_shared.R as SharedR
import app.utils.DensityUtils
import app.locale2.DeviceUtils2

class DevReadyTypeTitle(
    context: Context, attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private lateinit var binding: LayoutDevReadyTypeTitleBinding
    /**
     * Called after the view has already updated its own selection, so the listener sees the tapped
     * option as selected.
     */
    var onDevReadyTypeChangeListener: ((DevReadyType) -> Unit)? = null

    init {
        // The layout is inflated without attaching and then added by hand, so its root becomes a
        // child of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dev_ready_type_title, this, false)
        addView(binding.root)
        adjustLayoutGravity()
        binding.llDevReadyBattery.setOnClickListener {
            setDevReadyType(BATTERY.type)
            onDevReadyTypeChangeListener?.invoke(BATTERY)
        }
        binding.llDevReadyPlugged.setOnClickListener {
            setDevReadyType(PLUGGED.type)
            onDevReadyTypeChangeListener?.invoke(PLUGGED)
        }
    }

    /**
     * Called once from init. The casts resolve to LinearLayout.LayoutParams, so each label's
     * parent must be a LinearLayout. In non-Chinese languages, padding is mirrored: battery gets
     * 4dp at the start and 16dp at the end, and plugged gets 16dp and 4dp.
     */
    private fun adjustLayoutGravity() {
        val isChinese = DeviceUtils2.isChineseLanguage(AppBuildInfo.application)
        val layoutParamsBattery = binding.tvDevBattery.layoutParams as LayoutParams
        val layoutParamsPlugged = binding.tvDevPlugged.layoutParams as LayoutParams
        if (isChinese) {
            layoutParamsBattery.gravity = Gravity.CENTER
            layoutParamsPlugged.gravity = Gravity.CENTER
        } else {
            layoutParamsBattery.gravity = Gravity.START.or(Gravity.CENTER_VERTICAL)
            layoutParamsPlugged.gravity = Gravity.START.or(Gravity.CENTER_VERTICAL)
            binding.tvDevBattery.setPadding(
                DensityUtils.dp2px(AppBuildInfo.application, 4.0f),
                0,
                DensityUtils.dp2px(AppBuildInfo.application, 16f),
                0
            )
            binding.tvDevPlugged.setPadding(
                DensityUtils.dp2px(AppBuildInfo.application, 16f),
                0,
                DensityUtils.dp2px(AppBuildInfo.application, 4.0f),
                0
            )
        }
        // Assigning the params back is what makes the changed gravity take effect.
        binding.tvDevBattery.layoutParams = layoutParamsBattery
        binding.tvDevPlugged.layoutParams = layoutParamsPlugged
    }

    /**
     * Compares the given type with each option's type. A value matching neither leaves both
     * options unselected, with regular text.
     */
    fun setDevReadyType(type: Int) {
        binding.tvDevBattery.isSelected = BATTERY.type == type
        binding.tvDevBattery.setTextColor(resources.getColor(if (BATTERY.type == type) SharedR.color.text_selected else SharedR.color.text_unselected))
        binding.tvDevPlugged.isSelected = PLUGGED.type == type
        binding.tvDevPlugged.setTextColor(resources.getColor(if (PLUGGED.type == type) SharedR.color.text_selected else SharedR.color.text_unselected))
        binding.vDevBattery.isSelected = BATTERY.type == type
        binding.vDevPlugged.isSelected = PLUGGED.type == type
        binding.tvDevBattery.typeface =
            if (BATTERY.type == type) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.tvDevPlugged.typeface =
            if (PLUGGED.type == type) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
