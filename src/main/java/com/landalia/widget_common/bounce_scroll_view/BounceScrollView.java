/*
 * Lets the single child of a ScrollView follow the finger at half distance while the scroll
 * position sits at the top or bottom, then puts it back on release. onTouchEvent hands each event
 * to handleTouch before normal scrolling. lastY, pulling and originalRect carry state from one
 * event of a gesture to the next.
 */
package com.landalia.widget_common.bounce_scroll_view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 作为父布局，设置滑动回弹效果
 */
public class BounceScrollView extends ScrollView {
    public float lastY;
    public boolean pulling = false;
    public View content;
    /**
     * Empty means the child is at its laid-out place; the first shifted move fills it and
     * resetPosition empties it.
     */
    public Rect originalRect = new Rect();
    public ListView listView;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onFinishInflate() {
        if (getChildCount() > 0) {
            // With no child, content stays null and touches get plain ScrollView behaviour.
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void resetPosition() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalRect.top);
        anim.setDuration(200);
        content.startAnimation(anim);
        // The child is laid out back at once while the animation plays.
        content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float ny = ev.getY();
                // Positive when the finger moves up: lastY 500 and ny 480 give 20, which moves the
                // child up by 20 / 2 = 10 px.
                int diff = (int) (lastY - ny);
                // lastY is stale before the first move of a drag, so that delta is dropped to
                // avoid a jump. pulling is cleared on every release.
                if (!pulling) {
                    diff = 0;
                }
                lastY = ny;
                if (isAtEdge()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(content.getLeft(), content.getTop(),
                                content.getRight(), content.getBottom());
                    }
                    content.layout(content.getLeft(), content.getTop() - diff / 2,
                            content.getRight(), content.getBottom() - diff / 2);
                }
                pulling = true;
                break;
            case MotionEvent.ACTION_UP:
                if (hasOffset()) {
                    resetPosition();
                }
                pulling = false;
                break;
        }
    }

    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否已滚动到顶部或底部
     */
    public boolean isAtEdge() {
        // A 1500 px child in a 1000 px view gives an offset of 500, so scrollY 0 or 500 counts as
        // an edge; a shorter child makes the offset negative, so only 0 matches.
        int offset = content.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }
}
