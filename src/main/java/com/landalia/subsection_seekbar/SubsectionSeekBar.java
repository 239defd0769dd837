/*
 * Draws a horizontal stepped seek bar with four layers: a base track, a themed line up to the
 * current step, an optional differently colored segment from a free step to the end, and a bitmap
 * thumb on top. Measurement and setMax derive unitWidth, the pixel width of one step, from the
 * view width minus the thumb width. Drawing and touch handling both map steps to pixels through
 * that value. Touch down and move update progress live and show the pressed thumb, and release
 * reports the step to the listener, while setProgress calls are ignored during a drag.
 */
package com.landalia.subsection_seekbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.landalia.res_shared.R;

import app.skin.ThemeColor;

import app.utils.DensityUtils;

import logging.Logger2;

public class SubsectionSeekBar extends View {
    /**
     * Shared by the three line-drawing methods. drawBaseTrack sets its stroke width and round cap,
     * and the later progress and free-progress lines inherit them because onDraw calls it first.
     */
    public Paint linePaint;
    public int progress;
    public int maxProgress;

    //已绘制好的正常状态的拖动按钮
    public Bitmap normalThumb;

    //已绘制好的正在拖动状态的拖动按钮
    public Bitmap pressedThumb;
    public Paint thumbPaint;
    /**
     * Selects the pressed thumb bitmap and makes setProgress do nothing until the finger lifts or
     * the gesture is cancelled.
     */
    public boolean dragging;
    public int viewWidth;
    public int viewHeight;

    public float thumbWidth;
    /**
     * Pixels per step, computed as (viewWidth - thumbWidth) / maxProgress. It stays 0 until
     * maxProgress is positive, and onDraw retries the calculation while it is 0 or less.
     */
    public float unitWidth;
    public OnProgressChangeListener progressListener;
    /**
     * Step from which drawFreeProgress colors the rest of the track; a value of 0 or less draws
     * nothing.
     */
    public int freeProgress;


