/*
 * Horizontal layout manager whose smooth scrolls settle the target item near the middle of the
 * RecyclerView instead of at an edge. Every smoothScrollToPosition call reuses one
 * CenterSmoothScroller and retargets it before starting. setItemWidth pushes the item width into
 * that scroller; until it is called, the extra offset is zero.
 */
package com.landalia.widget_common.date_recycle;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    private CenterSmoothScroller centerSmoothScroll;
    private int itemWidth;

    public CenterLayoutManager(Context context) {
        super(context);
        centerSmoothScroll = new CenterSmoothScroller(context);
    }

    public void setItemWidth(int width) {
        itemWidth = width;
        centerSmoothScroll.setItemWidth2(itemWidth);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        centerSmoothScroll.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroll);
    }

    //将选中的放在中间
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public Context context;
        public int itemWidth;

        public CenterSmoothScroller(Context context) {
            super(context);
            this.context = context;
        }

        public void setItemWidth2(int width) {
            itemWidth = width;
        }

        /**
         * Returns the box center minus the view center, plus half of itemWidth. For a 1000px box
         * starting at 0, a 140px view starting at 100 and itemWidth 140, that is 500 - 170 + 70 =
         * 400.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            //计算需要水平滑动的距离
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + ((viewEnd - viewStart) / 2)) + itemWidth / 2;
        }

        /**
         * Allows 100 ms per inch of travel, so at 480 dpi each pixel takes about 0.21 ms.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 100f / (float) displayMetrics.densityDpi;

        }
    }

}
