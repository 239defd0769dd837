/*
 * A label that appears for one second on each setCurText call and then hides itself. Each call
 * either sets a pair of left/right compound drawables chosen by direction or clears them. It then
 * cancels any pending hide and schedules a new one on a background Timer. The hide is posted back
 * to the view's thread. Detaching from the window cancels a pending hide and hides the view at
 * once.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.landalia.res_shared.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoProTextView extends androidx.appcompat.widget.AppCompatTextView {

    private Timer timer;
    /**
     * When false, setCurText clears the compound drawables instead of drawing the arrow pair. The
     * default is true.
     */
    private boolean isShowArrow = true;

    public VideoProTextView(Context context) {
        this(context, null);
    }

    public VideoProTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.Y7));
        // The view starts hidden, and only setCurText makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * setCurText passes its right flag here, so true selects the O5/P5 pair and false selects the
     * N5/Q5 pair. Each drawable gets bounds of its minimum size because setCompoundDrawables uses
     * the bounds already set on the drawable.
     */
    private void checkLeftDrap(boolean isLeft) {
        if (!isLeft) {
            Drawable leftSelectLeft = getResources().getDrawable(R.drawable.N5);
            Drawable rightNormal = getResources().getDrawable(R.drawable.Q5);
            leftSelectLeft.setBounds(0, 0, leftSelectLeft.getMinimumWidth(), leftSelectLeft.getMinimumHeight());
            rightNormal.setBounds(0, 0, rightNormal.getMinimumWidth(), rightNormal.getMinimumHeight());
            setCompoundDrawables(leftSelectLeft, null, rightNormal, null);
        } else {
            Drawable rightSelect = getResources().getDrawable(R.drawable.P5);
            Drawable leftNormal = getResources().getDrawable(R.drawable.O5);
            rightSelect.setBounds(0, 0, rightSelect.getMinimumWidth(), rightSelect.getMinimumHeight());
            leftNormal.setBounds(0, 0, leftNormal.getMinimumWidth(), leftNormal.getMinimumHeight());
            setCompoundDrawables(leftNormal, null, rightSelect, null);
        }
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public void setCurText(boolean right, String text) {
        if (isShowArrow) {
            checkLeftDrap(right);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
        // Cancelling the previous timer makes rapid calls restart the one-second window, so an
        // older timer cannot hide the newest text early.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setVisibility(View.VISIBLE);
        setText(text);
        // The task cancels curTimer, its own local Timer, which ends that Timer's thread even
        // after the field points at a newer one. post is needed because TimerTask runs off the UI
        // thread.
        final Timer curTimer = new Timer();
        timer = curTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                curTimer.cancel();
                post(() -> {
                    setVisibility(View.GONE);
                });

            }
        }, 1000);
    }

    private OnTextDismissListener onTextDismissListener;

    public void setOnTextDismissListener(OnTextDismissListener onTextDismissListener) {
    }

    public interface OnTextDismissListener {
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending hide is cancelled so it does not post to a detached view, and the view is
        // hidden right away instead.
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setVisibility(View.GONE);
        }
    }
}
