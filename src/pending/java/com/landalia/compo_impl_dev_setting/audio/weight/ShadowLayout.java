/*
 * Lays out children like a RelativeLayout and paints a blurred shadow shape behind them. The
 * constructor reads color, radius, offsets, sides and shape from XML attributes. onMeasure then
 * derives shadowBounds and sets padding so children sit inside the shadow margin. onDraw rebuilds
 * the paint from the current fields and fills those bounds as a rectangle or circle. Bounds change
 * only during measure, so anything that alters them needs requestLayout, while paint fields are
 * picked up at each draw.
 */
package com.landalia.compo_impl_dev_setting.audio.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.landalia.lib_utils.R$styleable;

public class ShadowLayout extends RelativeLayout {

    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 阴影范围宽高
    public RectF shadowBounds = new RectF();

    // 阴影颜色
    public int shadowColor = 0x0;

    // 阴影半径
    public float shadowRadius = 0;

    // 阴影X坐标偏移量
    public float shadowOffsetX = 0;

    // 阴影Y坐标偏移量
    public float shadowOffsetY = 0;

    // 阴影绘制边
    public int shadowSides = ALL;
    /**
     * Each side is its own hex digit (LEFT 0x0001 up to BOTTOM 0x1000), and ALL is all four ORed
     * together. An attribute value such as 0x0101 therefore selects left and right only.
     */
    private static final int ALL = 0x1111;

    // 阴影形状
    public int shadowShape = RECT;
    private static final int RECT = 0x01;

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    //dp转px
    public final float dpToPx(float dp) {
        // Adds 0.5 without truncating, so the result is half a pixel above the exact conversion.
        // At density 2, dpToPx(5) is 10.5 and dpToPx(0) is 0.5, which makes the attribute defaults
        // 0.5px rather than zero.
        return dp * (this.getContext().getResources().getDisplayMetrics().density) + 0.5f;
    }

    public final void initAttributes(AttributeSet attrs) {
        // BlurMaskFilter is not supported in hardware-accelerated drawing, so the view renders in
        // software. setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R$styleable.a);
        if (attr != null) {
            this.shadowColor = attr.getColor(com.landalia.res_shared.R$styleable.y, getContext().getResources().getColor(android.R.color.black));
            this.shadowRadius = attr.getDimension(com.landalia.res_shared.R$styleable.B, dpToPx(0.0f));
            this.shadowOffsetX = attr.getDimension(com.landalia.res_shared.R$styleable.z, dpToPx(0.0f));
            this.shadowOffsetY = attr.getDimension(com.landalia.res_shared.R$styleable.A, dpToPx(0.0f));

            //设置阴影绘制边
            this.shadowSides = attr.getInt(com.landalia.res_shared.R$styleable.D, ALL);

            this.shadowShape = attr.getInt(com.landalia.res_shared.R$styleable.C, RECT);
            attr.recycle();
        }

        updatePaint();
    }

    public final void updatePaint() {
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer cast by the shape is visible, blurred
        // further by a fixed 80px mask filter.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setMaskFilter(new BlurMaskFilter(80, BlurMaskFilter.Blur.NORMAL));
        shadowPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaint();
        // Only RECT and OVAL draw anything. OVAL draws a circle centered in the bounds, with a
        // diameter equal to their shorter side.
        switch (shadowShape) {
            case RECT:
                canvas.drawRect(shadowBounds, shadowPaint);
                break;
            case OVAL:
                canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, shadowPaint);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: radius 10px at density 2 gives shadowMaxOffset 10 + 10.5 = 20.5. On a 200x100
        // measure with all sides, the bounds become (20.5, 20.5, 179.5, 79.5) and every padding is
        // 20. A shadowOffsetY of 4 then moves the bottom edge to 75.5 and the bottom padding to
        // 24.
        float shadowMaxOffset = shadowRadius + dpToPx(5.0f);
        float areaWidth = getMeasuredWidth();
        float areaHeight = getMeasuredHeight();
        getWidth();
        int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
        float left = 0;
        float top = 0;

        // A side missing from shadowSides keeps edge 0 or the full measured size, and gets no
        // padding.
        if ((shadowSides & LEFT) == LEFT) {
            left = shadowMaxOffset;
            paddingLeft = (int) shadowMaxOffset;
        }
        if ((shadowSides & TOP) == TOP) {
            top = shadowMaxOffset;
            paddingTop = (int) shadowMaxOffset;
        }
        if ((shadowSides & RIGHT) == RIGHT) {
            areaWidth = getMeasuredWidth() - shadowMaxOffset;
            paddingRight = (int) shadowMaxOffset;
        }
        if ((shadowSides & BOTTOM) == BOTTOM) {
            areaHeight = getMeasuredHeight() - shadowMaxOffset;
            paddingBottom = (int) shadowMaxOffset;
        }
        // Offsets shrink the bounds only at the right and bottom, with matching padding, whatever
        // shadowSides says; negative offsets widen them instead.
        if (shadowOffsetY != 0) {
            areaHeight -= shadowOffsetY;
            paddingBottom += (int) shadowOffsetY;
        }
        if (shadowOffsetX != 0) {
            areaWidth -= shadowOffsetX;
            paddingRight += (int) shadowOffsetX;
        }

        shadowBounds.left = left;
        shadowBounds.top = top;
        shadowBounds.right = areaWidth;
        shadowBounds.bottom = areaHeight;
        // This padding replaces any set in XML. The second measure lets the children be measured
        // inside the new padding.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Both setters re-run layout, because bounds and padding depend on the radius, then redraw.
     * Offsets, sides and shape have no setters; they come from XML or from writing the public
     * fields directly.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        requestLayout();
        postInvalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        requestLayout();
        postInvalidate();
    }

    private static final int LEFT = 0x0001;
    private static final int TOP = 0x0010;
    private static final int RIGHT = 0x0100;
    private static final int BOTTOM = 0x1000;

    /**
     * 椭圆形阴影
     */
    private static final int OVAL = 0x10;
}
