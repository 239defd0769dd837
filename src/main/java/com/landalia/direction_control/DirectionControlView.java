/*
 * Renders a square direction pad that turns touches into one of four direction codes and reports
 * changes to a listener. onMeasure fixes the square size and its center point. When the view is
 * enabled, onTouchEvent sends each down or move point through directionPressed. That step lights
 * one arrow within the current support mode, moves the knob toward the finger while keeping it
 * inside the pad, and notifies the listener only when the direction changes. Release is always
 * reported with DIRECTION_INVALID. Background drawables depend on orientation, support mode and
 * the land-UI and small-background flags, and are re-chosen whenever any of these changes.
 */
package com.landalia.direction_control;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.utils.DensityUtils;
import com.fenrano.widget_gw_business.R;
import logging.Logger2;

/**
 * Touches are ignored until setViewEnable(true), because viewEnable starts false.
 */
public class DirectionControlView extends androidx.constraintlayout.widget.ConstraintLayout {

    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_LEFT = 3;
    private static final String TAG = "DirectionControlView";
    /**
     * The direction last reported to the listener, used so that repeated move events in the same
     * direction are not reported again.
     */
    private int mDirectionPressed = DIRECTION_INVALID;
    /**
     * mCenterX and mCenterY are half the square size, assigned in onMeasure. Touch classification
     * and knob clamping both measure from this point.
     */
    private float mCenterX;
    private float mCenterY;
    /**
     * The latest touch point in view pixels, reset to the center on each measure.
     */
    private float mCoordinateX;
    private float mCoordinateY;
    private ImageView control_left_iv;
    private ImageView control_right_iv;
    private ImageView control_top_iv;
    private ImageView control_bottom_iv;
    private ImageView ivCenter;
    private CenterCircleView control_center_iv;
    private ImageView control_iv;
    private DirectionPressListener mOnDirectionPressListener;

    /**
     * Decides which arrows a touch can select and which pad background is drawn.
     */
    private SupportDirection supportDirection = SupportDirection.SUPPORT_ALL;
    private boolean viewEnable;
    private int currentCamId;
    /**
     * Read by showBgWithOrientation, setControlIvWithPtzDir and invalidateCenterView, so it must
     * be set before they run.
     */
    private boolean showSmallBg;
    private boolean useLandUI;

    public DirectionControlView(Context context) {
        this(context, null);
    }

