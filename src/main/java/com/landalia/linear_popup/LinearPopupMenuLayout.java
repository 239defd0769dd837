/*
 * Lays out its children in one horizontal row, centred as a group both ways inside the measured
 * width and height, with a fixed gap between neighbours, and can fade itself in or out.
 * setVisibilityWithAnimation makes the view visible first, then runs animateVisibilityChange
 * either at once or after a 10 ms post, depending on isTouch. Each animation frame goes through
 * updateAlpha, and the end or cancel of the animation applies the requested visibility through
 * applyVisibility. The plain setVisibility override never animates.
 */
package com.landalia.linear_popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.app.AppBuildInfo;

import app.utils.DensityUtils;

public class LinearPopupMenuLayout extends ViewGroup {

    //垂直方向上最大的子元素高度
    public int maxChildHeight = 0;
    /**
     * Gap in pixels placed only between neighbouring children, so n children add n-1 gaps to the
     * row width.
     */
    public int spacing = DensityUtils.dp2px(AppBuildInfo.application, 8);
    public int visibility = 0;
    public float alpha = 0f;
    // 0: the show animation is posted with a short delay
    public int isTouch = 0;

    public LinearPopupMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearPopupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view is made VISIBLE before animating even when hiding, so a fade-out can be seen; the
     * requested value is only applied when the animation stops. With isAnim false the value is
     * applied straight away.
     */
    public void setVisibilityWithAnimation(final int visibility, boolean isAnim) {
        if (isAnim) {
            super.setVisibility(View.VISIBLE);
            if (isTouch == 0) {
                // With isTouch at 0 the start waits 10 ms on the view's message queue; any other
                // value starts the animation within this call.
                postDelayed(() -> LinearPopupMenuLayout.this.delayAnimateVisibility(visibility), 10);
                return;
            } else {
                animateVisibilityChange(visibility);
                return;
            }
        }

        super.setVisibility(visibility);
    }

    public final void delayAnimateVisibility(int visibility) {
        this.animateVisibilityChange(visibility);
    }

    public final void animateVisibilityChange(final int visibility) {

        // The start alpha is reset on every call rather than read from the view, so a fade started
        // while another runs first jumps to 0 or 1.
        if (visibility == VISIBLE) {
            alpha = 0f;
        } else {
            alpha = 1f;
        }
        float alphaTail = (visibility == VISIBLE) ? 1f : 0f;
        // Fades over 150 ms, from 0 to 1 for VISIBLE and from 1 to 0 for GONE or INVISIBLE.
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(alpha, alphaTail).setDuration(150);
        Message msg = new Message();
        msg.what = 17;
        msg.arg1 = visibility;
        objectAnimator.addUpdateListener(LinearPopupMenuLayout.this::updateAlpha);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LinearPopupMenuLayout.this.applyVisibility(visibility);
            }

            // A cancelled fade also applies the target visibility, so a cancelled fade-out does
            // not leave the view visible.
            @Override
            public void onAnimationCancel(Animator animation) {
                LinearPopupMenuLayout.this.applyVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        objectAnimator.start();
    }

    public final void applyVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public final void updateAlpha(ValueAnimator valueAnimator) {
        alpha = (float) valueAnimator.getAnimatedValue();
        setAlpha(alpha);
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount != 0) {
            int layoutWidth = getMeasuredWidth();
            int layoutHeigth = getMeasuredHeight();
            int allChildWidth = 0;
            int leftSpace = 0;

            //get all children width + spacing between
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childWidth = childView.getMeasuredWidth();
                allChildWidth += childWidth;
                if (i < childCount - 1) {
                    allChildWidth += spacing;
                }
            }

            // For a 400 px layout with children 100 and 60 px wide and a 24 px gap, the row is 184
            // px, leftSpace is 108, and the children span 108..208 and 232..292. A row wider than
            // the layout gives a negative start.
            leftSpace = (layoutWidth - allChildWidth) / 2;

            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                int childTop = (layoutHeigth - childHeight) / 2;
                childView.layout(leftSpace, childTop, leftSpace + childWidth, childTop + childHeight);
                //don't forget default spacing.
                leftSpace += childWidth + spacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //max
            maxChildHeight = Math.max(maxChildHeight, childView.getMeasuredHeight());
        }
        // Height is the tallest child plus vertical padding; width is the width spec's size
        // whatever its mode, so wrap_content still gets the full available width.
        int totalHeight = maxChildHeight + getPaddingTop() + getPaddingBottom();
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.setVisibilityWithAnimation(visibility, false);
    }
}
