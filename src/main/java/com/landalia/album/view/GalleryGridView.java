/*
 * A GridView that measures itself tall enough to show every row instead of scrolling internally,
 * so it can sit inside another scrolling parent.
 */
package com.landalia.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GalleryGridView extends GridView {
    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound lets GridView report its full content height. The value is
        // shifted right by 2 so it fits the 30-bit size field of a MeasureSpec.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
