/*
 * Turns a fling into a direction code: 1 for right, 0 for left, 2 for down, 3 for up, or -1 when
 * the swipe is too short or rectF shows the content away from the matching edge; a null rectF
 * skips the edge checks.
 */
package com.fenrevo.iotvideo.iotvideoplayer.render;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.fenrevo.iotvideo.utils.LogUtils;

public class VerticalFilterFlingProcessor extends DefaultVideoFlingProcessor {

    private static final int MARGIN = 5;

    @Override
    public int onProcessorFling(Context context, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, RectF rectF) {
        int id = -1;
        // The longer axis wins, and equal displacements go to the vertical branch; a horizontal
        // swipe must exceed 50dp, a vertical one only 25dp.
        boolean direction = Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY());
        if (direction) {
            float move = e2.getX() - e1.getX();
            if (Math.abs(move) > dip2px(context, 50)) {
                if (move > 0) {//向右滑动
                    // A right fling needs rectF.left within ±MARGIN, so left = 12 gives -1.
                    if (rectF != null && (rectF.left > MARGIN || rectF.left < -MARGIN))
                        id = -1;
                    else id = 1;
                } else {
                    if (rectF != null && (rectF.right > MARGIN || rectF.right < -MARGIN))
                        id = -1;
                    else id = 0;
                }
            }
        } else {
            float move = e2.getY() - e1.getY();
            if (Math.abs(move) > dip2px(context, 25)) {
                if (move > 0) {//向下滑动
                    // Unlike the horizontal checks, this one is one-sided: top = -20 still gives
                    // 2.
                    if (rectF != null && rectF.top > MARGIN)
                        id = -1;
                    else id = 2;
                } else {
                    if (rectF != null && rectF.bottom < -MARGIN)
                        id = -1;
                    else id = 3;
                }
            }
        }
        LogUtils.i("IoTVideoView", "onFling id:" + id);
        return id;
    }

}
