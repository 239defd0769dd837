/*
 * Draws a marker over a container to show where a zoom or focus gesture landed, and turns that
 * spot into a four-byte command for a listener. Each of the two entry points first takes this view
 * out of the container and works out its new bounds in the container's pixel space. It then adds
 * itself back with margins that fix it there and reports the area as percentages of the
 * container's right and bottom edges. The same instance is re-placed on every call rather than a
 * new marker being added.
 */
package com.landalia.widget.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.landalia.direction_control.CameraSteeringWheelView;
import com.landalia.monitor.view.RelativeP2PView;
import com.fenrano.libzxing.R;
import com.p2p.core.ThreeDGestureType;

public class ThreeDGestureView extends AppCompatImageView{
    /**
     * Receives the result of a gesture: onCommand gets the command kind and a four-byte area of
     * percentages, and onFailure is called when onZoomPicture is given a type it does not handle.
     */
    public interface OnGestureCommandListener{
        void onCommand(CameraSteeringWheelView.CommandOption commandOption, byte[] aY_Num);

        void onFailure();
    }

    public ImageView zoomInOrOutView;
    public ImageView focusView;
    public ImageView cameraFocusView;
    public Context mContext;
    public LayoutInflater inflater;

    /**
     * Pixel gap kept between the focus marker and every edge of the container in showCameraFocus.
     */
    public final int USELESS_MOVE_DISTANCE = 20;

    public ThreeDGestureView(Context context) {
        this(context, null);
    }

    public ThreeDGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeDGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Expects start to be the top-left corner and end the bottom-right corner of the dragged box,
     * and screenWtoH to be width divided by height; the code does not check either.
     */
    public void onZoomPicture(float startX, float startY, float endX, float endY,
                              RelativeLayout view, ThreeDGestureType type, float screenWtoH,
                              final ThreeDGestureView.OnGestureCommandListener onGestureCommandListener) {

        // Only the two picture-zoom types are handled; any other type ends the call through
        // onFailure before the marker is touched.
        if (type != ThreeDGestureType.ZOOM_IN_PICTURE && type != ThreeDGestureType.ZOOM_OUT_PICTURE) {
            if (onGestureCommandListener != null) {
                onGestureCommandListener.onFailure();
            }
            return;
        }
        //先把之前的矩形移除
        view.removeView(this);
        // The container's edge positions in its parent serve as clamp bounds and later as
        // percentage denominators; they equal its width and height only when its left and top are
        // 0.
        int recyclerViewTop = view.getTop();
        int recyclerViewLeft = view.getLeft();
        int recyclerViewRight = view.getRight();
        int recyclerViewBottom = view.getBottom();
        //控制开始点在屏幕中显示
        if (startX < recyclerViewLeft) {
            startX = recyclerViewLeft;
        }
        if (endX > recyclerViewRight) {
            endX = recyclerViewRight;
        }
        if (startY < recyclerViewTop) {
            startY = recyclerViewTop;
        }
        if (endY > recyclerViewBottom) {
            endY = recyclerViewBottom;
        }

        float imageWidth = endX - startX;
        float imageHeight = endY - startY;
        // Grows the shorter side from the longer one to match screenWtoH, keeping the gesture's
        // fixed corner; if the grown side would cross the container edge, the longer side is
        // shrunk to suit the original shorter one instead. Example with a container from 0,0 to
        // 1000,600, ratio 1.778, zoom in from (100,100) to (500,200): width 400 is the longer
        // side, height becomes 400/1.778 = 225, and 100+225 stays within 600, so the box is 400 by
        // 225.
        if (imageWidth >= imageHeight) {
            float height = imageWidth / screenWtoH;
            if (type == ThreeDGestureType.ZOOM_IN_PICTURE) {
                // Zoom in keeps the top edge, so the grown height has to fit below startY; from
                // (100,500) to (500,550) the height of 225 would pass 600, so the width becomes
                // 50*1.778, about 89.
                if ((startY + height) > recyclerViewBottom) {
                    //大于边界
                    imageWidth = imageHeight * screenWtoH;
                } else {
                    imageHeight = height;
                }
            } else {
                // Zoom out keeps the bottom edge, so the grown height has to fit above endY.
                if ((endY - height) < recyclerViewTop) {
                    //大于边界
                    imageWidth = imageHeight * screenWtoH;
                } else {
                    imageHeight = height;
                }
            }
        } else {
            //width < height
            float width = imageHeight * screenWtoH;
            // For a tall box the width is grown instead, checked against the right edge for zoom
            // in and against the left edge for zoom out.
            if (type == ThreeDGestureType.ZOOM_IN_PICTURE) {
                if ((startX + width) > recyclerViewRight) {
                    imageHeight = imageWidth / screenWtoH;
                } else {
                    imageWidth = width;
                }
            } else {
                if ((endX - width) < recyclerViewLeft) {
                    imageHeight = imageWidth / screenWtoH;
                } else {
                    imageWidth = width;
                }
            }
        }

        // The fixed corner decides the rebuilt box: zoom in keeps start and recomputes end, zoom
        // out keeps end and recomputes start, and each direction sets its own drawable.
        if (type == ThreeDGestureType.ZOOM_IN_PICTURE) {
            setImageResource(R.drawable.zoom_direction_control_move_to_bottomright);
            endX = startX + imageWidth;
            endY = startY + imageHeight;
        } else {
            setImageResource(R.drawable.zoom_direction_control_move_to_topleft);
            startX = endX - imageWidth;
            startY = endY - imageHeight;
        }

        // Margins from all four sides on a MATCH_PARENT layout pin the view exactly over the box,
        // and FIT_XY stretches the drawable to that size.
        int topMargin = (int) startY;
        int leftMargin = (int) startX;
        int rightMargin = view.getWidth() - (int) endX;
        int bottomMargin = view.getHeight() - (int) endY;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        setScaleType(ScaleType.FIT_XY);
        // This works because the earlier removeView detached this view if it was a child of this
        // container; adding a view that still has a parent throws IllegalStateException.
        view.addView(this, layoutParams);

        //(x轴坐标*100)/显示部分的窗口宽度
        int stand_start_x = (int) (((startX + endX) / 2f) * 100f / recyclerViewRight);
        //(y轴坐标*100)/显示部分的窗口高度
        int stand_start_y = (int) (((startY + endY) / 2f) * 100f / recyclerViewBottom);
        //（长方形的宽*100）/显示部分的窗口宽度
        int stand_width = (int) (imageWidth * 100f / recyclerViewRight);
        //(长方形的高*100)/显示部分的窗口高度
        int stand_height = (int) (imageHeight * 100f / recyclerViewBottom);
        // The bytes hold centre x, centre y, width and height as truncated whole percentages; the
        // 400 by 225 box above gives 30, 35, 40 and 37, which fit in a signed byte.
        byte[] aY_Num = new byte[4];
        aY_Num[0] = (byte) stand_start_x;
        aY_Num[1] = (byte) stand_start_y;
        aY_Num[2] = (byte) stand_width;
        aY_Num[3] = (byte) stand_height;

        // With no listener the marker still moves, but no command is sent.
        if (onGestureCommandListener != null) {
            if (type == ThreeDGestureType.ZOOM_IN_PICTURE) {
                onGestureCommandListener.onCommand(CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_IN, aY_Num);
            } else {
                onGestureCommandListener.onCommand(CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_OUT, aY_Num);
            }
        }
    }

