/*
 * Shows a title, image and description. Each can be set from XML attributes at construction or
 * changed later through setters. Attributes that are absent leave the layout's defaults in place,
 * and the description starts visible unless readyDescVisible is set to false.
 */
package com.landalia.compo_impl_confignet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.LayoutDeviceReadyBinding
import app.strings.StringResTypedArrayHook.getStringOrReplaced

class DeviceReadyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: LayoutDeviceReadyBinding
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_device_ready, this, false)
        addView(binding.getRoot())
        // The typed array must be recycled after the last read. The title and description are
        // applied only when their attribute resolves to a non-null string.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceReadyView)
        getStringOrReplaced(typedArray, R.styleable.DeviceReadyView_readyTitle)?.let {
            setReadyTitle(it)
        }
        // A missing readyImage yields 0, which setReadyImage ignores.
        setReadyImage(typedArray.getResourceId(R.styleable.DeviceReadyView_readyImage, 0))
        getStringOrReplaced(typedArray, R.styleable.DeviceReadyView_readyDesc)?.let {
            setReadyDesc(it)
        }
        setReadyDescVisible(typedArray.getBoolean(R.styleable.DeviceReadyView_readyDescVisible,
            true))
        typedArray.recycle()
    }
    fun setReadyTitle(@StringRes id: Int){
        binding.tvReadyTitle.setText(id)
    }
    fun setReadyTitle(title: String){
        binding.tvReadyTitle.text = title
    }
    fun setReadyImage(@DrawableRes id: Int){
        // A resource id of 0 keeps the current image, so a missing readyImage attribute does not
        // clear the picture.
        if (id == 0){
            return
        }
        binding.ivReadyImg.setImageResource(id)
    }
    fun setReadyDesc(desc: String){
        binding.tvReadyDesc.text = desc
    }
    fun setReadyDescVisible(visible: Boolean){
        binding.tvReadyDesc.visibility = if (visible) VISIBLE else GONE
    }
}
