package com.landalia.image.scale_img;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo viewer. A touch the pager cannot take while a page handles a gesture
 * (pointer index out of range) is dropped instead of crashing.
 */
public class PhotoViewPagerImpl extends ViewPager {

    public PhotoViewPagerImpl(Context context) {
        super(context);
    }

    public PhotoViewPagerImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