    /**
     * Places the focus image centred on the touch point, pushed inward so that the image plus
     * USELESS_MOVE_DISTANCE stays inside the container, and reports the point as a locate command.
     */
    public void showCameraFocus(RelativeP2PView view, MotionEvent motionEvent,
                                final OnGestureCommandListener onGestureCommandListener) {
        view.removeView(this);
        float centerX = motionEvent.getX();
        float centerY = motionEvent.getY();
        // The drawable is decoded on every call, both to size the layout and to fill the view.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zoom_direction_control_click_change_focus);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: an 80 px wide bitmap in a 1000 px container gives a centre x of at least 40+20
        // = 60 and at most 940, so a tap at x 30 becomes 60; width/2 is integer division.
        if (centerX < (width / 2 + USELESS_MOVE_DISTANCE)) {
            centerX = (width / 2 + USELESS_MOVE_DISTANCE);
        }
        if (centerX > (view.getWidth() - (width / 2 + USELESS_MOVE_DISTANCE))) {
            centerX = (view.getWidth() - (width / 2 + USELESS_MOVE_DISTANCE));
        }
        if (centerY < (height / 2 + USELESS_MOVE_DISTANCE)) {
            centerY = (height / 2 + USELESS_MOVE_DISTANCE);
        }
        if (centerY > (view.getHeight() - (height / 2 + USELESS_MOVE_DISTANCE))) {
            centerY = (view.getHeight() - (height / 2 + USELESS_MOVE_DISTANCE));
        }

        //设置布局参数
        int leftMargin = (int) (centerX - width / 2);
        int topMargin = (int) (centerY - height / 2);
        int rightMargin = view.getWidth() - (int) (centerX + width / 2);
        int bottomMargin = view.getHeight() - (int) (centerY + height / 2);

        // Only the point is sent, as percentages of the container's right and bottom edges, with
        // the width and height bytes left at 0; x 60 in a 1000 px container gives 6.
        byte[] aY_Num = new byte[4];
        aY_Num[0] = (byte) (centerX * 100f / view.getRight());
        aY_Num[1] = (byte) (centerY * 100f / view.getBottom());
        aY_Num[2] = (byte) 0;
        aY_Num[3] = (byte) 0;
        setImageBitmap(bitmap);
        // The exact bitmap size plus margins on every side fixes the marker's position; in the
        // example above the left margin is 60-40 = 20.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        view.addView(ThreeDGestureView.this, params);

        if (onGestureCommandListener != null) {
            onGestureCommandListener.onCommand(CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_LOCATE, aY_Num);
        }

    }

}
