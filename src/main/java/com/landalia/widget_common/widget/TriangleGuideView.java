/*
 * Draws a filled triangle pointing up, 14dp wide and 12dp tall, anchored at the view's top-left
 * corner and colored from the triangleColor attribute.
 */
package com.landalia.widget_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.landalia.res_shared.R;

import app.utils.DensityUtils;

/**
 * 三角形提示view
 */
public class TriangleGuideView extends View {

    public Paint paint;
    public Context context;

    public TriangleGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.triangleGuideView);
        // Without the attribute, the color comes from the triangle_guide_default color resource.
        int color = typedArray.getColor(R.styleable.triangleGuideView_triangleColor, context.getResources().getColor(R.color.triangle_guide_default));
        typedArray.recycle();

        initPaint(color);
    }

    public final void initPaint(int color) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The apex sits at (7dp, 0) and the base runs from (0, 12dp) to (14dp, 12dp). The shape
        // ignores the view's real size, so a larger view leaves the rest empty.
        Path path = new Path();
        path.moveTo(DensityUtils.dp2px(context, 7), 0);
        path.lineTo(0, DensityUtils.dp2px(context, 12));
        path.lineTo(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 12));
        path.close();

        canvas.drawPath(path, paint);
    }
}
