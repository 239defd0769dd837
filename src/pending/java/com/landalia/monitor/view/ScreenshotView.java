/*
 * An image view that, after its normal image drawing, fills its current clip area with a
 * caller-supplied paint. Callers post hideRunnable on the shared handler to hide the view later;
 * detaching from the window cancels that post and releases any media player a caller assigned. The
 * size and offset fields are converted from dp once per instance.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;

import com.landalia.widget_common.round_image_view.RoundImageView;
import com.fenrano.libzxing.R;

import app.context.AppContextHolder;

import utils.DimensionUtils;

public class ScreenshotView extends RoundImageView {

    public Paint paint;
    /**
     * Created without a looper argument, so it binds to the constructing thread's looper and
     * posted runnables run there.
     */
    public Handler handler = new Handler();

    public ScreenshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These use the application context rather than the view's own, and are computed once, when
     * the instance is created.
     */
    public float shotWidth = DimensionUtils.dpToPxFloat(AppContextHolder.getAppContext(), 66.0f);
    public float shotHeight = DimensionUtils.dpToPxFloat(AppContextHolder.getAppContext(), 38.5f);
    public int topOffset = DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 16);
    public int bottomOffset = DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 60);
    public int rightOffset = DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 5);
    public int titleHeight = (int) AppContextHolder.getAppContext().getResources().getDimension(R.dimen.title_height);

    public MediaPlayer mediaPlayer;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Without this removal, a pending hide could still run after the view has left the window.
        handler.removeCallbacks(hideRunnable);
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint has to be set before the first draw; the rectangle is drawn over the image that
        // super has just drawn.
        canvas.drawRect(canvas.getClipBounds(), paint);
    }

    public boolean isHXSTDevice = false;
    public void setIsHXSTDevice(boolean isHXSTDevice) {
        this.isHXSTDevice = isHXSTDevice;
    }

    public ScreenshotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
