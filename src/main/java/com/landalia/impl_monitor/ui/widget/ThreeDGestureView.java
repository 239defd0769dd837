/*
 * Marks a spot on a ConstraintLayout for camera commands. It draws either a zoom rectangle from a
 * drag or a focus marker at a touch, adds itself to the group at the computed margins, and reports
 * the area to a CommandListener as four bytes of percentages. Each drawing call first removes this
 * view from the group and then re-adds it, because a view can have only one parent.
 */
package com.landalia.impl_monitor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landalia.direction_control.CameraSteeringWheelView;
import com.landalia.res_shared.R;
import com.p2p.core.ThreeDGestureType;

public class ThreeDGestureView extends AppCompatImageView {


    /**
     * Gap in pixels kept between the focus marker and the group's edges in showCameraFocus.
     */
    final int USELESS_MOVE_DISTANCE = 20;

    public interface CommandListener {
        void onCommand(CameraSteeringWheelView.CommandOption option, byte[] param);

        void onFailure();
    }

    Context mContext;
    LayoutInflater inflater;
    ImageView focusView;
    ImageView zoomInOrOutView;
    ImageView cameraFocusView;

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


    public void onZoomPicture(float startX, float startY, float endX, float endY, ConstraintLayout viewGroup, ThreeDGestureType type, float aspectRatio, CommandListener l) {
        int direction;
        // Zoom in anchors the rectangle at the start corner, zoom out at the end corner. Other
        // types only call onFailure, returning before the view is removed, so it stays where it
        // was.
        if (type == ThreeDGestureType.ZOOM_IN_PICTURE || type == ThreeDGestureType.ZOOM_OUT_PICTURE) {
            direction = type == ThreeDGestureType.ZOOM_IN_PICTURE ? 1 : 2;
        } else {
            if (l != null) {
                l.onFailure();
            }
            // Any other gesture type is reported as a failure and not drawn
            return;
        }
        viewGroup.removeView(this);
        int top = viewGroup.getTop();
        int left = viewGroup.getLeft();
        int right = viewGroup.getRight();
        int bottom = viewGroup.getBottom();
        // Clamps the drag to the group's own left, top, right and bottom, so start is not
        // above-left of those bounds and end is not below-right of them.
        if (startX < left) {
            startX = left;
        }
        if (endX > right) {
            endX = right;
        }
        if (startY < top) {
            startY = top;
        }
        if (endY > bottom) {
            endY = bottom;
        }

        float diffX = endX - startX;
        float diffY = endY - startY;
        float imageWidth, imageHeight;
        // Fits a rectangle of the given width-to-height ratio to the wider side of the drag. If
        // that rectangle would overflow the group from the anchor, it fits the other side instead.
        // Example: a 400 by 200 drag with ratio 2 gives height 200, so width stays 400.
        if (diffX >= diffY) {
            imageHeight = diffX / aspectRatio;
            if (direction == 1 && startY + imageHeight > bottom
                    || direction == 2 && endY - imageHeight < top) {
                imageHeight = diffY;
                imageWidth = imageHeight * aspectRatio;
            } else {
                imageWidth = diffX;
            }
        } else {
            imageWidth = diffY * aspectRatio;
            if (direction == 1 && startX + imageWidth > right
                    || direction == 2 && endX - imageWidth < left) {
                imageWidth = diffX;
                imageHeight = imageWidth / aspectRatio;
            } else {
                imageHeight = diffY;
            }
        }

        float fixedEndX, fixedEndY, fixedStartX, fixedStartY;
        CameraSteeringWheelView.CommandOption option;
        // Zoom in grows from start toward the bottom-right; zoom out grows from end toward the
        // top-left.
        if (direction == 1) {
            setImageResource(R.drawable.i9);
            fixedStartX = startX;
            fixedStartY = startY;
            fixedEndX = startX + imageWidth;
            fixedEndY = startY + imageHeight;
            option = CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_IN;
        } else {
            setImageResource(R.drawable.j9);
            fixedStartX = endX - imageWidth;
            fixedStartY = endY - imageHeight;
            fixedEndX = endX;
            fixedEndY = endY;
            option = CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_OUT;
        }
        // Matching the parent and then insetting by margins sizes the view to the rectangle;
        // FIT_XY stretches the image to fill it.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.startToStart = viewGroup.getId();
        params.topToTop = viewGroup.getId();
        params.topMargin = (int) fixedStartY;
        params.leftMargin = (int) fixedStartX;
        params.rightMargin = viewGroup.getWidth() - (int) fixedEndX;
        params.bottomMargin = viewGroup.getHeight() - (int) fixedEndY;
        setScaleType(ScaleType.FIT_XY);
        viewGroup.addView(this, params);

        // The bytes hold the centre x, centre y, width and height as truncated percentages of
        // right and bottom. With right 1000, bottom 500 and a rectangle from (100, 100) to (500,
        // 300), they are 30, 40, 40 and 40.
        byte[] data = new byte[4];
        data[0] = (byte) (int) ((fixedEndX + fixedStartX) / 2f * 100 / right);
        data[1] = (byte) (int) ((fixedEndY + fixedStartY) / 2f * 100 / bottom);
        data[2] = (byte) (int) (imageWidth * 100 / right);
        data[3] = (byte) (int) (imageHeight * 100 / bottom);

        if (l != null) {
            l.onCommand(option, data);
        }
    }

    public void showCameraFocus(ConstraintLayout viewGroup, MotionEvent event, CommandListener l) {
        viewGroup.removeView(this);
        float x = event.getX();
        float y = event.getY();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.f9);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keeps the bitmap's half size plus the 20-pixel gap inside the group on each side. With a
        // 60-pixel bitmap and a 1000-pixel group, x is held to 50..950.
        x = fixedRange(x, width / 2 + USELESS_MOVE_DISTANCE, viewGroup.getWidth() - width / 2 - USELESS_MOVE_DISTANCE);
        y = fixedRange(y, height / 2 + USELESS_MOVE_DISTANCE, viewGroup.getHeight() - height / 2 - USELESS_MOVE_DISTANCE);
        int start = (int) (x - width / 2);
        int top = (int) (y - height / 2);
        int end = viewGroup.getWidth() - (int) (x + width / 2);
        int bottom = viewGroup.getHeight() - (int) (y + height / 2);
        // Only the first two bytes are filled, with the point as percentages of right and bottom;
        // the last two stay 0.
        byte[] data = new byte[4];
        data[0] = (byte) (int) (x * 100 / viewGroup.getRight());
        data[1] = (byte) (int) (y * 100 / viewGroup.getBottom());
        setImageBitmap(bitmap);
        // Sized to the bitmap, with margins placing its centre on the clamped point.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        params.startToStart = viewGroup.getId();
        params.topToTop = viewGroup.getId();
        params.topMargin = top;
        params.leftMargin = start;
        params.rightMargin = end;
        params.bottomMargin = bottom;
        viewGroup.addView(this, params);

        if (l != null) {
            l.onCommand(CameraSteeringWheelView.CommandOption.THREE_D_ZOOM_LOCATE, data);
        }
    }

    // Applies the lower bound first, then the upper bound
    private float fixedRange(float value, final float min, final float max) {
        if (value < min) {
            value = min;
        }
        // When min exceeds max, as when the group is narrower than the bitmap plus gaps, this
        // check wins and max is returned.
        if (value > max) {
            value = max;
        }
        return value;
    }
}
