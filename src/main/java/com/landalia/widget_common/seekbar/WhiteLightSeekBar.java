/*
 * A horizontal slider view drawn entirely on a canvas. It draws a rounded track inset 16dp from
 * each side, a progress segment over it, and a ring-and-disc thumb. A touch maps its x position
 * across the inset span to a value from 0 to max, clamps it to the minProgress to maxProgress
 * range, notifies the listener and redraws. The float progress is shared by touch handling,
 * setProgress and both draw methods.
 */
package com.landalia.widget_common.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landalia.res_shared.R;

import app.utils.DensityUtils;

public class WhiteLightSeekBar extends View {

    public Paint paint;
    public int width;
    public int height;
    public int max = 100;
    public float progress;
    public int minProgress = 0;
    public float maxProgress = 100;
    public float pixelsPerUnit;
    public OnProgressChangedListener listener;

    public WhiteLightSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteLightSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.WhiteLightSeekBar);
        // Only max is read here; maxProgress follows it until setMax is called.
        max = ta.getInt(R.styleable.WhiteLightSeekBar_max, max);
        maxProgress = max;
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawThumb(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The 32dp is the two 16dp side insets, so this is the usable track length in pixels for
        // each unit of max.
        pixelsPerUnit = (float) (width - DensityUtils.dp2px(getContext() ,32)) / max;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float touchX = event.getX();
                float start = (float) DensityUtils.dp2px(getContext() ,16);
                // Pins touches beyond either end of the track to that end, so the raw value stays
                // between 0 and max.
                touchX = Math.max(start, Math.min(touchX, width - DensityUtils.dp2px(getContext() ,16)));
                // For example, with width 332px, 1px per dp and max 100, the span is 300, so
                // touchX 166 gives (150 / 300) * 100 = 50.
                progress = ((touchX - start) / (width - DensityUtils.dp2px(getContext() ,32))) * max;
                // 限制进度只能在最小进度和最大进度之间
                progress = Math.max(minProgress, Math.min(progress, maxProgress));
                // Keeps a scrolling parent from taking over the gesture during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // The listener gets the value truncated toward zero, so 49.8 is reported as
                    // 49.
                    listener.onProgressChanged((int) progress);
                }
                invalidate();
                break;
            // The position of the up event is not read, so this re-reports the last value computed
            // on down or move.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onProgressChanged((int) progress);
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the rest of the gesture routed to this view.
        return true;
    }

    public final void drawTrack(Canvas canvas) {
        paint.setStrokeWidth(DensityUtils.dpToPxFloat(getContext() ,5.0F));
        paint.setStrokeCap(Paint.Cap.ROUND);

        float leftX = DensityUtils.dp2px(getContext() ,16);
        float rightX = width - DensityUtils.dp2px(getContext() ,16);

        paint.setColor(getResources().getColor(R.color.seek_bar_track));
        // The full-width background line goes first, so the progress line drawn next paints over
        // its left part.
        canvas.drawLine(leftX, height / 2f, rightX, height / 2f, paint);

        // This inverts the mapping in onTouchEvent, so progress 50 of 100 on a 300px span lands
        // 150px right of the left inset.
        float progressX = leftX + (progress / max) * (width - DensityUtils.dp2px(getContext() ,32));
        paint.setColor(getResources().getColor(R.color.seek_bar_progress));
        canvas.drawLine(leftX, height / 2f, progressX, height / 2f, paint);
    }

    public final void drawThumb(Canvas canvas) {
        float thumbX = DensityUtils.dp2px(getContext() ,16) + (progress / max) * (width - DensityUtils.dp2px(getContext() ,32));
        // 绘制外圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(getContext() ,1));
        paint.setColor(getResources().getColor(R.color.seek_bar_progress));
        canvas.drawCircle(thumbX, height / 2f, DensityUtils.dp2px(getContext() ,8), paint);
        // 绘制填充圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.seek_bar_thumb_fill));
        // The fill has the same radius as the ring and is drawn after it, so it covers the inner
        // half of the 1dp stroke.
        canvas.drawCircle(thumbX, height / 2f, DensityUtils.dp2px(getContext() ,8), paint);
    }

    public void setProgress(int progress) {
        // A value outside the range is clamped here rather than rejected.
        this.progress = Math.max(minProgress, Math.min(progress, maxProgress)); // 限制进度只能在最小进度和最大进度之间
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        // With max 100, the highest value reachable by touch or setProgress becomes 99.
        this.maxProgress = max - 1;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        invalidate();
    }

    /**
     * Returns the unrounded float, whereas the listener only receives the truncated int.
     */
    public float getProgress() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
