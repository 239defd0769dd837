/*
 * Custom view that draws a circular progress ring from styled attributes and can animate itself.
 * The constructor reads attributes, builds paints from those colors, computes the arc rectangle
 * and bitmaps, then starts the animation; each step needs the fields set by the one before. In
 * single-arc mode the ring fills clockwise from the bottom in proportion to progress. In dual-arc
 * mode a 60° highlight rotates with progress, and fixed bitmaps replace the ring at 100 and -1.
 * setProgress stores the value and calls postInvalidate, so it can be called off the UI thread.
 */
package com.landalia.compo_impl_confignet.view;

import com.landalia.res_shared.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;


import app.skin.ThemeColor;

import app.timer.WeakMessageHandler;

public class CircleProgressBar extends View implements WeakMessageHandler.MessageCallback2 {
    public Paint arcPaint;
    public Paint bitmapPaint;
    public int progress = 0;
    public float radius;

    public Bitmap fullBitmap;
    public Bitmap emptyBitmap;

    public float strokeWidth;
    public RectF arcRect;
    public int progressColor;
    public int backgroundColor;
    public int step;
    public boolean dualArc;
    public boolean autoAnimate;

    public WeakMessageHandler animHandler;

    /**
     * Used by XML inflation; passes defStyleAttr 0.
     */
    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
        initDrawables();
        startAnimation();
    }

    /**
     * The runnable reposts itself. In dual mode it adds step every 30 ms and stops only when
     * progress is exactly 100, so step must divide evenly into the distance from the start value
     * (e.g. 1 or 5 from 0). In single mode it adds step every 1200 ms while progress is below 90:
     * step 10 from 0 reaches 90 after 9 ticks, about 10.8 s.
     */
    private void startAnimation() {
        if (autoAnimate) {
            animHandler = new WeakMessageHandler(this);
            animHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dualArc) {
                        if (progress != 100) {
                            progress += step;
                            setProgress(progress);
                            animHandler.postDelayed(this, 30);
                        } else {
                            animHandler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        if (progress < 90) {
                            progress += step;
                            setProgress(progress);
                            animHandler.postDelayed(this, 1200);
                        } else {
                            animHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            }, dualArc ? 30 : 1200);
        }
    }

    public final void initAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        // getDimension returns pixels, so the fallbacks are 50 px and 1 px.
        radius = typedArray.getDimension(R.styleable.CircleProgressBar_circleRadius, 50);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circleStrokeWidth, 1);
        progressColor = typedArray.getColor(R.styleable.CircleProgressBar_circleProgressColor, ContextCompat.getColor(context, R.color.K));
        backgroundColor = typedArray.getColor(R.styleable.CircleProgressBar_circleBackgroundColor, ContextCompat.getColor(context, R.color.m1));
        dualArc = typedArray.getBoolean(R.styleable.CircleProgressBar_circleDualArc, false);
        autoAnimate = typedArray.getBoolean(R.styleable.CircleProgressBar_circleAutoAnimate, false);
        step = typedArray.getInteger(R.styleable.CircleProgressBar_circleStep, 1);
        typedArray.recycle();
        // 根据皮肤设置主题色
        if (ThemeColor.isEnabled()) {
            progressColor = ThemeColor.getThemeColor();
        }
    }


    public int getProgress() {
        return progress;
    }

    /**
     * The rectangle is inset by half the stroke so the stroke's outer edge stays inside it: radius
     * 50 and stroke 4 give (2, 2, 102, 102).
     */
    public final void initDrawables() {
        float start = strokeWidth / 2;
        arcRect = new RectF(start, start, radius * 2 + start, radius * 2 + start);
        fullBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.X);
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.M0);
    }

    @Override
    public void handleMsg(Message msg) {

    }

    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(progressColor);
        arcPaint.setStyle(Paint.Style.STROKE);//设置空心
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    /**
     * Removes pending animation ticks. animHandler is null when autoAnimate was false, hence the
     * check.
     */
    public void cancelAnimation() {
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic: progress 25 gives 90°, and 33 gives 118° (11880 / 100, truncated).
        int angle = progress * 360 / 100;

        if (dualArc) {
            if (progress == 100) {
                canvas.drawBitmap(fullBitmap, 0, 0, bitmapPaint);
                return;
            }

            if (progress == -1) {
                canvas.drawBitmap(emptyBitmap, 0, 0, bitmapPaint);
                return;
            }

            arcPaint.setColor(backgroundColor);
            // The 300° background starts where the 60° highlight ends, so together they cover the
            // full circle and both turn with angle: at progress 25 the highlight spans 180–240°
            // and the background 240–540°.
            canvas.drawArc(arcRect, 150 + angle, 300, false, arcPaint);
            arcPaint.setColor(progressColor);
            canvas.drawArc(arcRect, 90 + angle, 60, false, arcPaint);
        } else {
            arcPaint.setColor(backgroundColor);
            // The progress arc starts at 90° (bottom) and sweeps angle clockwise, and the
            // background covers the rest: at 25 the progress spans 90–180° and the background
            // 180–450°.
            canvas.drawArc(arcRect, 90 + angle, 360 - angle, false, arcPaint);
            arcPaint.setColor(progressColor);
            canvas.drawArc(arcRect, 90, angle, false, arcPaint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
