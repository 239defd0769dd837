/*
 * Turns one-finger touch sequences into tap or move callbacks, which are delivered only when the
 * finger lifts. onTouchEvent must receive every event of a sequence. ACTION_DOWN stores the start
 * point and a copy of the event, and ACTION_MOVE marks a move once the position changes.
 * ACTION_POINTER_DOWN sets the state to USE_LESS. ACTION_UP picks the callback from the state and
 * the distance to the stored copy, then resets the state.
 */
package com.landalia.p2p.videoplayer.render;

import android.content.Context;
import android.view.MotionEvent;

import com.landalia.p2p.utils.LogUtils2;

/*
* 3D单指手势识别
*
* 手势识别回调 {@link ThreeDGestureListener}
*
* */
public class ThreeDGestureDetector {

    private static final String TAG = "ThreeDGestureDetector";

    public enum ThreeDGestureType {
        USE_LESS,
        SINGLE_TAP,
        SINGLE_MOVE
    }

    /**
     * Moves that end closer than this to the down point, in event coordinate units, are reported
     * as taps.
     */
    public static final int MIN_MOVE_DISTANCE = 10;

    public interface ThreeDGestureListener{

        /**
         * 点击回调
         * @param event 单点点击事件
         */
        void onSingleTap(MotionEvent event);

        /**
         * 单指移动回调
         * @param downEvent 开始移动的手势
         * @param moveEvent 手势移动结束触发事件
         */
        void onSingleMove(MotionEvent downEvent, MotionEvent moveEvent);
    }

    /**
     * -1 means no single-finger down has been recorded since the last ACTION_UP.
     */
    private float downX = -1;
    private float downY = -1;

    private MotionEvent downPointEvent;
    private ThreeDGestureListener listener;

    private ThreeDGestureType gestureType = ThreeDGestureType.USE_LESS;

    public ThreeDGestureDetector(Context context, ThreeDGestureListener threeDGestureListener) {

        this.listener = threeDGestureListener;
    }

    /*
    * 计算两点之间的距离
    * */
    private double calculateDistance(MotionEvent p1, MotionEvent p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }

        return Math.sqrt(Math.pow(p1.getX() - p2.getX(), 2) + Math.pow(p1.getY() - p2.getY(), 2));
    }

    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    gestureType = ThreeDGestureType.USE_LESS;
                } else {
                    // 单点
                    gestureType = ThreeDGestureType.SINGLE_TAP;
                    downX = event.getX();
                    downY = event.getY();
                }
                // A copy is kept so its coordinates stay valid after this call; the copy is
                // recycled on ACTION_UP.
                downPointEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
                if (ThreeDGestureType.SINGLE_MOVE == gestureType && listener != null) {
                    double distance = calculateDistance(downPointEvent, event);
                    LogUtils2.logInfo(TAG, "calculateDistance："+distance);
                    // Example: down at (0,0) and up at (6,8) give distance 10, which is not below
                    // 10, so onSingleMove fires; up at (3,4) gives 5 and a tap.
                    if (MIN_MOVE_DISTANCE > distance) {
                        listener.onSingleTap(event);
                    } else {
                        listener.onSingleMove(downPointEvent, event);
                    }
                } else if (ThreeDGestureType.SINGLE_TAP == gestureType && listener != null) {
                    listener.onSingleTap(event);
                }
                gestureType = ThreeDGestureType.USE_LESS;
                downX = -1f;
                downY = -1f;
                if (downPointEvent != null) {
                    downPointEvent.recycle();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                gestureType = ThreeDGestureType.USE_LESS;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Any change from the down point, even a fraction of a unit, sets SINGLE_MOVE; the
                // distance threshold is applied only on ACTION_UP.
                if (downX != event.getX() || downY != event.getY()) {
                    gestureType = ThreeDGestureType.SINGLE_MOVE;
                }
                break;
        }
        return true;
    }
}
