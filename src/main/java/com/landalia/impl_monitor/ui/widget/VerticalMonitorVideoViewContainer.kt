/*
 * Wraps a GwVideoView with a selection frame and handles taps itself instead of relying on View
 * click handling. bindInfo gives the video view its stream ID and view handle, then
 * updateSelection picks the frame background and highlight from the bound VideoViewInfo.
 * onInterceptTouchEvent shows every touch to a GestureDetector without stealing it. Single taps
 * then reach the stored click listener and double taps reach the double-tap callback, while the
 * video view still gets the raw events.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.gw.player.render.GwVideoView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.ItemVerticalMonitorVideoViewContainerBinding
import com.landalia.impl_monitor.entity.VideoViewInfo
import logging.Logger2

class VerticalMonitorVideoViewContainer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val binding: ItemVerticalMonitorVideoViewContainerBinding by lazy {
        ItemVerticalMonitorVideoViewContainerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val gestureDetector by lazy { GestureDetector(context, VideoViewGestureListener(this)) }
    /**
     * Stays null until bindInfo, so updateSelection does nothing before the first bind.
     */
    var info: VideoViewInfo? = null
        private set
    private var clickListener: OnClickListener? = null

    private var motionEventCallback: ((MotionEvent) -> Unit)? = null

    val videoView: GwVideoView
        get() = binding.gwVideoView

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.item_vertical_monitor_video_view_container, this)
        } else {
            binding
        }

        // Passes 1f and 8f to the video view's setScaleLimit on every construction.
        binding.gwVideoView.setScaleLimit(1f,8f)
    }

    // Invoked on double tap
    fun setOnDoubleTapCallback(block: (MotionEvent) -> Unit) {
        motionEventCallback = block
    }

    fun updateSelection(indexOfContext: Int) {
        val i = info ?: return

        // The frame drawable depends only on useInCenter; the selected flag decides how that
        // drawable is shown.
        val backgroundRes = if (i.useInCenter) {
            R.drawable.u0
        } else {
            R.drawable.v0
        }

        binding.vSelect.setBackgroundResource(backgroundRes)
        // Highlighted only when the stream supports PTZ and PTZ is in focus.
        binding.vSelect.isSelected = i.supportPtz && i.ptzInFocus

        // Positions 0 and 1 never highlight; for example, index 1 with ptzInFocus true ends up
        // unselected, while index 2 keeps the highlight.
        if (indexOfContext <= 1) {
            binding.vSelect.isSelected = false
        }
    }

    fun bindInfo(info: VideoViewInfo, indexOfContext: Int) {
        // Stored before updateSelection runs, because that method reads this field.
        this.info = info
        Logger2.info(TAG, "setInfo(info=$info)")

        binding.gwVideoView.apply {
            setStreamId(info.streamIndex)
            setViewHandle(info.viewIndex)
        }

        updateSelection(indexOfContext)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }

        // Returning false lets every event reach the child video view, while the detector still
        // sees the full sequence.
        gestureDetector.onTouchEvent(ev)

        return false
    }

    /**
     * Kept here instead of passed to super, so View's own click handling never fires; clicks
     * arrive only through the single-tap path.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Overrides whatever highlight updateSelection last set on the frame.
        binding.vSelect.isSelected = selected
    }


    class VideoViewGestureListener(private val container: VerticalMonitorVideoViewContainer) :
        GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Logger2.info(TAG, "onDoubleTap")
            container.motionEventCallback?.invoke(e)
            return true
        }

        /**
         * This also fires on the first tap of a double tap, so a double tap gives one click
         * followed by the double-tap callback.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            container.clickListener?.onClick(container)
            return true
        }
    }

    companion object {
        private const val TAG = "VerticalMonitorVideoVie"
    }
}
