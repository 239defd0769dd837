/*
 * Turns raw touch events on a video view into click, fling, move and zoom callbacks. onTouchEvent
 * records the pointer count on each down event. It sends one-finger events to a GestureDetector,
 * whose listener forwards them to the click, fling and move listeners. It handles two-finger
 * events itself, tracking the change in finger distance to fire zoom. The recorded
 * mCurrentPointerCount is shared state: it gates onDown, onLongPress, onScroll and onFling. It
 * changes only on down events, so it keeps its last value until the next one.
 */
package com.gw.player.render.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gw.player.render.GwVideoView;

public class GwVideoViewGesture implements IGwVideoViewGesture {
    private static final String TAG = "GwVideoViewGesture";

    public static final int USR_CMD_OPTION_PTZ_TURN_LEFT = 0x00;
    public static final int USR_CMD_OPTION_PTZ_TURN_RIGHT = 0x01;
    public static final int USR_CMD_OPTION_PTZ_TURN_UP = 0x02;
    public static final int USR_CMD_OPTION_PTZ_TURN_DOWN = 0x03;

    private Context mContext;
    private GestureDetector mGestureDetector;
    private IGwVideoViewGesture.OnClickListener mOnClickListener;
    private IGwVideoViewGesture.OnFlingListener mFlingListener;
    private IGwVideoViewGesture.OnZoomListener mOnZoomListener;
    private IGwVideoViewGesture.OnMoveListener mOnMoveListener;

    private GwVideoView mVideoView = null;
    /**
     * Last saved gap between the two fingers in pixels. It is the baseline for the 5-pixel zoom
     * step.
     */
    private int mCurrentPointerCount = 0;
    private float mLastPointerDistance = 0.0f;
    /**
     * MINX and MINY are in dp and are turned into pixels with dip2px when a fling is checked.
     */
    private static final int MINX = 50;    //判断左右滑动最小距离
    private static final int MINY = 25;    //判断上下滑动最小距离

    public GwVideoViewGesture(Context context)
    {
        this.mContext = context;
        initView();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 50 dp gives
     * 137.5 + 0.5 = 138 px, and 25 dp gives 69.25, cut to 69 px.
     */
    private int dip2px(Context context, int dipValue){
        float scale= context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * Straight-line distance between pointers 0 and 1. With only one pointer, getX(1) throws
     * before x is assigned, so the catch leaves x and y at 0 and the result is 0.
     */
    private float getDistance(MotionEvent event) {
        float x = 0.0f;
        float y = 0.0f;

        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return (float) Math.sqrt(x * x + y * y);
    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(this.mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Fires only if the last down event saw exactly one pointer.
                if (mCurrentPointerCount == 1 && mOnClickListener != null) {
                    mOnClickListener.onDown(e);
                }
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onSingleClick(e);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onDoubleClick(e);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Directions: 0 is a leftward swipe, 1 rightward, 2 a move down the screen (y
                // grows), 3 a move up. It stays -1 when the larger axis does not pass its
                // threshold.
                int direction = -1;

                // The axis with the larger move decides the direction. At density 2 with dx = -200
                // px and dy = 40 px, the x axis wins, the threshold is 100 px, 200 > 100, and dx
                // is negative, so direction is 0.
                if (Math.abs(e2.getX()-e1.getX()) > Math.abs(e2.getY()-e1.getY())) {
                    float EndValue = e2.getX()-e1.getX();

                    if (Math.abs(EndValue)>dip2px(mContext, MINX)) {
                        if (EndValue>0) {
                            direction = 1;
                        }
                        else
                        {
                            direction = 0;
                        }
                    }
                } else {
                    float EndValue = e2.getY()-e1.getY();

                    if (Math.abs(EndValue)>dip2px(mContext, MINY)) {
                        if (EndValue>0) {
                            direction = 2;
                        }
                        else
                        {
                            direction = 3;
                        }
                    }
                }

                if (direction != -1 && mFlingListener != null) {
                    // A fling is dropped while two fingers were recorded at the last down, so
                    // pinches do not also pan.
                    if (mCurrentPointerCount != 2) {
                        mFlingListener.onFling(direction);
                    }
                }
                // Returns true even when no direction was found or nothing was fired.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mCurrentPointerCount == 1 && mOnClickListener != null) {
                    mOnClickListener.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Only a one-finger drag is forwarded as a move.
                if (mCurrentPointerCount == 1) {
                    if (mOnMoveListener != null) {
                        mOnMoveListener.onMove(e1, e2, distanceX, distanceY);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        initGestureDetector();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction() is compared unmasked, so the value still holds the pointer index. These
        // constants match a finger landing at index 0, 1 or 2, plus the first finger down.
        if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN
                || event.getAction() == MotionEvent.ACTION_POINTER_3_DOWN || event.getAction() == MotionEvent.ACTION_DOWN) {
            this.mCurrentPointerCount = event.getPointerCount();
            if (this.mCurrentPointerCount == 2) {
                // Sets the zoom baseline when the second finger lands, so the first zoom step is
                // measured from that moment.
                mLastPointerDistance = getDistance(event);
            }
        }

        if (event.getPointerCount() == 1) {
            // Only one-finger events reach the detector, so taps, flings and scrolls are never
            // computed from two-finger streams.
            mGestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mOnClickListener != null) {
                    mOnClickListener.onUp(event);
                }
            }
        } else if (event.getPointerCount() == 2) {
            if (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                if (mOnClickListener != null) {
                    mOnClickListener.onDown(event);
                }
            }
            float pointerDistance = getDistance(event);
            // Zoom fires only when the gap changes by more than 5 px from the last saved value,
            // and only then is the baseline moved. From 200, a gap of 203 does nothing and 206
            // fires and saves 206. The scale passed is always 1.0f, and the listener gets both
            // pointer positions.
            if (Math.abs(pointerDistance - mLastPointerDistance) > 5) {
                mLastPointerDistance = pointerDistance;
                if (mOnZoomListener != null) {
                    mOnZoomListener.onZoom(event.getX(0), event.getY(0), event.getX(1), event.getY(1), 1.0f);
                }
            }
        }
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void setOnClickListener(IGwVideoViewGesture.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void setOnFlingListener(IGwVideoViewGesture.OnFlingListener listener) {
        this.mFlingListener = listener;
    }

    @Override
    public void setOnMoveListener(IGwVideoViewGesture.OnMoveListener onMoveListener) {
        mOnMoveListener = onMoveListener;
    }

    @Override
    public void setOnZoomListener(IGwVideoViewGesture.OnZoomListener onZoomListener) {
        mOnZoomListener = onZoomListener;
    }

    public void setRenderView(GwVideoView videoView)
    {
        mVideoView = videoView;
    }
}
