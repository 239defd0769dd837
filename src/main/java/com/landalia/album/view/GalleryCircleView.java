/*
 * Draws a single filled circle in the g1 colour, tucked into the view's top-left corner, with its
 * size set in dp through radius. onDraw converts radius to pixels and centres the circle at (r,
 * r). On its first draw it also adds a listener that logs the layout bounds. Measurement is left
 * to View, so the circle can be cut off if the view is smaller than its diameter.
 */
package com.landalia.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.landalia.res_shared.R;

import app.utils.DensityUtils;

public class GalleryCircleView extends View {

    /**
     * Circle radius in dp, converted to pixels on each draw; 5 dp at density 2 gives a 10 px
     * radius.
     */
    public float radius=5;



    /**
     * Replaced with a new Paint on every onDraw, so values set from outside do not carry over.
     */
    public Paint paint ;

    public float measuredHeight;
    public float measuredWidth;

    public static String logTag="GalleryCircleView";

    /**
     * Ensures the logging layout listener is added once, even though onDraw runs many times.
     */
    private boolean layoutListenerAdded;

    public Context context;

    public GalleryCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each frame records the measured size into the public fields and then paints the circle. The
     * colour l1 and stroke width are set after drawCircle, so they do not affect this frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        DensityUtils.dp2px(context,7.5f);
        DensityUtils.dp2px(context,7.5f);

        measuredWidth = getMeasuredWidth();
        measuredHeight=getMeasuredHeight();


        super.onDraw(canvas);
        paint = new Paint();

        paint.setAntiAlias(true);

        paint.setColor(getResources().getColor(R.color.g1));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);



        // The centre (r, r) with radius r makes the circle touch the top and left edges. With
        // radius 5 dp and density 2, r = 10 px, giving a 20 px circle spanning 0 to 20 on both
        // axes.
        float danbiRadius = DensityUtils.dp2px(context,radius);
        canvas.drawCircle(danbiRadius,danbiRadius,danbiRadius,paint);

        paint.setStrokeWidth(DensityUtils.dp2px(context,0.5f));
        paint.setColor(getResources().getColor(R.color.l1));

        // Guarded by layoutListenerAdded, since a listener added on every draw would pile up and
        // log many times per layout.
        if (!layoutListenerAdded) {
        layoutListenerAdded = true;
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.e(logTag,"run in onLayout："+"left:"+left+" top:"+top
                        +" right:"+right+" bottom:"+bottom);
            }
        });
        }



    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Size comes from View.onMeasure; the mode and size reads below do not change the measured
     * result.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getMeasuredWidth();
        getMeasuredHeight();
        //获取布局模型
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //获取布局大小
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        if (modeWidth==MeasureSpec.AT_MOST){
            DensityUtils.dp2px(context,7.5f);

        }
        if (modeHeight==MeasureSpec.AT_MOST){
            DensityUtils.dp2px(context,7.5f);
        }

    }

    /**
     * postInvalidate queues a redraw that picks up the new radius, and it can be called off the UI
     * thread.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }

    /**
     * Ignores w and stores 7.5 dp in pixels; the next onDraw overwrites measuredWidth with
     * getMeasuredWidth().
     */
    public void setWidth(float w){
        Log.e(logTag,"run in setWidth");
        this.measuredWidth=DensityUtils.dp2px(context,7.5f);
    }

    /**
     * Ignores h and stores 7.5 dp in pixels; the next onDraw overwrites measuredHeight with
     * getMeasuredHeight().
     */
    public void setHeight(float h){
        Log.e(logTag,"run in setHeight");
        this.measuredHeight=DensityUtils.dp2px(context,7.5f);
    }

}
