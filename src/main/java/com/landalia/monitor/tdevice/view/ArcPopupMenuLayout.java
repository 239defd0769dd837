/*
 * Lays its children out on an arc above the bottom centre, spread from 30 to 150 degrees, and
 * animates the arc's radius to open or close the menu. onMeasure sizes the view from its width and
 * tallest child and fixes the full radius once; animateOffset then drives the current radius
 * between zero and that value, requesting a layout every frame so onLayout re-places each child.
 * The requested visibility is applied only when the animation ends or is cancelled.
 */
package com.landalia.monitor.tdevice.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ArcPopupMenuLayout extends ViewGroup {
    /**
     * Tallest child height seen so far; it is only ever raised, never reset, across measure
     * passes.
     */
    public int maxChildHeight = 0;
    /**
     * Current arc radius in pixels, written by the animator and read by onLayout.
     */
    public int animOffset = 0;
    /**
     * Fully open radius, fixed on the first measure that has children; zero means no such measure
     * has happened yet.
     */
    public int expandedOffset = 0;

    public ArcPopupMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcPopupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Places the child on an arc of radius "level" around the bottom centre
    public final void layoutChild(double radian, int level, View view) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int childWidth = view.getMeasuredWidth();
        final int childHeight = view.getMeasuredHeight();

        final int centerX = width / 2;
        final int offset = (int) (Math.cos(radian) * level);
        final int left = centerX - offset - childWidth / 2;

        final int baseTop = height - (int) (Math.sin(radian) * level);
        final int top = baseTop - childHeight / 2;

        // Shifts each child down by half the current radius, minus half its height and a further 8
        // pixels; with animOffset 200 and a 60-pixel child the shift is 100 - 30 - 8 = 62.
        final int fixOffset = animOffset / 2 - childHeight / 2 - 8;
        view.layout(left, top + fixOffset, left + childWidth, top + childHeight + fixOffset);
    }

    public final void animateOffset(final int to) {
        // A target of VISIBLE runs the radius from 0 up to expandedOffset; any other target runs
        // it from expandedOffset back to 0, over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt((to == View.VISIBLE ? 0 : expandedOffset), (to == View.VISIBLE ? expandedOffset : 0));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animOffset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The requested visibility is applied only now, so hiding shows the menu
                // collapsing before it disappears.
                setVisibilityDirect(to);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Applied on cancel too, so the view does not stay in the interim visible state.
                setVisibilityDirect(to);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setVisibilityAnimated(final int visibility, boolean animated) {
        if (animated) {
            // Made visible first so the children are drawn while the radius changes, whether
            // opening or closing.
            super.setVisibility(View.VISIBLE);
            if (expandedOffset == 0) { // onMeasure hasn't been called yet
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateOffset(visibility);
                    }
                }, 10);
            } else {
                animateOffset(visibility);
            }
        } else {
            super.setVisibility(visibility);
        }
    }

    public final void setVisibilityDirect(int v) {
        super.setVisibility(v);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are spread evenly over 120 degrees from 30 using integer division; four
            // children get 30, 70, 110 and 150 degrees, and a single child sits at 90.
            double radian = ((childCount > 1 ? i * 120 / (childCount - 1) : 60) + 30) * Math.PI / 180.0;
            layoutChild(radian, animOffset, child);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            View childView = getChildAt(i);
            childView.measure(view.getMeasuredWidth(), view.getMeasuredHeight());

            if (view.getMeasuredHeight() > maxChildHeight) {
                maxChildHeight = view.getMeasuredHeight();
            }
        }

        // Height becomes half the width plus half the tallest child, keeping the parent's height
        // mode; a 600-pixel width with an 80-pixel child gives 340.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2 + maxChildHeight / 2, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expandedOffset == 0 && getChildCount() > 0) {
            // Half the width minus half the first child's width; a 600-pixel width and a 100-pixel
            // child give 250.
            expandedOffset = getMeasuredWidth() / 2 - getChildAt(0).getMeasuredWidth() / 2;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Plain setVisibility calls skip the animation.
        setVisibilityAnimated(visibility, false);
    }

}
