/*
 * Horizontal stepped slider: a rounded line with circleCount evenly spaced circles and a thumb
 * bitmap dragged over them. onMeasure derives the spacing oneAreaLen. Touches turn the finger x
 * into a fractional progress in circle units; on release, progress is rounded to the nearest
 * circle and reported as an int. Drawing and touch math share a 20 dp inset at each end, so the
 * line ends match the first and last circle centres.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landalia.utils.Utils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.prinodex.R;

public class AlertSeekBar extends View {
    public static final String TAG = "AlertSeekBar";
    public Paint paint;
    /**
     * 拖动的距离
     */
    public float progress;
    public int width,height;
    /**
     * 分成几段
     */
    public int circleCount = 3;
    public Bitmap thumb;
    /**
     * Pixel distance between neighbouring circle centres; circleCount must be at least 2 for it to
     * be finite.
     */
    public float oneAreaLen;
    public OnProgressChangedListener onProgressChangedListener;

    public AlertSeekBar(Context context) {
        this(context, null);
    }

    public AlertSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertSeekBar);
        // Reads index 0 of the AlertSeekBar styleable; the field initializer 3 is the default when
        // the attribute is absent.
        circleCount = ta.getInt(0, circleCount);
        ta.recycle();
        thumb = BitmapFactory.decodeResource(getResources(),2131231072);
        paint = new Paint();

        paint.setColor(getResources().getColor(2131100104));
        paint.setAntiAlias(true);
    }

    /**
     * 根据圆圈的距离，绘制线段
     */
    private void drawLine(Canvas canvas){
        // Each draw step sets the stroke width it needs on the shared paint, because settings made
        // by one step carry over to the next.
        paint.setStrokeWidth(Utils.dip2px(getContext(),4.5f));
        //设置画笔的类型
        paint.setStrokeCap(Paint.Cap.ROUND);
        //线段起始x的坐标
        float startX = Utils.dip2px(getContext(),20);
        //实现从第一个圆心到最后一个圆心的距离，线段结束X的坐标
        float stopX = width - Utils.dip2px(getContext(), 20);
        float startY = height / 2;
        float stopY = height / 2;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * Circle i is centred at 20 dp + i * oneAreaLen. The last one, i = circleCount - 1, lands at
     * width - 20 dp, matching the end of drawLine.
     */
    private void drawCircle(Canvas canvas){
        //设置画笔的宽度
        paint.setStrokeWidth(Utils.dip2px(getContext(), 1));
        //设置画笔的类型
        paint.setStyle(Paint.Style.STROKE);
        float radius = Utils.dip2px(getContext(), 5);

        for (int i=0;i<circleCount;i++){
            canvas.drawCircle(Utils.dip2px(getContext(),20) + i * oneAreaLen,height / 2, radius, paint);
        }
    }

    /**
     * Centres the bitmap horizontally on position progress, with its top at 0. At progress 0 it is
     * drawn flush with the view's left edge instead.
     */
    private void drawThumb(Canvas canvas) {
        float thumbLeft;
        if (progress == 0) {
            thumbLeft = 0;
        } else {
            thumbLeft = progress * oneAreaLen + Utils.dip2px(getContext(), 20) - thumb.getWidth() / 2;
        }
        canvas.drawBitmap(thumb, thumbLeft, 0, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawLine(canvas);
        drawCircle(canvas);
        drawThumb(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        //width - dip2px(40) 实现线段的样式，最后弥补距离
        oneAreaLen = (float) (width - Utils.dip2px(getContext(),40)) / (circleCount - 1);
    }

    /**
     * 滚动条上的thumb拖动的位置的计算，结果是最左边为0，circleCount-1位置处是最右边
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                //手指落下处动态的改变progress。
                progress = (event.getX() - Utils.dip2px(getContext(), 20)) / oneAreaLen;
                if (progress >= circleCount - 1) {
                    progress = circleCount - 1;
                }
                if (progress <= 0) {
                    progress = 0;
                }
                LogUtils.d(TAG, "progress:" + progress);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "action up");
                // 1.3125 rounds to 1, so the thumb snaps onto a circle. Only release notifies the
                // listener; DOWN and MOVE do not.
                progress = Math.round(progress);
                if (onProgressChangedListener != null) {
                    LogUtils.d(TAG, "set onProgressChanged");
                    onProgressChangedListener.onProgressChanged((int) progress);
                }
                invalidate();
                break;
        }
        // Consuming every event, including unhandled actions, keeps later MOVE and UP events
        // coming to this view.
        return true;
    }

    /**
     * 设置圆圈个数
     */
    public void setCircleCount(int circleCount) {
        // oneAreaLen is recomputed here as in onMeasure, so spacing follows the new count.
        this.circleCount = circleCount;
        oneAreaLen = (float) (width - Utils.dip2px(getContext(),40)) / (circleCount - 1);
        this.invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    /**
     * Moves the thumb without calling the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public interface OnProgressChangedListener {
        public abstract void onProgressChanged(int progress);
    }
}
