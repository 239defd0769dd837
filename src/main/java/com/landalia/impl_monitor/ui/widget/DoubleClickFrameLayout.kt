/*
 * Lets a FrameLayout report double taps on itself even when its children take the touches, by
 * feeding intercepted events to a lazily built GestureDetector. Nothing is observed while
 * onDoubleClickListener is null.
 */
package com.landalia.impl_monitor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class DoubleClickFrameLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var onDoubleClickListener: ((DoubleClickFrameLayout) -> Unit)? = null

    private val gestureDetector: GestureDetector by lazy {
        createGestureDetector(context, this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        if (onDoubleClickListener == null) {
            return super.onInterceptTouchEvent(ev)
        }
        // The detector returns true on the second down of a double tap, after onDoubleTap has run
        // the listener; intercepting at that point takes the rest of that gesture away from the
        // child.
        if (gestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private fun createGestureDetector(
            context: Context,
            layout: DoubleClickFrameLayout
        ): GestureDetector {
            return GestureDetector(context, DoubleTapListener(layout))
        }

        /**
         * Called from the nested DoubleTapListener, which has no outer instance, so the listener
         * is read at tap time.
         */
        private fun getDoubleClickListener(layout: DoubleClickFrameLayout): ((DoubleClickFrameLayout) -> Unit)? {
            return layout.onDoubleClickListener
        }
    }

    class DoubleTapListener(private val layout: DoubleClickFrameLayout) :
        GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            getDoubleClickListener(layout)?.invoke(layout)
            return true
        }
    }
}
