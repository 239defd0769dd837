/*
 * Keeps progress within minValue..maxValue and draws it as a share of maxValue along a fixed arc.
 * Every change, from code or from touch, goes through setProgressInternal, which clamps the value,
 * drops changes that change nothing, redraws and calls both progress callbacks. onTouchEvent
 * claims the gesture from the parent on down and turns each event's angle around the view centre
 * into progress. Visibility changes reach their own listener unless they are made with
 * setVisibilityNoNotify.
 */
package com.landalia.widget_common.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.min

/**
 * A seek bar drawn as an arc (the white light brightness on the live view): a 270 degree track
 * from the lower left to the lower right, filled up to the progress; touching the arc sets the
 * progress from the touch angle.
 */
class ArcSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onProgressChanged(seekBar: ArcSeekBar, progress: Int)
        fun onStartTrackingTouch(seekBar: ArcSeekBar)
        fun onStopTrackingTouch(seekBar: ArcSeekBar)
        fun onProgressChangedByUser(seekBar: ArcSeekBar, progress: Int, fromUser: Boolean)
    }

    /**
     * This is the stored maximum; writes go through max, which reclamps the current progress.
     */
    var maxValue = 100
        private set
    var max: Int
        get() = maxValue
        set(value) {
            maxValue = value
            // Re-applies the current progress so it is clamped into the new range; listeners are
            // told only if clamping changed it.
            setProgress(progress)
            invalidate()
        }
    var progress = 0
        private set
    private var minValue = 0
    private var progressListener: OnProgressChangeListener? = null
    private var visibilityListener: ((ArcSeekBar, Int) -> Unit)? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#66FFFFFF")
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Copies the track paint's flags, style and cap, changing only the colour; onDraw sets the
     * stroke width of both paints.
     */
    private val progressPaint = Paint(trackPaint).apply { color = Color.parseColor("#FFD54F") }
    private val oval = RectF()

    fun setMinValue(value: Int) {
        minValue = value
        // Re-applies the current progress in the same way when the lower bound moves.
        setProgress(progress)
    }

    fun setProgress(value: Int) {
        setProgressInternal(value, false)
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        progressListener = listener
    }

    fun setOnVisibilityChangeListener(listener: (ArcSeekBar, Int) -> Unit) {
        visibilityListener = listener
    }

    /** Changes the visibility without telling the visibility listener. */
    fun setVisibilityNoNotify(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        visibilityListener?.invoke(this, visibility)
    }

    private fun setProgressInternal(value: Int, fromUser: Boolean) {
        // If maxValue falls below minValue, the range collapses to minValue. Example: min 10, max
        // 5 and value 50 give 10.
        val newProgress = value.coerceIn(minValue, maxOf(minValue, maxValue))
        // Returning early on an equal value means listeners hear only real changes.
        if (newProgress == progress) return
        progress = newProgress
        invalidate()
        progressListener?.onProgressChanged(this, progress)
        // Both callbacks fire for each change; fromUser is false for setProgress and true for
        // touches.
        progressListener?.onProgressChangedByUser(this, progress, fromUser)
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is a twelfth of the shorter side. The oval is inset by the stroke so that the
        // thick line and its round caps stay inside the view.
        val stroke = min(width, height) / 12f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (maxValue > 0) {
            // The sweep is scaled by progress over maxValue, not over the min-to-max span.
            // Example: progress 50 of 100 fills 135 degrees.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / maxValue, false, progressPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                progressListener?.onStartTrackingTouch(this)
                updateFromTouch(event)
            }
            MotionEvent.ACTION_MOVE -> updateFromTouch(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                updateFromTouch(event)
                progressListener?.onStopTrackingTouch(this)
            }
        }
        // Every event is consumed, including touches outside the arc.
        return true
    }

    private fun updateFromTouch(event: MotionEvent) {
        // Angle of the touch, clockwise from the arc's start; the gap at the bottom snaps to the
        // nearer end.
        val degrees = Math.toDegrees(
            atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())
        ).toFloat()
        // atan2 gives -180..180 degrees, with 0 at the right and angles growing clockwise on
        // screen. Shifting by 135 and wrapping gives 0..360 measured from the arc start. Example:
        // a touch straight above the centre is -90, so (-90 - 135 + 360) % 360 = 135, which is
        // half the sweep.
        var fromStart = (degrees - START_ANGLE + 360f) % 360f
        if (fromStart > SWEEP_ANGLE) {
            // Beyond 270 lies the 90-degree gap at the bottom. Its first 45 degrees snap to the
            // end of the arc and the rest snap to the start.
            fromStart = if (fromStart - SWEEP_ANGLE < (360f - SWEEP_ANGLE) / 2) SWEEP_ANGLE else 0f
        }
        // Example: 135 of 270 degrees with max 100 gives 50; setProgressInternal then clamps the
        // result.
        setProgressInternal(Math.round(fromStart / SWEEP_ANGLE * maxValue), true)
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}
