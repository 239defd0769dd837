/*
 * A TextView that draws a filled circle with an icon and a centered caption inside it, plus a
 * spinning loading bitmap while the mode is unknown. modeState picks the icon and caption in
 * refreshState, which runs on attach and on every setModeState call. States 1 to 3 load fixed
 * bitmaps and strings. Any other value shows "..." and starts an endless 800 ms linear animation
 * that stores its progress in rotation and requests a redraw. onDraw layers the circle, icon,
 * caption and rotated loading bitmap in that order, because each later step reads radius, iconY
 * and textSize set by earlier steps.
 */
package com.landalia.impl_dev_list.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.landalia.res_shared.R;

import java.util.Locale;

import app.app.AppBuildInfo;
import app.strings.StringResTypedArrayHook;

import app.utils.DensityUtils;

public class FishEyeModeView extends TextView {

    public Context context;
    /**
     * Subtracted from half the width to get the radius; at 0 the circle spans the full width.
     */
    public final float circleInset = DensityUtils.dp2px(AppBuildInfo.application, 0);
    public final float bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 4);
    public final float topMargin = DensityUtils.dp2px(AppBuildInfo.application, 0);
    /**
     * Read by drawIcon before drawText resets it by locale, so the first frame uses this 12dp
     * value and later frames use the value from the previous frame.
     */
    public int textSize = DensityUtils.dp2px(AppBuildInfo.application, 12); //TODO 字体大小
    public int textPadding = DensityUtils.dp2px(AppBuildInfo.application, 10);//TODO padding
    /**
     * centerX, centerY and radius are recomputed by drawBackgroundCircle on every draw and stay 0
     * until the first draw.
     */
    public float centerX = 0f;
    public float centerY = 0f;
    public float radius = 0f;

    public String titleText = "";
    public String deviceName = "";

    public Paint paint;
    public RotateAnimation rotateAnimation;
    public Bitmap iconBitmap;
    public Bitmap loadingBitmap;

    /**
     * Top edge of the icon, written by drawIcon and read by drawText to place the caption band.
     */
    public float iconY = 0f;

    public int iconResId; //图片资源
    /**
     * Fraction of a turn in the range 0 to 1, taken from the animation's interpolated time;
     * drawLoading multiplies it by 360.
     */
    public float rotation = 0f;

    /**
     * Uses Animation only as a timer: each frame stores the progress and posts a redraw, and the
     * view's own drawing does the rotating.
     */
    public class RotateAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setRotationValue(FishEyeModeView.this, interpolatedTime);
            FishEyeModeView.this.postInvalidate();
        }
    }

    public static void setRotationValue(FishEyeModeView iconTextView, float rotationVal) {
        iconTextView.rotation = rotationVal;
    }

    /**
     * Only -1 makes drawLoading draw the spinner; any value outside 1 to 3 takes refreshState's
     * default branch.
     */
    public int modeState = -1;

    public FishEyeModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FishEyeModeView);
        // Falls back to R.drawable.a when the attribute is not set.
        iconResId = ta.getResourceId(R.styleable.FishEyeModeView_attr7f0402de, R.drawable.a);
        // Replaced by refreshState once the view is attached.
        titleText = StringResTypedArrayHook.getStringOrReplaced(ta, R.styleable.FishEyeModeView_attr7f0406c3);
        deviceName = StringResTypedArrayHook.getStringOrReplaced(ta, R.styleable.FishEyeModeView_attr7f0406c4);
        ta.recycle();
    }


    public final void drawLoading(Canvas canvas) {
        if (loadingBitmap != null && modeState == -1) {
            // The subtraction is integer division before the float conversion, so a 101px width
            // and a 40px bitmap give (101-40)/2 = 30.
            float tempLeft = (FishEyeModeView.this.getWidth() - loadingBitmap.getWidth()) / 2;
            // Centers the bitmap vertically within the circle's diameter: radius 50 and a 40px
            // bitmap give a top of 30.
            float tempTop = (FishEyeModeView.this.radius * 2 - loadingBitmap.getHeight()) / 2f;
            // Pivots on (radius, radius), which is the circle's center when circleInset is 0;
            // onDraw saves and restores the canvas around this call.
            canvas.rotate(rotation * 360, this.radius, this.radius);
            canvas.drawBitmap(loadingBitmap, tempLeft, tempTop, paint);
        }
    }

    //画背景圆圈
    public final void drawBackgroundCircle(Canvas canvas) {

        centerX = getWidth() / 2;
        // centerY equals the radius, so the circle touches the top edge; centerX comes from
        // integer division of the width.
        centerY = this.radius = centerX - circleInset;

        paint.setColor(getResources().getColor(R.color.k1)); //TODO 填充色
        canvas.drawCircle(centerX, centerY, this.radius, paint);


    }

    //画图
    public final void drawIcon(Canvas canvas) {
        if (iconBitmap != null) {
            float tempLeft = (FishEyeModeView.this.getWidth() - iconBitmap.getWidth()) / 2;
            // Centers the block of icon, margin and text within the diameter: with diameter 100, a
            // 40px icon, an 8px margin and 24px text, (100-40-8-24)/2 = 14.
            iconY = (FishEyeModeView.this.radius * 2 - iconBitmap.getHeight() - bottomMargin - textSize) / 2f;

            canvas.drawBitmap(iconBitmap, tempLeft, iconY, paint);
        }
    }


    public final void drawText(Canvas canvas) {



        // The text band ends iconY above the circle's bottom, mirroring the gap above the icon.
        // With the numbers above it runs from 62 to 86, sized by the previous textSize.
        Rect iconTextViewBound = new Rect(0, (int) (radius*2 - iconY - textSize), getWidth(), (int) (radius*2 - iconY));



        // 获取当前语言
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        // A language code ending in "zh" gets 12dp text and every other language gets 8dp. The new
        // size applies to the paint here and to the next frame's layout.
        if (language.endsWith("zh")||language.endsWith("zh_TW") || language.endsWith("zh_HK")) {
            textSize = DensityUtils.dp2px(AppBuildInfo.application, 12);
        } else {
            textSize = DensityUtils.dp2px(AppBuildInfo.application, 8);
        }

        if (titleText.length() > 0) {
            paint.setColor(Color.RED);
            paint.setTextSize(textSize); //TODO 字体大小
            paint.setColor(Color.WHITE); //TODO 字体颜色

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Derives the baseline from the band's top and bottom and the font metrics, where
            // ascent is negative, then subtracts the metrics' bottom.
            int mBaseline = ((iconTextViewBound.bottom + iconTextViewBound.top - fontMetrics.ascent + fontMetrics.descent) / 2) - fontMetrics.bottom; //TODO 字体位移

            // With CENTER alignment, the x passed to drawText is the horizontal middle of the
            // text.
            paint.setTextAlign(Paint.Align.CENTER); //TODO 字体位置
            canvas.drawText(titleText, iconTextViewBound.centerX(), mBaseline, paint);
        }

    }

    public final void initAnimation() {
        rotateAnimation = new RotateAnimation();
        // Restarting from 0 at a linear rate gives one full turn every 800 ms.
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);//连续动画
        rotateAnimation.setInterpolator(new LinearInterpolator());//匀速动画，可以产生流畅的效果
        rotateAnimation.setDuration(800); //动画时间 TODO 动画时间

        // Decoded once, because initAnimation only runs while rotateAnimation is null.
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable7f080a80);

    }

    public int getModeState() {
        return modeState;
    }

    /**
     * Each call decodes a new bitmap for the current state.
     */
    public final void refreshState() {
        switch (modeState) {
            case 1:
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable7f080a7e);
                titleText = getResources().getString(R.string.Kl);

                invalidate();
                break;
            case 2:

                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable7f080a81);
                titleText = getResources().getString(R.string.Ll);
                invalidate();
                break;
            case 3:
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable7f080a84);
                titleText = getResources().getString(R.string.Nl);
                invalidate();
                break;
            default:
                if (rotateAnimation == null) {
                    initAnimation();
                }
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drawable7f080a7e);
                titleText = "...";
                // No invalidate call is needed here, because every animation frame posts its own
                // redraw.
                startAnimation(rotateAnimation);
                break;
        }

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies whatever state was set before attach.
        refreshState();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();


    }


    @Override
    public void onDraw(Canvas canvas) {
        // The TextView's own paint, fetched on each draw and shared by the draw methods, which
        // change its color, size and alignment.
        this.paint = getPaint();
        // Must run first, because it sets the radius the other draw steps use.
        drawBackgroundCircle(canvas);

        drawIcon(canvas);
        drawText(canvas);
        // Keeps drawLoading's rotation from affecting super.onDraw.
        canvas.save();
        drawLoading(canvas);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    public void setModeState(int modeState) {
        this.modeState = modeState;
        // Refreshes right away, whether or not the view is attached.
        refreshState();
    }

    /**
     * 设备名称
     */
    public void setTextDeviceName(String stringSafe) {
        this.deviceName = stringSafe;
        invalidate();
    }

    public void setTextDeviceName(int stringSafe) {
        // Resolves the resource through the context given to the constructor.
        setTextDeviceName( context.getResources().getString(stringSafe));
    }
}
