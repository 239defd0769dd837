/*
 * A small floating indicator holding one arrow image, styled per pull mode, that slides in and out
 * with resource animations and flips its arrow half a turn. It listens to its own show and hide
 * animations: starting either makes it visible, and when they end it settles to VISIBLE or GONE
 * and detaches the animation, so isShowingAnimation can read the state from the current animation
 * or, when idle, from visibility.
 */
package com.landalia.widget_pull_to_refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landalia.res_shared.R$anim;
import com.landalia.res_shared.R$dimen;

@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {
    public Animation showAnimation;
    public Animation hideAnimation;
    public ImageView arrowView;

    public final Animation flipUpAnimation;
    public final Animation flipDownAnimation;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        arrowView = new ImageView(context);
        Drawable arrowD = getResources().getDrawable(R$drawable.c);
        arrowView.setImageDrawable(arrowD);

        int padding = getResources().getDimensionPixelSize(R$dimen.q);
        arrowView.setPadding(padding, padding, padding, padding);
        addView(arrowView);

        int inAnimResId, outAnimResId;
        // PULL_FROM_END gets its own animations and background and draws the arrow turned 180
        // degrees about the drawable's centre; PULL_FROM_START and any other mode share the
        // default branch with the arrow unrotated.
        switch (mode) {
            case PULL_FROM_END:
                inAnimResId = R$anim.v;
                outAnimResId = R$anim.B;
                setBackgroundResource(R$drawable.d);
                arrowView.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
                arrowView.setImageMatrix(matrix);
                break;
            case PULL_FROM_START:
            default:
                inAnimResId = R$anim.w;
                outAnimResId = R$anim.C;
                setBackgroundResource(R$drawable.e);
                break;
        }
        showAnimation = AnimationUtils.loadAnimation(context, inAnimResId);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context, outAnimResId);
        hideAnimation.setAnimationListener(this);

        final LinearInterpolator interpolator = new LinearInterpolator();
        // Flip up turns 0 to -180 and flip down turns -180 back to 0, linear over 150 ms, with
        // fillAfter holding the end angle between calls.
        flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
    }

    public void startHideAnimation() {
        startAnimation(hideAnimation);
    }

    /**
     * While an animation is attached, answers whether it is the show animation, so a running hide
     * gives false; when idle it falls back to visibility.
     */
    public final boolean isShowingAnimation() {
        final Animation currentAnim = getAnimation();
        if (null != currentAnim)
            return showAnimation == currentAnim;
        else
            return getVisibility() == View.VISIBLE;
    }

    public void startFlipDown() {
        arrowView.startAnimation(flipDownAnimation);
    }

    public void startFlipUp() {
        arrowView.startAnimation(flipUpAnimation);
    }

    public void startShowAnimation() {
        // Clearing the arrow's animation drops any held flip, so each show starts with the arrow
        // at its base angle.
        arrowView.clearAnimation();
        startAnimation(showAnimation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation below detaches the finished animation so isShowingAnimation reads
        // visibility again afterwards.
        if (animation == hideAnimation) {
            arrowView.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == showAnimation) {
            setVisibility(View.VISIBLE);
        }
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Show and hide both make the view visible as they start, so the slide is seen even if the
        // view was GONE beforehand.
        setVisibility(View.VISIBLE);
    }
}