    public DirectionControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 根据当前点，画出用户点击的方向
     */
    private int directionPressed(float x, float y) {
        //计算出当前角度
        double angle = Math.atan((y - mCenterY) / (x - mCenterX));
        angle = Math.toDegrees(angle);
        angle = Math.abs(angle);
        setViewDisable();

        switch (supportDirection) {
            case SUPPORT_HORIZONTAL: {
                return supportHorizontalPressed(x, y, angle);
            }
            case SUPPORT_VERTICAL: {
                return supportVerticalPressed(x, y, angle);
            }
            case SUPPORT_ALL:
            default: {
                return supportAllPressed(x, y, angle);
            }
        }
    }

    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * All four arrows start hidden. The initial background uses the current configuration
     * orientation, so neither flag is set yet.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout7f0c0229, this);
        control_left_iv = (ImageView) findViewById(R.id.I);
        control_right_iv = (ImageView) findViewById(R.id.J);
        control_top_iv = (ImageView) findViewById(R.id.K);
        control_bottom_iv = (ImageView) findViewById(R.id.G);
        control_center_iv = (CenterCircleView) findViewById(R.id.k);
        ivCenter = (ImageView) findViewById(R.id.g0);
        control_iv = (ImageView) findViewById(R.id.H);
        control_bottom_iv.setVisibility(View.GONE);
        control_right_iv.setVisibility(View.GONE);
        control_top_iv.setVisibility(View.GONE);
        control_left_iv.setVisibility(View.GONE);

        //根据方向设置背景
        showBgWithOrientation(context.getResources().getConfiguration().orientation);
    }

    /**
     * 当触屏点落在圆心坐标以外时候，矫正圆心圆的位置
     */
    private void invalidateCenterView() {

        float lineX = mCenterX - mCoordinateX;
        float lineY = mCenterY - mCoordinateY;
        double lineLength = Math.sqrt(lineX * lineX + lineY * lineY);
        // The knob diameter in pixels, taken from one of two dimensions depending on the
        // small-background flag.
        int centerRound = (int) getResources().getDimension(showSmallBg ? com.landalia.res_shared.R.dimen.n : com.landalia.res_shared.R.dimen.o);
        float targetCoordinateX;
        float targetCoordinateY;
        if (lineLength > (mCenterY - (centerRound >> 1))) {
            targetCoordinateX = mCenterX - (float) (lineX * (mCenterY - (centerRound >> 1)) / lineLength);
            targetCoordinateY = mCenterY - (float) (lineY * (mCenterY - (centerRound >> 1)) / lineLength);
        } else {
            targetCoordinateX = mCoordinateX;
            targetCoordinateY = mCoordinateY;
        }
        control_center_iv.setBitmapX(targetCoordinateX - (centerRound >> 1));
        control_center_iv.setBitmapY(targetCoordinateY - (centerRound >> 1));
        control_center_iv.invalidate();
    }

    /**
     * Chooses the pad image from support mode and orientation. Landscape and land-UI share one
     * branch. The small-background flag only matters in SUPPORT_ALL portrait.
     */
    private void setControlIvWithPtzDir(int orientation) {
        Logger2.info(TAG, "setControlIvWithPtzDir orientation:" + orientation + ",supportDirection:" + supportDirection);
        switch (supportDirection) {
            case SUPPORT_ALL: {
                if (Configuration.ORIENTATION_LANDSCAPE == orientation || useLandUI) {
                    control_iv.setImageResource(R.drawable.t);
                } else {
                    if (showSmallBg) {
                        control_iv.setImageResource(R.drawable.u);
                    } else {
                        control_iv.setImageResource(R.drawable.s);
                    }
                }
            }
            break;
            case SUPPORT_HORIZONTAL: {
                if (Configuration.ORIENTATION_LANDSCAPE == orientation || useLandUI) {
                    control_iv.setImageResource(R.drawable.o);
                } else {
                    control_iv.setImageResource(R.drawable.q);
                }
            }
            break;
            case SUPPORT_VERTICAL: {
                if (Configuration.ORIENTATION_LANDSCAPE == orientation || useLandUI) {
                    control_iv.setImageResource(R.drawable.p);
                } else {
                    control_iv.setImageResource(R.drawable.r);
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Hides all four arrow highlights. It is used before a new direction is chosen and on release.
     */
    private void setViewDisable() {
        control_top_iv.setVisibility(View.GONE);
        control_right_iv.setVisibility(View.GONE);
        control_left_iv.setVisibility(View.GONE);
        control_bottom_iv.setVisibility(View.GONE);
    }

    /**
     * Picks the knob image and the resting center image for landscape or land UI, otherwise by the
     * small-background flag, and then refreshes the pad image.
     */
    private void showBgWithOrientation(int orientation) {
        if (Configuration.ORIENTATION_LANDSCAPE == orientation || useLandUI) {
            control_center_iv.setImageResId(R.drawable.i0);
            ivCenter.setImageResource(R.drawable.i0);
        } else {
            control_center_iv.setImageResId(showSmallBg ? R.drawable.k0 : R.drawable.h0);
            ivCenter.setImageResource(showSmallBg ? R.drawable.k0 : R.drawable.h0);
        }
        setControlIvWithPtzDir(orientation);
    }

    /**
     * Splits the pad into four 90-degree sectors along the diagonals. An exact 45 degrees counts
     * as horizontal. Example: with the center at (100,100), a touch at (150,120) has an angle of
     * about 21.8 degrees, which gives RIGHT. A touch at (110,40) has an angle of about 80.5
     * degrees with y above the center, which gives TOP.
     */
    private int supportAllPressed(float x, float y, double angle) {
        if (x > this.mCenterX && angle <= 45) {
            control_right_iv.setVisibility(View.VISIBLE);
            return DIRECTION_RIGHT;
        } else if (x < this.mCenterX && angle <= 45) {
            control_left_iv.setVisibility(View.VISIBLE);
            return DIRECTION_LEFT;
        } else if (y > this.mCenterY && angle > 45) {
            control_bottom_iv.setVisibility(View.VISIBLE);
            return DIRECTION_BOTTOM;
        } else if (y < this.mCenterY && angle > 45) {
            control_top_iv.setVisibility(View.VISIBLE);
            return DIRECTION_TOP;
        } else {
            return DIRECTION_INVALID;
        }
    }

    /**
     * The angle is ignored here. The left branch compares x with mCenterX; the right branch
     * compares x with mCenterY. Both are equal after onMeasure.
     */
    private int supportHorizontalPressed(float x, float y, double angle) {
        if (x < mCenterX) {
            control_left_iv.setVisibility(View.VISIBLE);
            return DIRECTION_LEFT;
        } else if (x > mCenterY) {
            control_right_iv.setVisibility(View.VISIBLE);
            return DIRECTION_RIGHT;
        } else {
            return DIRECTION_INVALID;
        }
    }

    /**
     * Only the vertical side of the center decides the result. A touch on the center line returns
     * DIRECTION_INVALID.
     */
    private int supportVerticalPressed(float x, float y, double angle) {
        if (y > mCenterY) {
            control_bottom_iv.setVisibility(View.VISIBLE);
            return DIRECTION_BOTTOM;
        } else if (y < mCenterY) {
            control_top_iv.setVisibility(View.VISIBLE);
            return DIRECTION_TOP;
        } else {
            return DIRECTION_INVALID;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-chooses every background for the new orientation, because each image choice depends
        // on it.
        showBgWithOrientation(newConfig.orientation);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller spec size and recomputes the center. Example: specs of
        // 300 by 260 give a 260 px square with its center at (130,130).
        int pix = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(pix, pix);
        mCoordinateY = mCenterY = pix >> 1;
        mCoordinateX = mCenterX = pix >> 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting later events of this gesture, so a drag across the
        // pad stays here.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (!viewEnable) {
            setViewDisable();
            return super.onTouchEvent(event);
        } else {
            int action = event.getAction();
            mCoordinateX = event.getX();
            mCoordinateY = event.getY();
            // Redraws when either coordinate is above 100 px.
            if (mCoordinateX > 100 || mCoordinateY > 100) {
                invalidate();
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Every down or move re-lights an arrow and moves the knob. The listener fires
                    // only when the returned code differs from the last reported one, so a steady
                    // hold sends a single call.
                    int currentDirection = directionPressed(mCoordinateX, mCoordinateY);
                    ivCenter.setVisibility(View.GONE);
                    control_center_iv.setVisibility(View.VISIBLE);
                    invalidateCenterView();
                    if (currentDirection != mDirectionPressed) {
                        mDirectionPressed = currentDirection;
                        if (mOnDirectionPressListener != null) {
                            mOnDirectionPressListener.onLongPressedDown(currentCamId, currentDirection, (int) mCoordinateX, (int) mCoordinateY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel restores the resting center image. It also resets
                    // mDirectionPressed, so the next press is reported even if it is in the same
                    // direction as before.
                    setViewDisable();
                    ivCenter.setVisibility(View.VISIBLE);
                    control_center_iv.setVisibility(View.GONE);
                    mDirectionPressed = DIRECTION_INVALID;
                    if (mOnDirectionPressListener != null) {
                        mOnDirectionPressListener.onLongPressedUp(currentCamId, DIRECTION_INVALID, (int) mCoordinateX, (int) mCoordinateY);
                    }
                    break;
                default:
                    // Returns false for pointer or other actions through the superclass. Down,
                    // move, up and cancel return true so the gesture keeps arriving here.
                    return super.onTouchEvent(event);
            }
            return true;
        }
    }

    /**
     * 用户按下方向时候，返回当前方向
     */
    public void setOnDirectionPressListener(DirectionPressListener listener) {
        mOnDirectionPressListener = listener;
    }

    /**
     * 返回用户点击的方向
     */
    public interface DirectionPressListener {

        /**
         * Receives the camera id stored by setSupportDirection, the direction code and the touch
         * point cast to whole pixels.
         */
        void onLongPressedDown(int camId, int direction, int x, int y);

        void onLongPressedUp(int camId, int direction, int x, int y);
    }

    public enum SupportDirection {
        SUPPORT_ALL,
        SUPPORT_HORIZONTAL,
        SUPPORT_VERTICAL,
    }

    /**
     * Stores the camera id that is passed back in listener calls and updates the pad image for the
     * new mode. The knob and center images do not depend on the mode, so they are not reloaded.
     */
    public void setSupportDirection(int camId, SupportDirection direction) {
        supportDirection = direction;
        currentCamId = camId;
        setControlIvWithPtzDir(getResources().getConfiguration().orientation);
    }

    /**
     * Only viewEnable gates touch handling. The enabled state of this view and of control_iv is
     * set alongside it.
     */
    public void setViewEnable(boolean enable) {
        viewEnable = enable;
        setEnabled(enable);
        control_iv.setEnabled(enable);
    }

    /**
     * The flag must be set first because showBgWithOrientation, called at the end, reads it.
     * getLayoutParams is dereferenced directly, so this view and its children must already have
     * layout params, for example by being added to a parent. The pad is resized to 128 dp.
     */
    public void showLandUI() {
        useLandUI = true;
        control_center_iv.setImageResId(R.drawable.k0);
        control_center_iv.enlarge();
        setControlIvWithPtzDir(getResources().getConfiguration().orientation);
        control_left_iv.setImageResource(R.drawable.l0);
        control_right_iv.setImageResource(R.drawable.m0);
        control_top_iv.setImageResource(R.drawable.n0);
        control_bottom_iv.setImageResource(R.drawable.j0);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(getContext(), 128);
        layoutParams.height = DensityUtils.dp2px(getContext(), 128);
        setLayoutParams(layoutParams);


        ViewGroup.LayoutParams layoutParams1 = control_iv.getLayoutParams();
        layoutParams1.width = DensityUtils.dp2px(getContext(), 128);
        layoutParams1.height = DensityUtils.dp2px(getContext(), 128);
        control_iv.setLayoutParams(layoutParams1);


        ViewGroup.LayoutParams layoutParams2 = control_left_iv.getLayoutParams();
        layoutParams2.width = DensityUtils.dp2px(getContext(), 67);
        layoutParams2.height = DensityUtils.dp2px(getContext(), 96);
        control_left_iv.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = control_right_iv.getLayoutParams();
        layoutParams3.width = DensityUtils.dp2px(getContext(), 67);
        layoutParams3.height = DensityUtils.dp2px(getContext(), 96);
        control_right_iv.setLayoutParams(layoutParams3);


        ViewGroup.LayoutParams layoutParams4 = control_top_iv.getLayoutParams();
        layoutParams4.width = DensityUtils.dp2px(getContext(), 96);
        layoutParams4.height = DensityUtils.dp2px(getContext(), 67);
        control_top_iv.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = control_bottom_iv.getLayoutParams();
        layoutParams5.width = DensityUtils.dp2px(getContext(), 96);
        layoutParams5.height = DensityUtils.dp2px(getContext(), 67);
        control_bottom_iv.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = ivCenter.getLayoutParams();
        layoutParams6.height = DensityUtils.dp2px(getContext(), 46);
        layoutParams6.width = DensityUtils.dp2px(getContext(), 46);
        ivCenter.setLayoutParams(layoutParams6);
        showBgWithOrientation(getContext().getResources().getConfiguration().orientation);
    }

    /**
     * Same sequence as showLandUI, but it sets the small-background flag and resizes the pad to
     * 134 dp. It applies the arrow images and sizes whether show is true or false. Only the images
     * chosen in showBgWithOrientation and the knob size read later by invalidateCenterView follow
     * the flag.
     */
    public void showSmallBg(boolean show) {
        this.showSmallBg = show;
        control_center_iv.setImageResId(R.drawable.k0);
        control_center_iv.enlarge();
        setControlIvWithPtzDir(getResources().getConfiguration().orientation);
        control_left_iv.setImageResource(R.drawable.l0);
        control_right_iv.setImageResource(R.drawable.m0);
        control_top_iv.setImageResource(R.drawable.n0);
        control_bottom_iv.setImageResource(R.drawable.j0);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(getContext(), 134);
        layoutParams.height = DensityUtils.dp2px(getContext(), 134);
        setLayoutParams(layoutParams);


        ViewGroup.LayoutParams layoutParams1 = control_iv.getLayoutParams();
        layoutParams1.width = DensityUtils.dp2px(getContext(), 134);
        layoutParams1.height = DensityUtils.dp2px(getContext(), 134);
        control_iv.setLayoutParams(layoutParams1);


        ViewGroup.LayoutParams layoutParams2 = control_left_iv.getLayoutParams();
        layoutParams2.width = DensityUtils.dp2px(getContext(), 67);
        layoutParams2.height = DensityUtils.dp2px(getContext(), 96);
        control_left_iv.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = control_right_iv.getLayoutParams();
        layoutParams3.width = DensityUtils.dp2px(getContext(), 67);
        layoutParams3.height = DensityUtils.dp2px(getContext(), 96);
        control_right_iv.setLayoutParams(layoutParams3);


        ViewGroup.LayoutParams layoutParams4 = control_top_iv.getLayoutParams();
        layoutParams4.width = DensityUtils.dp2px(getContext(), 96);
        layoutParams4.height = DensityUtils.dp2px(getContext(), 67);
        control_top_iv.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = control_bottom_iv.getLayoutParams();
        layoutParams5.width = DensityUtils.dp2px(getContext(), 96);
        layoutParams5.height = DensityUtils.dp2px(getContext(), 67);
        control_bottom_iv.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = ivCenter.getLayoutParams();
        layoutParams6.height = DensityUtils.dp2px(getContext(), 46);
        layoutParams6.width = DensityUtils.dp2px(getContext(), 46);
        ivCenter.setLayoutParams(layoutParams6);
        showBgWithOrientation(getContext().getResources().getConfiguration().orientation);

    }
}
