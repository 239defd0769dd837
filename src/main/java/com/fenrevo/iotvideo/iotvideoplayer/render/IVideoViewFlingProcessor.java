/*
 * Declares a callback for handling a fling gesture on a video view, given both motion events,
 * velocities and view rectangle.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 滑动事件处理接口
 */
public interface IVideoViewFlingProcessor {
    int onProcessorFling(Context context, MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY, RectF viewRect);
}
