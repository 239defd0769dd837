/*
 * Shows a selectable configuration option card with an image, title, content text and an optional
 * service section that has its own background, icon, name and time. The init block inflates the
 * layout and fills it from XML attributes through the same setters callers use later. It then
 * wires the click handler and applies skinning. Selection is mirrored onto the inner card, and
 * onViewSelectedListener fires only when a click moves the view into the selected state.
 */
package com.landalia.device_setting.tdevice.change_config_type

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutDevConfigTypeBinding
import app.skin.SkinViewHelper
import app.strings.StringResTypedArrayHook

class ConfigTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Every setter writes through this binding, so it must be assigned before init calls any of
     * them.
     */
    val binding: LayoutDevConfigTypeBinding

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes the single child of this LinearLayout.
        binding = DataBindingUtil.inflate<LayoutDevConfigTypeBinding>(
            LayoutInflater.from(context),
            R.layout.layout_dev_config_type,
            this,
            false
        )
        addView(binding.root)
        // Attributes missing from the XML fall back to resource id 0 or an empty string. The image
        // setters ignore 0, so the layout's own drawables stay.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.config_type_view)
        setConfigTypeImg(
            typedArray.getResourceId(
                R.styleable.config_type_view_config_type_img,
                0
            )
        )
        setConfigTypeName(
            StringResTypedArrayHook.getTextOrReplaced(
                typedArray,
                R.styleable.config_type_view_config_type_title
            ) ?: ""
        )
        setConfigTypeContent(
            StringResTypedArrayHook.getTextOrReplaced(
                typedArray,
                R.styleable.config_type_view_config_type_content
            ) ?: ""
        )
        // Unlike the image setters, this passes a 0 id through, and setBackgroundResource(0)
        // removes the service section's background.
        setServiceBg(
            typedArray.getResourceId(
                R.styleable.config_type_view_config_type_service_bg,
                0
            )
        )
        setServiceImg(
            typedArray.getResourceId(
                R.styleable.config_type_view_config_type_service_img,
                0
            )
        )
        setServiceName(
            StringResTypedArrayHook.getTextOrReplaced(
                typedArray,
                R.styleable.config_type_view_config_type_service_name
            ) ?: ""
        )
        // This runs only after every attribute has been read, because a recycled TypedArray must
        // not be accessed again.
        typedArray.recycle()
        // Selecting is one-way: a click only selects an unselected view and notifies the listener.
        binding.llConfigType.setOnClickListener {
            if (!isSelected) {
                isSelected = true
                // The listener runs after isSelected is already true, so code in it that reads
                // isSelected sees true.
                onViewSelectedListener?.run { this() }
            }
            // Tracking runs on every click, whether or not the selection changed.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        SkinViewHelper.applyView(this, true)
    }

    fun setConfigTypeContent(content: CharSequence) {
        binding.tvConfigTypeContent.text = content
    }

    fun setConfigTypeImg(@DrawableRes resId: Int) {
        if (resId == 0) return
        binding.ivConfigType.setImageResource(resId)
    }

    fun setConfigTypeName(name: CharSequence) {
        binding.tvConfigTypeTitle.text = name
    }

    fun setServiceBg(@DrawableRes resId: Int) {
        binding.llService.setBackgroundResource(resId)
    }

    fun setServiceImg(@DrawableRes resId: Int) {
        if (resId == 0) return
        binding.ivService.setImageResource(resId)
    }

    fun setServiceName(name: CharSequence) {
        binding.tvServiceName.text = name
    }

    fun setServiceTime(time: CharSequence) {
        binding.tvServiceTime.text = time
    }

    fun setServiceVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden service section takes no space.
        binding.llService.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Forwarding to the inner card lets its selected-state styling follow this view. The
        // listener is not called from here, so selecting in code stays silent.
        binding.cdConfigType.isSelected = selected
    }

    /**
     * While this is null, clicks still select the view but notify no one.
     */
    var onViewSelectedListener: (() -> Unit)? = null
}
