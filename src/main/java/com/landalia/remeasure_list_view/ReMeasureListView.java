/*
 * A ListView that measures itself tall enough to show every row, so it does not scroll and can sit
 * inside another scrolling container.
 */
package com.landalia.remeasure_list_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ReMeasureListView extends ListView {

    public ReMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部高度，使列表不再滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits. With AT_MOST, the list measures all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