    public SubsectionSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubsectionSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalThumb = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_normal);
        pressedThumb = cropCenterBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_pressed));
        // Both the track inset and the step width use the normal thumb's width, not the width of
        // the cropped pressed thumb.
        thumbWidth = normalThumb.getWidth();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);

        Logger2.info("SubsectionSeekBar","create obj hashCode:" + this.hashCode());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        calcOneProgressWidth();
    }

    /**
     * 计算一格刻度的宽度
     */
    public final void calcOneProgressWidth() {
        if (maxProgress == 0) {
            Logger2.debug("SubsectionSeekBar","calcOneProgressW failure," + "invalid maxProgress:" + maxProgress);
            return;
        }

        // With viewWidth 400, thumbWidth 40 and maxProgress 10 this gives 36, so step 10 puts the
        // thumb's left edge at 360 and its right edge at the view's right edge.
        unitWidth = ((viewWidth - thumbWidth)/maxProgress);
        postInvalidate();
    }

    /**
     * 裁切bitmap的中央
     * @param originalImage 原始的png
     * @return 裁切的bitmap
     */
    public Bitmap cropCenterBitmap(Bitmap originalImage){
        int targetWidth = 36;
        int targetHeight = 36;
        int originWidth = originalImage.getWidth();
        int originHeight = originalImage.getHeight();
        // These offsets center a 36 by 36 pixel window in the source image.
        int x = (originWidth - targetWidth) / 2;
        int y = (originHeight - targetHeight) / 2;
        Bitmap bitmap = originalImage;
        try {
             bitmap = Bitmap.createBitmap(originalImage, x, y, targetWidth, targetHeight);
             return bitmap;
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (unitWidth <= 0) {
            Logger2.info("SubsectionSeekBar","calc width of one progress in onDraw");
            calcOneProgressWidth();
        }

        drawBaseTrack(canvas);

        drawProgress(canvas);

        // Drawn after the progress line so the free segment covers it where they overlap, and
        // before the thumb so the thumb stays on top.
        if (freeProgress > 0
                && maxProgress > progress) {
            drawFreeProgress(canvas);
        }

        drawThumb(canvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger2.info("SubsectionSeekBar","onConfigurationChanged");
        requestLayout();

        calcOneProgressWidth();
        postInvalidate();
    }

    /**
     * 画进度(空闲进度)
     * @param canvas 画布
     */
    public final void drawFreeProgress(Canvas canvas) {
        if(maxProgress <= freeProgress) {
            return;
        }
        linePaint.setColor(getResources().getColor(R.color.colorIDP0));
        // Lines run between thumb centers: step n maps to n * unitWidth + thumbWidth / 2, which is
        // the center of the thumb drawn with its left edge at n * unitWidth.
        float startX = freeProgress * unitWidth + thumbWidth / 2;
        float endX = viewWidth - thumbWidth / 2;
        canvas.drawLine(startX, viewHeight/2, endX, viewHeight/2, linePaint);
    }

    /**
     * 画底部的线
     * @param canvas 画布
     */
    public final void drawBaseTrack(Canvas canvas) {
        //基准线
        linePaint.setColor(getResources().getColor(R.color.colorIDY));
        linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0F));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        float startX = thumbWidth / 2;
        float endX = viewWidth - thumbWidth / 2;
        canvas.drawLine(startX, viewHeight / 2, endX, viewHeight / 2, linePaint);
    }

    /**
     * 画进度
     * @param canvas 画布
     */
    public final void drawProgress(Canvas canvas) {
        if(progress <= 0) {
            return;
        }
        linePaint.setColor(ThemeColor.getThemeColor());
        float startX = thumbWidth / 2;
        float endX = progress * unitWidth + thumbWidth / 2;
        canvas.drawLine(startX, viewHeight/2, endX, viewHeight/2, linePaint);
    }

    /**
     * 画拖动按钮
     *
     * @param canvas 画布
     */
    public final void drawThumb(Canvas canvas) {
        // This is the thumb's left edge, so step 0 sits flush with the left edge of the view.
        float thumbStartX = progress == 0 ? 0 : progress * unitWidth;
        if (dragging) {
            float pressStartY = (viewHeight - pressedThumb.getHeight())/2;
            canvas.drawBitmap(pressedThumb, thumbStartX, pressStartY, thumbPaint);
        } else {
            float normalStartY = (viewHeight - normalThumb.getHeight())/2;
            canvas.drawBitmap(normalThumb, thumbStartX, normalStartY, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Keeps scrolling parents from taking over the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch at x 150 with thumbWidth 40 and unitWidth 36 gives 110 / 36, which the
                // cast truncates to step 3. The clamps below keep the result within 0 to
                // maxProgress.
                float thumbStartX = event.getX() - thumbWidth;
                progress = (int) (thumbStartX/unitWidth);

                if (progress >= maxProgress) {
                    progress = maxProgress;
                }

                if (progress <= 0) {
                    progress = 0;
                }

                invalidate();
                break;
            // Only the release notifies the listener; down and move events just redraw.
            case MotionEvent.ACTION_UP:
                dragging = false;
                int progress = Math.round((float) this.progress);
                this.progress = progress;
                if (progressListener != null) {
                    progressListener.onProgressChange(progress);
                }

                invalidate();
                break;
            // A cancel keeps whatever step the last move set and does not notify the listener.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    public void setProgress(int progress) {
        if (dragging) {
            return;
        }
        // Recomputes the step width from the current measured width before storing progress. The
        // stored progress is not clamped.
        unitWidth = ((viewWidth - thumbWidth)/maxProgress);
        this.progress = progress;
        postInvalidate();
    }

    /**
     * set the free progress that which can be set again,
     * if the start point is not smaller than max, for example 60>=35,
     * it will not be drawn
     * @param progress 空闲的(可覆盖)进度
     */
    public void setFreeProgress(int progress) {
        freeProgress = progress;
        postInvalidate();
    }

    /**
     * Values of 0 or less are logged and ignored, leaving the previous maximum in place.
     */
    public void setMax(int maxProgress) {
        if (maxProgress <= 0) {
            Logger2.debug("SubsectionSeekBar","setMax failure," + "invalid input params:" + maxProgress);
            return;
        }
        this.maxProgress = maxProgress;
        calcOneProgressWidth();
        postInvalidate();
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }
}
