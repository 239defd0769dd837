/*
 * Arranges children left to right in rows, starting a new row when the next child, margins
 * included, would pass the available width. onMeasure measures the children and then calls
 * layoutFlow, which writes every child's frame into childFrames and returns the content size.
 * onLayout later places children from those frames, so a measure pass must come before each
 * layout. The first child that wraps and every child after it are also collected in wrappedViews,
 * which setVisible uses to show or hide them together.
 */
package com.landalia.widget_common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on each layoutFlow pass; a layout that never wraps leaves it empty.
     */
    public ArrayList<View> wrappedViews = new ArrayList<>();

    /**
     * Keyed by child view; cleared and refilled on every layoutFlow call, then read by onLayout.
     */
    private final Map<View, Rect> childFrames = new HashMap<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params here let layoutFlow cast the params of every child inflated from XML to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for children added without params; they also carry margins, so the same cast holds.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 布局流程操作
     *
     * @return 返回view高度和宽度
     */
    public final Map<String, Integer> layoutFlow(int parentWidth) {
        // Stores each child's frame in childFrames and returns the total width and height. Example
        // with no padding or margins, parentWidth 300 and three children 120 wide: x spans 0-120
        // and 120-240, then 240+120 > 300, so the third child starts a new row at x 0.
        Map<String, Integer> map;
        int childWidth;
        int childHeight;
        // Turns false at the first wrap and never turns back, which decides both the reported
        // width and which children join wrappedViews.
        boolean singlePartition = true;

        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        // Height of the tallest child in the current row, margins included.
        int endY = 0;

        wrappedViews.clear();
        childFrames.clear();

        for (int idx = 0; idx < getChildCount(); idx++) {
            View child = getChildAt(idx);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            childWidth = width + lp.leftMargin + lp.rightMargin;
            childHeight = height + lp.topMargin + lp.bottomMargin;

            // If the very first child is wider than the limit it still takes this branch; endY is
            // still 0, so it stays on the top row but marks the layout as wrapped.
            if (startX + childWidth > parentWidth) { // 超出容器
                singlePartition = false;
                startX = getPaddingLeft();
                // The finished row's height is added before endY is reset. For example, rows with
                // tallest children of 50 and 30 put the second row at startY 50 and give 80 of
                // content height before padding.
                startY += endY;
                endY = childHeight;
            }

            endY = Math.max(endY, childHeight);

            // startX is advanced first, so left and right below are derived back from the new row
            // end; the frame is the cell minus its margins, so its width equals the measured
            // width.
            startX = startX + childWidth;
            int left = startX - childWidth + lp.leftMargin;
            int top = startY + lp.topMargin;
            int right = startX - lp.rightMargin;
            int bottom = startY + childHeight - lp.bottomMargin;
            // 记录每个View的位置，方便onLayout操作
            childFrames.put(child, new Rect(left, top, right, bottom));

            if (!singlePartition) {
                wrappedViews.add(child);
            }
        }

        map = new HashMap<>();

        if (singlePartition) {
            // With one row the width is the left padding plus all child widths, without the right
            // padding; with several rows it is the whole limit that was passed in.
            map.put("allChildWidth", startX);
        } else {
            map.put("allChildWidth", parentWidth);
        }
        // startY already holds the top padding from its starting value.
        map.put("allChildHeight", startY + endY + getPaddingBottom());

        return map;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect rect;
        for (int idx = 0; idx < getChildCount(); idx++) {
            View child = getChildAt(idx);
            // This relies on the frames written by layoutFlow during onMeasure.
            rect = childFrames.get(child);
            // 布局每个子View
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against this view's full specs, without taking away padding or
        // their own margins.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthStrategy = MeasureSpec.getMode(widthMeasureSpec);
        int heightStrategy = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int realW = 0, realH = 0;
        // The wrap limit is the spec width minus the right padding; the left padding is already
        // counted in startX.
        Map<String, Integer> map = layoutFlow(width - getPaddingRight());

        // 宽度
        switch (widthStrategy) {
            case MeasureSpec.EXACTLY: { // 精确模式（宽度值： match_partent,精确值）
                realW = width;
                break;
            }
            // Both non-exact modes take the computed size as it is, without clamping it to the
            // spec size.
            case MeasureSpec.AT_MOST: { // 大约 上限模式 (warp_content)
                realW = map.get("allChildWidth");
                break;
            }
            case MeasureSpec.UNSPECIFIED: { // 未指定
                realW = map.get("allChildWidth");
                break;
            }
        }
        // 高度
        switch (heightStrategy) {
            case MeasureSpec.EXACTLY: { // 精确模式（高度值： match_partent,精确值）
                realH = height;
                break;
            }
            case MeasureSpec.AT_MOST: { // 大约 上限模式 (warp_content)
                realH = map.get("allChildHeight");
                break;
            }
            case MeasureSpec.UNSPECIFIED: { // 未指定
                realH = map.get("allChildHeight");
                break;
            }
        }
        setMeasuredDimension(realW, realH);
    }

    /**
     * Acts only on the children collected by the last layoutFlow, from the first wrap onward;
     * children on an unwrapped first row are never changed.
     */
    public void setVisible(boolean visible) {
        for (View v : wrappedViews) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


}
