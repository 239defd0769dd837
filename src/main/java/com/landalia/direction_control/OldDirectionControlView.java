/*
 * Joystick-style direction pad that turns a touch position into one of four directions and shows
 * the matching highlight image. onMeasure makes the view square and places the centre. On down and
 * move, onTouchEvent moves the CenterCircleView knob toward the finger, clamped to a circle, picks
 * a direction from the angle to the centre, and reports it only when it changes. Release or cancel
 * restores the resting image, hides all highlights and reports DIRECTION_INVALID. Touches are
 * ignored until setViewEnable(true) is called.
 */
package com.landalia.direction_control;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrano.widget_gw_business.R;

public class OldDirectionControlView extends ConstraintLayout {

    /**
     * 默认不启用方向滚动
     */
    private boolean viewEnable;

    /**
     * 方向枚举
     */
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_BOTTOM = 2;
    public static final int DIRECTION_LEFT = 3;
    /**
     * Also stored as the current direction when nothing is held, on release and when the angle
     * falls in no sector.
     */
    public static final int DIRECTION_INVALID = -1;


    /**
     * 控制器中心点坐标
     */
    private float mCenterX, mCenterY;

    /**
     * 移动坐标
     */
    private float mCoordinateX, mCoordinateY;


    /**
     * 当前方向
     */
    private int mDirectionPressed = -1;

    /**
     * The four highlight images have at most one visible at a time; center_control_iv is the
     * resting image, and control_iv is the image that isLand swaps.
     */
    private ImageView control_left_iv,
            control_right_iv,
            control_top_iv,
            control_bottom_iv,
            center_control_iv,
            control_iv;


    /**
     * Knob drawn at a movable position while a finger is down, shown in place of
     * center_control_iv.
     */
    private CenterCircleView center_control_ccv;

    public OldDirectionControlView(Context context) {
        this(context, null);
    }

    public OldDirectionControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OldDirectionControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 判断方向
     */
    private int directionPressed(float x, float y) {
        // The absolute atan of the slope gives 0 to 90 degrees from the horizontal. Example: with
        // centre (100,100) and a touch at (150,80), the slope is -20/50, which gives about 21.8
        // degrees; x is right of centre, so the result is DIRECTION_RIGHT. A touch straight above
        // or below gives 90 and a vertical direction. A touch exactly level gives 0, and one at
        // the centre gives NaN, so both end as DIRECTION_INVALID.
        double degrees = Math.abs(Math.toDegrees(Math.atan((y - mCenterY) / (x - mCenterX))));
        int direction = DIRECTION_INVALID;
        // 当前按的方向视图显示
        setViewDisable();
        if (0 < degrees && degrees <= 45) {
            if (x > mCenterX) {
                direction = DIRECTION_RIGHT;
                control_right_iv.setVisibility(View.VISIBLE);
            } else {
                direction = DIRECTION_LEFT;
                control_left_iv.setVisibility(View.VISIBLE);
            }
        } else if (45 < degrees && degrees <= 90) {
            if (y > mCenterY) {
                direction = DIRECTION_BOTTOM;
                control_bottom_iv.setVisibility(View.VISIBLE);
            } else {
                direction = DIRECTION_TOP;
                control_top_iv.setVisibility(View.VISIBLE);
            }
        }
        return direction;
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        // Inflates directly into this view, then hides all four highlights so none shows before a
        // touch.
        LayoutInflater.from(context).inflate(R.layout.direction_control_view, this);
        control_left_iv = (ImageView) findViewById(R.id.control_left_iv);
        control_right_iv = findViewById(R.id.control_right_iv);
        control_top_iv = findViewById(R.id.control_top_iv);
        control_bottom_iv = findViewById(R.id.control_bottom_iv);

        center_control_iv = findViewById(R.id.center_control_iv);
        center_control_ccv = findViewById(R.id.center_control_ccv);
        control_iv = findViewById(R.id.control_iv);

        control_bottom_iv.setVisibility(View.GONE);
        control_right_iv.setVisibility(View.GONE);
        control_top_iv.setVisibility(View.GONE);
        control_left_iv.setVisibility(View.GONE);
    }

