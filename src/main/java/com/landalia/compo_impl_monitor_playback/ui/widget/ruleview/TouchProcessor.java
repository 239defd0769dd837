/*
 * Detects single-finger taps from raw touch events and counts them in a small timed state machine.
 * onTouchEvent records the down point, flags the gesture as moved once either axis strays past the
 * slop, and tracks the most pointers seen. When an unmoved one-pointer gesture is released, it
 * calls notifyTouchUp, which steps state from 0 to 1 or from 1 to 2 and reposts the one shared
 * runnable on a main-looper handler. When that runnable fires, handleTimeout sets state back to 0;
 * with the defaults, two taps 800 ms apart or less go 0, 1, 2, then back to 0 250 ms after the
 * second.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget.ruleview;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import logging.Logger2;

public class TouchProcessor {
    public Handler handler;
    /**
     * Milliseconds that state 2 waits before the timeout resets it to 0.
     */
    public long tapDelay = 250;
    /**
     * Milliseconds that state 1 waits for a second tap; the constructor overwrites this value.
     */
    public long holdDelay = 800;
    /**
     * 0 is idle, 1 follows one tap, and 2 follows a second tap within holdDelay.
     */
    public int state = 0;
    public float downX;
    public float downY;
    private final static float STYLE_TOUCH_SLOP = 30.0F;


    /**
     * Starts at 1 and is reset to 0 on up or cancel; the next event raises it again to that
     * event's pointer count.
     */
    public int maxPointerCount = 1;
    public boolean moved = false;
    /**
     * One shared instance, so removeCallbacks in schedulePending and cancelPending can find the
     * posted copy.
     */
    public Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            TouchProcessor.runTimeout(TouchProcessor.this);
        }
    };
    public TouchProcessor(TouchCallback callback) {
        this(callback, 800L);
    }

    public TouchProcessor(TouchCallback callback, long holdDelay) {
        this.holdDelay = holdDelay;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void runTimeout(TouchProcessor processor) {
        processor.handleTimeout();
    }

    public final void cancelPending() {
        this.handler.removeCallbacks(this.pendingRunnable);
    }

    /**
     * States 1 and 2 return to idle when their delay expires. State 0 only cancels.
     */
    public final void handleTimeout() {
        if (0 == this.state) {
            cancelPending();
        } else if (1 == this.state) {
            // no callback is kept, so a single tap only returns to idle
            this.state = 0;
        } else if (2 == this.state) {
            cancelPending();
            this.state = 0;
        }
    }

    public final void notifyTouchUp() {
        Logger2.info("TouchProcessor", "notifyTouchUp");
        if (0 == this.state) {
            this.state = 1;
            schedulePending(this.holdDelay);
        } else if (1 == this.state) {
            this.state = 2;
            schedulePending(this.tapDelay);
            // no callback is kept, so nothing is told of the second tap
        }
    }



    public final void schedulePending(long delay) {
        // Removing first keeps at most one timeout pending, and the new delay replaces any older
        // one.
        this.handler.removeCallbacks(this.pendingRunnable);
        this.handler.postDelayed(this.pendingRunnable, delay);
    }

    public void setCallback(TouchCallback callback) {
    }

    public interface TouchCallback {
    }

    public boolean onTouchEvent(MotionEvent event) {
        int pointCount = event.getPointerCount();
        if (pointCount > this.maxPointerCount) {
            this.maxPointerCount = pointCount;
        }
        int action = event.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_MOVE:
                boolean xMoved = Math.abs(event.getX() - this.downX) > STYLE_TOUCH_SLOP;
                boolean yMoved = Math.abs(event.getY() - this.downY) > STYLE_TOUCH_SLOP;
                // Recomputed on every move, so a pointer that drifts back within 30 px clears the
                // flag; for example, a down at x=100 and a move to 131 set it, and a later move to
                // 120 clears it.
                moved = xMoved || yMoved;
                break;
            case MotionEvent.ACTION_UP:
                // A further up while state is 2 changes nothing, because notifyTouchUp acts only
                // in states 0 and 1.
                if (!moved &&  1 == this.maxPointerCount) {
                    notifyTouchUp();
                }
                this.maxPointerCount = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.maxPointerCount = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                this.moved = false;
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
