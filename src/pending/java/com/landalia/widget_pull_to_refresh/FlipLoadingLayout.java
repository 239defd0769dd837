/*
 * An arrow-style loading indicator for pull-to-refresh: it turns the arrow drawable to point along
 * the pull direction and animates it through the pull states. onPulled flips the arrow half a
 * turn, onReleaseToRefresh turns it back only while that flip is the current animation, and
 * onRefreshing swaps the arrow for the inherited progress bar until onReset restores it.
 */
package com.landalia.widget_pull_to_refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

    public final Animation flipAnimation;
    public final Animation resetAnimation;


    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // PULL_FROM_START flips counter-clockwise (-180) and every other mode clockwise (180);
        // both animations share the angle so the reset exactly undoes the flip.
        int rotateAngle;
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START)
            rotateAngle = -180;
        else
            rotateAngle = 180;

        Interpolator interpolator = ANIMATION_INTERPOLATOR;
        flipAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(interpolator);
        flipAnimation.setDuration(150);
        // fillAfter holds the arrow at the end angle once the 150 ms run finishes instead of
        // letting it snap back.
        flipAnimation.setFillAfter(true);

        resetAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        resetAnimation.setInterpolator(interpolator);
        resetAnimation.setDuration(150);
        resetAnimation.setFillAfter(true);
    }


    /**
     * PULL_FROM_END gives 90 horizontally and 180 vertically; PULL_FROM_START gives 270
     * horizontally and 0 vertically; any other mode gives 0.
     */
    private float getDrawableRotationAngle() {
        float angle = 0f;
        switch (mode) {
            case PULL_FROM_END:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;
            case PULL_FROM_START:
                if (orientation == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;
                }
                break;
        }

        return angle;
    }


    @Override
    public void setLoadingDrawable(Drawable drawable) {
        if (null != drawable) {
            int dHeight = drawable.getIntrinsicHeight();
            int dWidth = drawable.getIntrinsicWidth();

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The image view is made square on the longer side so the drawable fits at each of the
            // four angles. Example: a 40 x 60 drawable gets a 60 x 60 view, is shifted by (10, 0)
            // and rotated about (30, 30).
            lp.width = lp.height = Math.max(dHeight, dWidth);
            imageView.requestLayout();

            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            Matrix matrix = new Matrix();
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            imageView.setImageMatrix(matrix);
        }
    }


    @Override
    public void onPullProgress(float scaleOfLayout) {
    }


    @Override
    public void onReleaseToRefresh() {
        // The reset plays only while the flip is attached, so a release without a prior flip does
        // not spin the arrow.
        if (flipAnimation == imageView.getAnimation())
            imageView.startAnimation(resetAnimation);
    }

    @Override
    public int getDefaultDrawableResId() {
        return R$drawable.a;
    }

    @Override
    public void onReset() {
        imageView.clearAnimation();
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onPulled() {
        imageView.startAnimation(flipAnimation);
    }


    @Override
    public void onRefreshing() {
        imageView.clearAnimation();
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while the progress bar
        // shows.
        imageView.setVisibility(View.INVISIBLE);
    }

}
