/*
 * Shows a short message with optional arrow icons, then hides itself one second later. Each
 * setCurText call cancels the previous pending hide, shows the new text and schedules a fresh
 * one-shot Timer. That Timer's task posts the hide back to the view's thread. Detaching the view
 * cancels any pending hide and hides the view at once. The view starts hidden.
 */
package com.landalia.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.landalia.res_shared.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoProTextView extends AppCompatTextView {

    private static final String TAG = "VideoProTextView";
    private OnTextDismissListener onTextDismissListener;
    private boolean isShowArrow = true;
    /**
     * Timer for the latest message. A new call cancels it, so an older hide cannot cut the newer
     * text short.
     */
    private Timer timer;

    public VideoProTextView(Context context) {
        this(context, null);
    }

    public VideoProTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_video_pro_text));
        setVisibility(GONE);
    }

    public void setCurText(boolean isLeftRemove, String text) {
        // With arrows turned off, any icons left from an earlier call are removed.
        if (isShowArrow) {
            checkLeftDrap(isLeftRemove);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setVisibility(VISIBLE);
        setText(text);
        final Timer curTimer = new Timer();
        timer = curTimer;
        // hide the text again one second after it was shown
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends this timer's background thread after its single
                // run.
                curTimer.cancel();
                // The task runs on the timer thread, so the visibility change is posted to the UI
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
            }
        }, 1000);
    }

    private void checkLeftDrap(boolean isLeftRemove) {
        // true uses the active arrow icons and false the plain ones. setBounds is needed because
        // setCompoundDrawables draws each drawable using its own bounds.
        if (isLeftRemove) {
            Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_video_pro_right_active);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_video_pro_left_active);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            setCompoundDrawables(rightDrawable, null, leftDrawable, null);
        } else {
            Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_video_pro_left);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_video_pro_right);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                    leftDrawable.getMinimumHeight());
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
    }

    public interface OnTextDismissListener {
    }

    public void setOnTextDismissListener(OnTextDismissListener onTextDismissListener) {
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setVisibility(GONE);
        }
    }
}
