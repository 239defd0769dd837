/*
 * Draws a horizontal slider with tickCount evenly spaced circles and a thumb, inset 16dp from each
 * side. onMeasure derives tickSpacing from the width, and all three draw methods and the touch
 * handler place things with it. A drag moves the thumb freely within the range 0 to tickCount-1.
 * Lifting the finger snaps it to the nearest tick and reports that whole tick index to the
 * listener. One shared Paint is reconfigured by each draw step in turn.
 */
package com.landalia.device_setting.tdevice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landalia.res_shared.R;

import app.skin.ThemeColor;

import app.utils.DensityUtils;

import logging.Logger2;

public class AlertSeekBar extends View {

    public float progress;

    public int viewWidth;

    public int viewHeight;

    public float tickSpacing;

    /**
     * Ticks are indexed 0 to tickCount-1. There should be at least two, because the spacing
     * divides by tickCount-1.
     */
    public int tickCount = 4;

    public int thumbColor;

    public OnProgressChangedListener progressListener;

    public Paint paint;

    public void setOnProgressChangedListener(OnProgressChangedListener progressChangedListener) {
        progressListener = progressChangedListener;
    }

    public interface OnProgressChangedListener{
        void onProgressChanged(int progress);
    }

    public AlertSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlertSeekBar);
        tickCount = typedArray.getInt(R.styleable.AlertSeekBar_attr7f0401ff, tickCount);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        thumbColor = ThemeColor.getThemeColor();
    }

    public final void drawTrack(Canvas canvas) {
        paint.setStrokeWidth(DensityUtils.dpToPxFloat(getContext(), 4.5f));
        paint.setStrokeCap(Paint.Cap.ROUND);

        float startX = DensityUtils.dp2px(getContext(), 16);
        float stopX = viewWidth- DensityUtils.dp2px(getContext(), 16);

        paint.setColor(getResources().getColor(R.color.q1));

        canvas.drawLine(startX,viewHeight/2, stopX,viewHeight/2,paint);
    }

    public final void drawTicks(Canvas canvas) {

        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));

        paint.setStyle(Paint.Style.STROKE);

        float radius = DensityUtils.dp2px(getContext(), 5);

        // No colour is set before this outline pass, so the ring takes the track colour left on
        // the paint by drawTrack. That is why drawTrack must run first.
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(DensityUtils.dp2px(getContext(), 16) + i * tickSpacing, viewHeight/2,radius,paint);
        }

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(getResources().getColor(R.color.F1));

        // The fill has the same radius as the stroke, so it covers the inner half of the ring and
        // leaves the outer edge visible.
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(DensityUtils.dp2px(getContext(), 16) + i * tickSpacing, viewHeight/2,radius,paint);
        }

    }

    public final void drawThumb(Canvas canvas) {

        // A fractional progress, as seen during a drag, places the thumb between ticks.
        float currentX = progress * tickSpacing + DensityUtils.dp2px(getContext(), 16);

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));

        paint.setColor(thumbColor);

        canvas.drawCircle(currentX, viewHeight/2, DensityUtils.dp2px(getContext(), 14), paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(getResources().getColor(R.color.F1));

        canvas.drawCircle(currentX, viewHeight/2, DensityUtils.dp2px(getContext(), 14), paint);

    }

    @Override
    public void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawTicks(canvas);
        drawThumb(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth,viewHeight);
        // At density 1, with viewWidth 332 and tickCount 4, the spacing is (332-32)/3 = 100px.
        tickSpacing = (float) (viewWidth - DensityUtils.dp2px(getContext(), 32))/(tickCount-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false while disabled lets the event go to other views.
            return false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Continuing the example, a touch at x=190 gives (190-16)/100 = 1.74.
                progress = (event.getX()-DensityUtils.dp2px(getContext(), 16))/tickSpacing;
                if (progress >= tickCount-1) {
                    progress = tickCount-1;
                }
                if (progress <= 0) {
                    progress = 0;
                }
                Logger2.debug("AlertSeekBar", "progress:"+progress);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Logger2.debug("AlertSeekBar", "action up");
                // Snaps to the nearest tick, so 1.74 becomes 2. The listener fires only on lift,
                // never during the drag.
                progress = Math.round(progress);
                if (progressListener != null) {
                    Logger2.debug("AlertSeekBar", "set onProgressChanged");
                    progressListener.onProgressChanged((int) this.progress);
                }
                invalidate();
                break;
            default:break;

        }
        // Consuming every event, DOWN included, is what lets the later MOVE and UP events reach
        // this view.
        return true;
    }


    /**
     * Does not notify the listener; only a touch release does.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * max is the tick count, so the reported values run from 0 to max-1. Before the first measure
     * viewWidth is 0, but onMeasure recomputes the spacing.
     */
    public void setMax(int max) {
        this.tickCount = max;
        tickSpacing = (float) (viewWidth - DensityUtils.dp2px(getContext(), 32))/(tickCount-1);
        invalidate();
    }
}
