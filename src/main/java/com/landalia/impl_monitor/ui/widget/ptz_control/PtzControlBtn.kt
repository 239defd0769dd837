/*
 * A touchable button whose background drawable, chosen by a styled attribute, shows a gradient
 * while pressed and reports press and release to one listener.
 */
package com.landalia.impl_monitor.ui.widget.ptz_control

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.landalia.impl_monitor.R

class PtzControlBtn(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private var pressListener: (Boolean) -> Unit = {}
    val ptzPanelBgTypeDrawable: PtzPanelBgTypeDrawable

    init {
        val styleAttr = context.obtainStyledAttributes(attrs, R.styleable.a)
        val type = styleAttr.getInt(R.styleable.a_attr7f0402ac, 0)
        styleAttr.recycle()
        // The attribute value indexes the drawable's types, so it must be in range; the default,
        // 0, picks the first.
        ptzPanelBgTypeDrawable = PtzPanelBgTypeDrawable(PtzPanelBgTypeDrawable.Type.entries[type])
        background = ptzPanelBgTypeDrawable
        setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    ptzPanelBgTypeDrawable.setUseGradient(true)
                    pressListener.invoke(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ptzPanelBgTypeDrawable.setUseGradient(false)
                    pressListener.invoke(false)
                }
            }
            // Returning true consumes the down event, which lets the later up or cancel reach this
            // listener.
            true
        }
    }

    fun setPressListener(block: (Boolean) -> Unit) {
        pressListener = block
    }
}
