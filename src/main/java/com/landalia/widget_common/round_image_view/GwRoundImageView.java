/*
 * Image view that clips its picture to a rounded rectangle, then paints a mask color and a stroke
 * over it. Corner radii and the mask color come from XML attributes, all defaulting to 0, and
 * setters can change them. Each onDraw rebuilds the radii array and the clip path from the current
 * fields, so setters take effect on the next draw; only the mask setters request one.
 */
package com.landalia.widget_common.round_image_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landalia.widget_common.R;

import app.utils.DensityUtils;

/**
 * description: 圆角矩形图片控件
 */
public class GwRoundImageView extends AppCompatImageView {

    /**
     * Eight values for Path.addRoundRect: an x and a y radius for each corner, clockwise from
     * top-left.
     */
    private float[] rids;
    private Path path;
    private Paint paint;
    private Paint strokePaint;

    private float leftTopRadius;
    private float leftBottomRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    /**
     * When non-zero, used for all four corners, and the per-corner radii are ignored.
     */
    private float radius;
    /**
     * Drawn over the whole image after it; the default 0 is fully transparent, so nothing shows.
     */
    private int maskColor;
    private Context context;




    public GwRoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public GwRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GwRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GwRoundImageView);
        leftTopRadius = typedArray.getDimension(R.styleable.GwRoundImageView_leftTopRadius, 0);
        leftBottomRadius = typedArray.getDimension(R.styleable.GwRoundImageView_leftBottomRadius, 0);
        rightTopRadius = typedArray.getDimension(R.styleable.GwRoundImageView_rightTopRadius, 0);
        rightBottomRadius = typedArray.getDimension(R.styleable.GwRoundImageView_rightBottomRadius, 0);
        radius = typedArray.getDimension(R.styleable.GwRoundImageView_radius, 0);
        maskColor = typedArray.getColor(R.styleable.GwRoundImageView_maskColor, 0);
        typedArray.recycle();
        path = new Path();
        paint = new Paint();
        paint.setColor(maskColor);
        paint.setAntiAlias(true);
        strokePaint= new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // Transparent until setStrokeColor or setStrokeColorRes is called, so the border is
        // invisible by default.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(context, 5));
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius != 0) {
            //如果四个角为一样的弧度
            rids = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else {
            //如果四个角为不一样的弧度
            rids = new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius,};
        }

        RectF rectF = new RectF(0,0,getWidth(), getHeight());
        if(null != path && null != rids){
            path.reset();
            path.addRoundRect(rectF, rids, Path.Direction.CW);
            // Everything drawn after this, including the mask and the stroke, is limited to the
            // rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        paint.setColor(maskColor);
        canvas.drawRect(rectF, paint);
        // The stroke is centered on the view's edge, so with a 5dp width only the inner half,
        // about 2.5dp, lies inside the view. Its corners use a fixed 8dp radius, independent of
        // the clip radii.
        canvas.drawRoundRect(rectF,  DensityUtils.dp2px(context, 8),  DensityUtils.dp2px(context, 8),strokePaint);
    }

    public void setLeftBottomRadius(float leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setLeftTopRadius(float leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        paint.setColor(maskColor);
        postInvalidate();
    }

    /**
     * Resolves the color resource through the stored context, then redraws the same way
     * setMaskColor does.
     */
    public void setMaskColorRes(@ColorRes int maskColor) {
        this.maskColor = context.getResources().getColor(maskColor);
        paint.setColor(this.maskColor);
        postInvalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRightBottomRadius(float rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public void setRightTopRadius(float rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public void setStrokeColor(@ColorInt int color) {
        strokePaint.setColor(color);
    }
    public void setStrokeColorRes( @ColorRes int color) {
        strokePaint.setColor(context.getResources().getColor(color));
    }
}
