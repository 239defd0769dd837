/*
 * Sizes the RecyclerView to its content: onMeasure measures every adapter item through
 * measureScrapChild and sums their extents along the orientation axis. It takes the cross size
 * from the first item and lets an EXACTLY spec override either total. measureScrapChild passes
 * each result back through the shared mMeasuredDimension array, which onMeasure reads right after
 * each call.
 */
package com.landalia.base_gw_utils.widget.recycleview.ItemDecor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewLinearLayoutManager extends LinearLayoutManager {
    /**
     * Written by measureScrapChild: index 0 holds the width plus left and right margins, index 1
     * the height plus top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public RecycleViewLinearLayoutManager(Context context) {
        super(context);
    }

    public RecycleViewLinearLayoutManager(Context context, int orientation,
                                          boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {

            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);


            // Example: a vertical list with items of 100x40, 80x40 and 120x40 measures 120 tall
            // and 100 wide, the width of the first item only.
            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the content size; AT_MOST and UNSPECIFIED keep it, even when it is
        // larger than the AT_MOST bound.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items, both sides stay 0 unless their spec is EXACTLY.
        setMeasuredDimension(width, height);


    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {

        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The layout manager's padding is taken off the available size, while the child's
                // margins are added back into the result below.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Returning the view lets the recycler reuse it when layout runs.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // A failure is only printed; measuredDimension keeps the previous item's values, which
            // onMeasure then adds again.
            e.printStackTrace();
        }
    }
}
