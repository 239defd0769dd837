/*
 * Groups a direction control with four press buttons for zoom and focus. The layout is inflated in
 * init, and four styled attributes then set the corner radius, colour, strip width and margin of
 * each button's background drawable in the same way. Callers set a direction listener, which
 * passes straight to the center view, and one press callback that each button calls with its
 * PressType and whether it is now pressed. setControlsVisible hides or shows the buttons and their
 * rows and resizes the center view's margins, with an animated transition.
 */
package com.landalia.impl_monitor.ui.widget.ptz_control

import android.content.Context
import android.graphics.Color
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.landalia.direction_control.DirectionControlView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.LayoutPtzControlPanelBinding
import app.utils.DensityUtils
import logging.Logger2

class PtzControlPanel(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Inflates into this panel with attachToRoot true, so reading value adds the views as
     * children.
     */
    private val bindingLazy: Lazy<LayoutPtzControlPanelBinding> = lazy {
        LayoutPtzControlPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var directionPressListener: DirectionControlView.DirectionPressListener? = null

    init {
        if (isInEditMode) {
            inflate(context, com.landalia.impl_monitor.R.layout.layout_ptz_control_panel, this)
        }
        // Forces inflation before the attribute values are applied to the buttons below.
        bindingLazy.value
        val styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.c)
        // Defaults when an attribute is absent: red, 16 dp corners, an 8 dp strip and a 4 dp
        // margin.
        val tintColor = styleAttrs.getColor(R.styleable.c_attr7f0402aa, Color.RED)
        val cornerRadius = styleAttrs.getDimension(R.styleable.c_attr7f0402ab, DensityUtils.dpToPx(16f))
        val stripWidth = styleAttrs.getDimension(R.styleable.c_attr7f0402ae, DensityUtils.dpToPx(8f))
        val margin = styleAttrs.getDimension(R.styleable.c_attr7f0402ad, DensityUtils.dpToPx(4f))
        styleAttrs.recycle()
        bindingLazy.value.pcbZoomUp.ptzPanelBgTypeDrawable.apply {
            setCornerRadius(cornerRadius)
            setColor(tintColor)
            setStripWidth(stripWidth)
            setMargin(margin)
        }
        bindingLazy.value.pcbZoomDown.ptzPanelBgTypeDrawable.apply {
            setCornerRadius(cornerRadius)
            setColor(tintColor)
            setStripWidth(stripWidth)
            setMargin(margin)
        }
        bindingLazy.value.pcbFocusUp.ptzPanelBgTypeDrawable.apply {
            setCornerRadius(cornerRadius)
            setColor(tintColor)
            setStripWidth(stripWidth)
            setMargin(margin)
        }
        bindingLazy.value.pcbFocusDown.ptzPanelBgTypeDrawable.apply {
            setCornerRadius(cornerRadius)
            setColor(tintColor)
            setStripWidth(stripWidth)
            setMargin(margin)
        }
        bindingLazy.value.vPtzCenter.showLandUI()
    }

    fun setDeviceSupportDirection(cmd: Int, support: DirectionControlView.SupportDirection) {
        Logger2.info(TAG, "deviceSupport dir:$support")
        bindingLazy.value.vPtzCenter.setSupportDirection(cmd, support)
    }

    fun setControlsVisible(visible: Boolean) {
        // Must run before the changes below so that the visibility and margin changes inside
        // clRoot are animated.
        TransitionManager.beginDelayedTransition(bindingLazy.value.clRoot)
        bindingLazy.value.pcbZoomUp.isVisible = visible
        bindingLazy.value.pcbZoomDown.isVisible = visible
        bindingLazy.value.pcbFocusUp.isVisible = visible
        bindingLazy.value.pcbFocusDown.isVisible = visible
        bindingLazy.value.llZoom.isVisible = visible
        bindingLazy.value.llFocus.isVisible = visible
        bindingLazy.value.vPtzCenter.run {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // With the buttons hidden, all four margins drop to 0 so the center view takes the
                // freed space; dpToPx yields a float, which is truncated here.
                marginStart = (if (visible) DensityUtils.dpToPx(17f) else DensityUtils.dpToPx(0f)).toInt()
                marginEnd = (if (visible) DensityUtils.dpToPx(17f) else DensityUtils.dpToPx(0f)).toInt()
                topMargin = (if (visible) DensityUtils.dpToPx(8f) else DensityUtils.dpToPx(0f)).toInt()
                bottomMargin = (if (visible) DensityUtils.dpToPx(8f) else DensityUtils.dpToPx(0f)).toInt()
            }
        }
    }

    /**
     * The center control is switched by its own setViewEnable, so it gets the same state here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        bindingLazy.value.vPtzCenter.setViewEnable(enabled)
    }

    fun setOnDirectionPressListener(listener: DirectionControlView.DirectionPressListener?) {
        directionPressListener = listener
        bindingLazy.value.vPtzCenter.setOnDirectionPressListener(listener)
    }

    /**
     * Each call replaces the listeners on all four buttons; the block gets true on touch down and
     * false on up or cancel.
     */
    fun setOnPressListener(block: (PressType, Boolean) -> Unit) {
        bindingLazy.value.pcbZoomUp.setPressListener {
            block.invoke(PressType.ZOOM_UP, it)
        }
        bindingLazy.value.pcbZoomDown.setPressListener {
            block.invoke(PressType.ZOOM_DOWN, it)
        }
        bindingLazy.value.pcbFocusUp.setPressListener {
            block.invoke(PressType.FOCUS_UP, it)
        }
        bindingLazy.value.pcbFocusDown.setPressListener {
            block.invoke(PressType.FOCUS_DOWN, it)
        }
    }

    companion object {
        private const val TAG = "PtzControlPanel"
    }
}
