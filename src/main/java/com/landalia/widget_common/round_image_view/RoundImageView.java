/*
 * Image view that clips its drawing to a rounded rectangle whose corner radius is given in dp.
 * onLayout records the view size, and onDraw builds the clip path from it, converting the radius
 * to pixels on each draw.
 */
package com.landalia.widget_common.round_image_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.utils.DensityUtils;

public class RoundImageView extends ImageView {
    /**
     * Read in onDraw; setRadius changes it but does not request a redraw.
     */
    public float cornerRadius = 4.0f;//dp
    public float viewWidth;
    public float viewHeight;
    public RoundImageView(Context context) {
        this(context, null);
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int newRadius  =  DensityUtils.dp2px(getContext(), cornerRadius);
        // Skips clipping when either side is not larger than the radius in pixels. For 4dp at
        // density 2 the radius is 8px, so on a 100x50 view the top edge runs from (8,0) to (92,0)
        // and then bends down to (100,8).
        if (viewWidth > newRadius && viewHeight > newRadius) {
            Path path = new Path();
            path.moveTo(newRadius, 0);
            path.lineTo(viewWidth - newRadius, 0);
            // Each corner is a quadratic curve with its control point at the corner, not a
            // circular arc.
            path.quadTo(viewWidth, 0, viewWidth, newRadius);
            path.lineTo(viewWidth, viewHeight - newRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - newRadius, viewHeight);
            path.lineTo(newRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - newRadius);
            path.lineTo(0, newRadius);
            path.quadTo(0, 0, newRadius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setRadius(float radius) {
        this.cornerRadius = radius;
    }
}
