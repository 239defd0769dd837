/*
 * A horizontal scroll view that reports whether the user is scrolling. Each scroll change tells
 * the listener true and restarts a one-second countdown. If no further scroll arrives before the
 * countdown ends, the timer's onFinish tells the listener false, so the listener hears false once
 * per pause in scrolling. The timer keeps a reference to this view and reads its listener field
 * directly.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class GwHorizontalScrollview constructor(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {

    private var scrollTimer: CountDownTimer = ScrollTimer(this)

    private var onScrollStateListener: ((Boolean) -> Unit)? = null

    fun setOnScrollStateListener(listener: ((Boolean) -> Unit)?) {
        onScrollStateListener = listener
    }

    fun cancelScrollTimer() {
        scrollTimer.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        scrollTimer.cancel()
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        onScrollStateListener?.invoke(true)
        // Restart the timer so the listener learns when scrolling has stopped
        scrollTimer.cancel()
        scrollTimer.start()
    }

    companion object {
        /**
         * The total time and the tick interval are both 1000 ms, and onTick is empty, so only
         * onFinish has an effect.
         */
        private class ScrollTimer(private val view: GwHorizontalScrollview) : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                view.onScrollStateListener?.invoke(false)
            }
        }
    }
}