    /**
     * dp单位转换为px
     */
    private int dp2px(float dp) {
        // Uses the system display metrics rather than this view's own resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 保持View的高宽一致，且高宽中较小的值
        int measureSpec = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(measureSpec, measureSpec);

        // 设置相关参数
        mCoordinateX = measureSpec >> 1;
        mCenterX = mCoordinateX;
        mCoordinateY = mCoordinateX;
        mCenterY = mCoordinateX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, the highlights are cleared and the event gets default handling; this is
        // the starting state because viewEnable begins false.
        if (!viewEnable) {
            setViewDisable();
            return super.onTouchEvent(event);
        }
        mCoordinateX = event.getX();
        mCoordinateY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                center_control_iv.setVisibility(View.VISIBLE);
                center_control_ccv.setVisibility(View.GONE);
                setViewDisable();
                // The current direction is reset before the callback, so onDirectionReleased
                // receives -1, and the next press is reported even if it repeats the previous
                // direction.
                mDirectionPressed = -1;
                if (null != mOnDirectionPressListener) {
                    mOnDirectionPressListener.onDirectionReleased(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
                }
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                center_control_iv.setVisibility(View.GONE);
                center_control_ccv.setVisibility(View.VISIBLE);
                // The knob moves on every down or move, but the listener hears only when the
                // direction changes.
                invalidateCenterView();
                int directionPressed = directionPressed(mCoordinateX, mCoordinateY);
                if (directionPressed != mDirectionPressed) {
                    mDirectionPressed = directionPressed;
                    if (null != mOnDirectionPressListener) {
                        mOnDirectionPressListener.onDirectionPressed(mDirectionPressed, (int) mCoordinateX, (int) mCoordinateY);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 刷新中心点控制器坐标
     */
    private void invalidateCenterView() {
        // moveRadius is the half-size minus half the 50 dp knob, which keeps the knob inside the
        // pad. Example: with centre 150 px and density 3, the knob is 150 px and the radius is 75;
        // a touch 150 px right of centre is pulled back to 75 px right.
        float x = mCenterX - mCoordinateX;
        float y = mCenterY - mCoordinateY;
        double distance = Math.sqrt(x * x + y * y);
        float moveRadius = mCenterY - (dp2px(50) >> 1);

        float currentX;
        float currentY;
        if (distance > moveRadius) {
            currentX = mCenterX - (float) (x * moveRadius / distance);
            currentY = mCenterY - (float) (y * moveRadius / distance);
        } else {
            currentX = mCoordinateX;
            currentY = mCoordinateY;
        }
        // The knob bitmap is placed by its top-left corner, hence the half-size offset.
        center_control_ccv.setBitmapX(currentX - (dp2px(50) >> 1));
        center_control_ccv.setBitmapY(currentY - (dp2px(50) >> 1));
        center_control_ccv.invalidate();
    }

    /**
     * 方向视图都不显示
     */
    private void setViewDisable() {
        control_top_iv.setVisibility(View.GONE);
        control_right_iv.setVisibility(View.GONE);
        control_left_iv.setVisibility(View.GONE);
        control_bottom_iv.setVisibility(View.GONE);
    }


    public void isLand(boolean land) {
        control_iv.setImageResource(land ? com.landalia.res_shared.R.drawable.o6 : com.landalia.res_shared.R.drawable.U5);
    }

    public interface OnDirectionPressListener {
        void onDirectionPressed(int direction, int x, int y);

        void onDirectionReleased(int direction, int x, int y);
    }

    private OnDirectionPressListener mOnDirectionPressListener;

    public void setOnDirectionPressListener(OnDirectionPressListener listener) {
        mOnDirectionPressListener = listener;
    }

    /**
     * Sets the flag that onTouchEvent checks, plus the enabled state of this view, control_iv and
     * center_control_iv.
     */
    public void setViewEnable(boolean enable) {
        this.viewEnable = enable;
        setEnabled(enable);
        control_iv.setEnabled(enable);
        center_control_iv.setEnabled(enable);
    }
}
