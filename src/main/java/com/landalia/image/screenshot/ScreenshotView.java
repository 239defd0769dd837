/*
 * Shows a captured image as an overlay in a RelativeLayout and then shrinks it into a bottom-left
 * thumbnail. loadImage hides the view, picks a scale type and starts an ImageLoaderUtils load.
 * When the image is ready, loadImage calls showWithAnimation with the parent's current size.
 * showWithAnimation sizes the view to the parent, runs a one-second scale-and-translate animation,
 * plays a sound and schedules a hide after five seconds. When the animation ends, the layout
 * params are rewritten so the view really sits at thumbnail size. The handler, hideRunnable and
 * mediaPlayer are shared by showing and detaching.
 */
package com.landalia.image.screenshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;
import com.landalia.widget_common.round_image_view.RoundImageView;

import app.app.AppBuildInfo;

import app.utils.DensityUtils;

import logging.Logger2;

/**
 * 截图view
 * 先在父布局中间显示，然后缩小移动到父布局左下方，5s后自动隐藏
 */
public class ScreenshotView extends RoundImageView {
    public AnimationSet animationSet;
    /**
     * Created on the thread that builds the view; used only to post and cancel the delayed hide.
     */
    public Handler handler = new Handler();
    public Paint strokePaint;
    public MediaPlayer mediaPlayer;

    /**
     * 缩放后的图片宽高
     */
    public float imageWidth = DensityUtils.dp2px(AppBuildInfo.application, 66f);
    /**
     * Recomputed in showWithAnimation from imageWidth and the chosen aspect ratio.
     */
    public float imageHeight = DensityUtils.dp2px(AppBuildInfo.application, 38.5f);
    /**
     * 缩放后的图片margin
     */
    public int marginLeft = DensityUtils.dp2px(AppBuildInfo.application, 16);
    public int marginBottom = DensityUtils.dp2px(AppBuildInfo.application, 60);
    public int strokeWidth = DensityUtils.dp2px(AppBuildInfo.application, 5);
    public int extraSize = (int) AppBuildInfo.application.getResources().getDimension(R.dimen.screenshot_extra_size);
    /**
     * 延时5s关闭显示
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // GONE also removes the view from layout.
            setVisibility(GONE);
        }
    };

    public Context context;

    public ScreenshotView(Context context) {
        super(context);
        this.context = context;
        // Only this constructor calls init, which creates mediaPlayer and strokePaint.
        init();
    }

    public ScreenshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenshotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void init() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaPlayer = MediaPlayer.create(context, R.raw.screenshot_sound);
        // Plays at 30% volume on both channels.
        mediaPlayer.setVolume(0.3f, 0.3f);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * @param path   图片路径
     * @param scale  图片的宽高比
     * @param type   显示类型，1 为按宽高比铺满父布局宽度
     * @param parent 父布局
     */
    public void loadImage(String path, final int type, final float scale,final RelativeLayout parent) {
        Logger2.info("ScreenshotView","loading path:"+path);
        // Kept INVISIBLE until the image is ready; showWithAnimation makes it VISIBLE.
        setVisibility(INVISIBLE);
        // Type 1 stretches with FIT_XY because its height is later derived from the image's own
        // aspect ratio.
        if (type == 1) {
            setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide continue its normal handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Parent sizes are read at ready time, so the parent must already be laid out.
                showWithAnimation(type, scale, parent.getWidth(), parent.getHeight());
                return false;
            }
        };
        ImageLoaderUtils.getInstance().loadWithRequestListener(path, this, listener);
    }

    public void showWithAnimation(int type, float imageScale, int screenWidth, int screenHeight) {
        setVisibility(VISIBLE);

        //设置和父布局一样大居中显示
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (type == 1) {
            // Thumbnail height is width divided by the aspect ratio; for example, with imageWidth
            // 198 and scale 1.78 it is about 111. The view is full width (-1, MATCH_PARENT) and
            // 1080/1.78 ≈ 607 tall.
            imageHeight = (int) imageWidth / imageScale;
            params.width = -1;
            params.height = (int)(screenWidth/imageScale);
        } else {
            // The thumbnail keeps the parent's proportions: 198*1920/1080 = 352.
            imageHeight = imageWidth * screenHeight / screenWidth;
            params.width = screenWidth;
            params.height = screenHeight;
        }
        setLayoutParams(params);

        // The factor shrinks a full-width view to imageWidth, for example 198/1080 ≈ 0.18; the
        // pivot at (0,0) keeps the top-left corner fixed.
        float scale = imageWidth / screenWidth;
        float transx = marginLeft;
        // The centered view's top is at screenHeight/2 - params.height/2. Moving it to
        // screenHeight - marginBottom - imageHeight needs this offset.
        float transy = params.height / 2+screenHeight/2 - marginBottom - imageHeight;

        // false lets each child keep its own interpolator.
        animationSet = new AnimationSet(false);
        //等比例缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale,
                ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0f);
        //移动
        TranslateAnimation translateAnimation = new TranslateAnimation(0, transx, 0, transy);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //缩小后再设置控件位置
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) getLayoutParams();
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params1.width = (int) imageWidth;
                params1.height = (int) imageHeight;
                params1.leftMargin = marginLeft;
                params1.bottomMargin = marginBottom;
                setLayoutParams(params1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animationSet);
        // A failure to play the sound is caught so the view is still shown.
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing before posting restarts the five-second countdown when the view is shown again.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Stops the hide from running after the view is detached.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clipBounds = canvas.getClipBounds();
        // The stroke is centered on the clip edge, so only its inner half is visible.
        canvas.drawRect(clipBounds, strokePaint);
    }
}
