/*
 * A rounded image view that draws a filled rectangle over its clip bounds when a paint is set.
 * When detached, it releases its media player and cancels any pending hide. Its sizes are
 * converted from dp once, when the fields are set up, using the application context.
 */
package com.landalia.playback.gdevice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;

import com.landalia.res_shared.R;
import com.landalia.widget_common.round_image_view.RoundImageView;

import app.app.AppBuildInfo;

import app.utils.DensityUtils;

/**
 * 截图
 */

public class LineVedioScreenshotView extends RoundImageView {

    /**
     * Released on detach if one was assigned; it is never created here.
     */
    public MediaPlayer mediaPlayer;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread.
     */
    public Handler handler = new Handler();
    public Paint paint;
    /**
     * These are fixed pixel values taken from the application context at construction, so a later
     * density change does not update them.
     */
    public float viewWidth2 = DensityUtils.dp2px(AppBuildInfo.application, 66f);
    public float viewHeight2 = DensityUtils.dp2px(AppBuildInfo.application, 38.5f);
    public int iconPadding = DensityUtils.dp2px(AppBuildInfo.application, 16);
    public int bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 60);

    public int strokeWidth = DensityUtils.dp2px(AppBuildInfo.application, 5);
    public int cornerRadius2 = (int) AppBuildInfo.application.getResources().getDimension(R.dimen.corner_radius);

    public LineVedioScreenshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineVedioScreenshotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        // Removes a pending hide so a detached view is not changed later.
        handler.removeCallbacks(hideRunnable);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制矩形背景
        if (paint != null) {
            // Drawn after super.onDraw, so the rectangle covers the image instead of sitting
            // behind it.
            canvas.drawRect(canvas.getClipBounds(), paint);
        }
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // GONE hides the view and also frees its layout space.
            setVisibility(GONE);
        }
    };

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
