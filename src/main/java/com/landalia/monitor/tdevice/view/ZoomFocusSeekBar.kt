/*
 * Wraps an inflated seek-bar layout in a ConstraintLayout and passes its slider events to one
 * listener as a float progress plus a moving flag. Every constructor chains into initView, which
 * inflates the binding, attaches it and hooks the slider listener, so binding is set before any
 * setter can run. showText is shared by initView, setCurrentZoom and showFocusZoom. It decides
 * whether the min and max labels are visible and whether tvZoom shows a value with an "x" suffix.
 * currentZoom keeps the last value given to setCurrentZoom, so showFocusZoom can rebuild the label
 * when text is switched on later.
 */
package com.landalia.monitor.tdevice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenrano.widget_text_seekbar.event.SeekEvent
import com.fenrano.widget_text_seekbar.event.MovingEvent
import com.fenrano.widget_text_seekbar.event.MoveFinishEvent
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.SeekbarZoomFocusBinding
import logger.AppLogger
import seekbar.OnSeekChangeListener

class ZoomFocusSeekBar : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Only one listener is kept, and a later call replaces it; slider events are logged but go
     * nowhere while it is null.
     */
    private var onProgressChangedListener: OnProgressChangedListener? = null

    private lateinit var binding: SeekbarZoomFocusBinding

    /**
     * Starts false, so initView hides both range labels and tvZoom stays empty until
     * showFocusZoom(true) is called.
     */
    private var showText: Boolean = false
    private var currentZoom = 0F

    private fun initView(context: Context) {
        // attachToRoot is false, so the inflater does not add the root; addView below adds it
        // exactly once.
        val root =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                R.layout.seekbar_zoom_focus,
                this,
                false
            )
        binding = root as SeekbarZoomFocusBinding
        addView(binding.root)
        binding.sbZoom.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeekChange(progressCurrent: Float, eventType: SeekEvent) {
                AppLogger.info(
                    TAG,
                    "percent:$progressCurrent,eventType:$eventType"
                )
                // Only MoveFinishEvent and MovingEvent reach the listener; any other SeekEvent
                // value is only logged. For example, dragging through 0.4 sends (0.4, true), and
                // releasing at 0.5 sends (0.5, false).
                when (eventType) {
                    MoveFinishEvent -> {
                        AppLogger.info(TAG, "move finish:$progressCurrent")
                        onProgressChangedListener?.onProgressChange(progressCurrent, false)
                    }

                    MovingEvent -> {
                        onProgressChangedListener?.onProgressChange(progressCurrent, true)
                    }
                }

            }
        })
        binding.tvZoomMax.visibility = if (showText) View.VISIBLE else View.GONE
        binding.tvZoomMin.visibility = if (!showText) View.GONE else View.VISIBLE
    }

    /**
     * Stores max as currentZoom for later relabelling. With showText true and max 2.5 the label
     * reads "2.5x"; otherwise it is cleared. progress goes to the slider unchanged.
     */
    fun setCurrentZoom(max: Float, progress: Float) {
        currentZoom = max
        binding.tvZoom.text =
            if (showText) max.toString() + "x" else ""
        binding.sbZoom.setProgress(progress)
    }

    fun setMaxZoom(minZoom: CharSequence) {
        binding.tvZoomMax.text = minZoom
    }

    fun setMinZoom(minZoom: CharSequence) {
        binding.tvZoomMin.text = minZoom
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        this.onProgressChangedListener = listener
    }

    /**
     * Reapplies label visibility and rebuilds tvZoom from the stored currentZoom. Switching text
     * on therefore shows the value from the last setCurrentZoom call, or "0.0x" if there was none.
     */
    fun showFocusZoom(showText: Boolean) {
        this.showText = showText
        binding.tvZoomMax.visibility = if (this.showText) View.VISIBLE else View.GONE
        binding.tvZoomMin.visibility = if (!this.showText) View.GONE else View.VISIBLE
        binding.tvZoom.text =
            if (showText) currentZoom.toString() + "x" else ""
    }

    companion object {
        private const val TAG = "ZoomFocusSeekBar"
    }

    interface OnProgressChangedListener {
        fun onProgressChange(progressCurrent: Float, isMoving: Boolean)
    }
}
