/*
 * Lays out its children as a fan on a half circle centered on the middle of the bottom edge, and
 * animates the fan opening or closing. onMeasure sizes the view and fixes the radius once, and
 * onLayout places each child by angle. An alpha animation drives expandProgress, so each frame
 * both fades the view and pulls the children along the radius. Plain setVisibility resets the
 * radius and skips the animation, while the animated path finishes through setVisibilityDirect,
 * which keeps the radius.
 */
package com.landalia.arc_menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ArcPopupMenuLayout extends ViewGroup {
    public ArcPopupMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcPopupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tallest child height seen so far; it only grows and is never reset.
     */
    public int mMaxChildHeight = 0;
    /**
     * Zero means not yet computed; onMeasure fills it in, and the non-animated visibility path
     * clears it.
     */
    public int mOrgRadius = 0;
    /**
     * Runs from 0 to 1, scales each child's distance from the center, and is applied as alpha in
     * onLayout, so at its initial 0 a layout pass leaves the view fully transparent.
     */
    public float expandProgress = 0f;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            getChildAt(i).measure(child.getMeasuredWidth(), child.getMeasuredHeight());
            if (child.getMeasuredHeight() > mMaxChildHeight) {
                mMaxChildHeight = child.getMeasuredHeight();
            }
        }
        // Height is half the width plus half the tallest child, e.g. width 600 and child height 80
        // give 340, keeping the mode of the incoming height spec.
        int height = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec) / 2 + mMaxChildHeight / 2,
                MeasureSpec.getMode(heightMeasureSpec)
        );
        super.onMeasure(widthMeasureSpec, height);

        // Computed once: with width 600 and a first child 80 wide, the radius is 300 - 40 = 260,
        // so a child at angle 0 would touch the left edge.
        if (mOrgRadius == 0 && getChildCount() > 0) {
            mOrgRadius = getMeasuredWidth() / 2 - getChildAt(0).getMeasuredWidth() / 2;
        }
        Log.d("ArcPopupMenuLayout", "mOrgRadius：" + mOrgRadius);
    }

    public static void setVisibilityOf(ArcPopupMenuLayout arcPopupMenuLayout, int visibility) {
        arcPopupMenuLayout.setVisibilityDirect(visibility);
    }

    public final void fadeToVisibilityLater(int visibility) {
        fadeToVisibility(visibility);
    }

    public final void applyAnimatedAlpha(ValueAnimator anim) {
        float v = (Float) anim.getAnimatedValue();
        setAlpha(v);
        this.expandProgress = v;
        // Relayout every frame so the children move with the new progress.
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        Log.d("ArcPopupMenuLayout", "onLayout childCount:" + childCount);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            //总共180度，i*180/childCount)表示角度的偏移量，180/(childCount*2)表示的是偏移一个的偏移量)
            double startAngle = Math.PI * (i * 180.0 / childCount + 180.0 / (childCount * 2)) / 180;
            layoutChild(startAngle, mOrgRadius, child);
            Log.d("ArcPopupMenuLayout", "startAngle：" + startAngle + ",mOrgRadius:" + mOrgRadius);
        }
        setAlpha(expandProgress);
    }

    public final void layoutChild(double startAngle, int orgRadius, View child) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        Log.d("ArcPopupMenuLayout", "layoutChild, width：" + width
                + ",height:" + height
                + "; childWidth:" + childWidth + "; childHeight:" + childHeight);

        //也就是半径，按照半径排布
        int leftPadding = width / 2 - (int) (Math.cos(startAngle) * orgRadius * expandProgress) - childWidth / 2;
        // Measured up from the bottom edge: with height 340 the 90-degree child gets top 340 - 260
        // - 40 = 40, and at progress 0 every child is centered on the bottom edge.
        int topPadding = height - (int) (Math.sin(startAngle) * orgRadius * expandProgress) - childHeight / 2;
        child.layout(leftPadding, topPadding, leftPadding + childWidth,
                topPadding + childHeight);
    }

    public void setVisibilityAnimated(int visibility, boolean isAnimate) {
        if (isAnimate) {
            // Made visible first so the fade shows in both directions.
            super.setVisibility(View.VISIBLE);
            // The radius is unknown, so the fade is deferred 10 ms to let a measure pass run; with
            // no handler, no fade starts and the view stays visible.
            if (mOrgRadius == 0) {
                Handler handler = getHandler();
                if (handler == null) {
                    return;
                }
                handler.postDelayed(() -> fadeToVisibilityLater(visibility), 10L);
            } else {
                fadeToVisibility(visibility);
            }
        } else {
            // Clearing the radius makes the next onMeasure recompute it.
            mOrgRadius = 0;
            super.setVisibility(visibility);
        }
    }

    public final void fadeToVisibility(final int visibility) {
        // Only VISIBLE fades in from 0; INVISIBLE and GONE fade out from 1.
        final float startAlpha = visibility == View.VISIBLE ? 0f : 1f;
        final float endAlpha = visibility == View.VISIBLE ? 1f : 0f;
        this.expandProgress = startAlpha;

        ValueAnimator anim = ValueAnimator.ofFloat(startAlpha, endAlpha);
        anim.setDuration(150);
        final Message message = new Message();
        message.what = 17;
        message.arg1 = visibility;

        anim.addUpdateListener(this::applyAnimatedAlpha);

        // Applies the final visibility whether the fade finishes or is cancelled.
        anim.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
                setVisibilityOf(ArcPopupMenuLayout.this, visibility);
            }

            public void onAnimationEnd(Animator animator) {
                setVisibilityOf(ArcPopupMenuLayout.this, visibility);
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        anim.start();
    }

    public final void setVisibilityDirect(int visibility) {
        // Calls the ViewGroup method directly, skipping the override below and so keeping
        // mOrgRadius.
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // Routes ordinary calls to the immediate path, which also resets the radius.
        setVisibilityAnimated(visibility, false);
    }


}
