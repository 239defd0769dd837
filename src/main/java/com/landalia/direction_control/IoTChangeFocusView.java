/*
 * Composite camera control that wraps a DirectionControlView together with four press targets for
 * focus and zoom, all inflated from one data-binding layout into this ConstraintLayout. Touches on
 * the four targets go through onTouch to actionDown or actionUp. Those map the touched view's id
 * to an ActionType, report it to the OnChangeFocusTouchListener and swap that target's background.
 * Direction long presses from the inner view are relayed to the listener set by
 * setOnDirectionPressListener. The focus and zoom parts are shown or hidden by showChangeFocus,
 * and their images and text colours follow landscape or portrait, taken from the device
 * orientation or forced by useLandUI; initUI reapplies both, so any call that changes either flag
 * runs it again.
 */
package com.landalia.direction_control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.utils.DensityUtils;
import logging.Logger2;
import com.fenrano.widget_gw_business.R;
import com.fenrano.widget_gw_business.databinding.LayoutIotChangeFocusBinding;

public class IoTChangeFocusView extends ConstraintLayout implements View.OnTouchListener {

    private final static String TAG = "IoTChangeFocusView";
    private LayoutIotChangeFocusBinding viewBinding;
    /**
     * Receives focus and zoom press events; while it is null, touches on the four targets neither
     * report anything nor change any background.
     */
    private OnChangeFocusTouchListener onChangFocusTouchListener;
    /**
     * Receives direction long presses relayed from the inner directionView; it is read at event
     * time, so a listener set after construction still gets them.
     */
    private DirectionControlView.DirectionPressListener onDirectionPressListener;
    /**
     * Once set by useLandUI, it forces the landscape images and colours whatever the real
     * orientation is; nothing in this class clears it.
     */
    private boolean useLandUI = false;
    /**
     * Read from the layout attribute at construction with a default of false; it decides whether
     * the focus and zoom views are visible.
     */
    private boolean showChangeFocus;
    private Context context;
    /**
     * Camera id last passed to setDirection; it stays 0 until that is called.
     */
    private int camId;

    /**
     * Each press target yields a Down value on touch down and an Up value on release, with int
     * codes 0 to 7 assigned in declaration order.
     */
    public enum ActionType {
        FocusAddUp(0),
        FocusAddDown(1),
        FocusReduceUp(2),
        FocusReduceDown(3),
        ZoomAddUp(4),
        ZoomAddDown(5),
        ZoomReduceUp(6),
        ZoomReduceDown(7);
        int type;

        ActionType(int type) {
            this.type = type;
        }
    }

    /**
     * Callback for the focus and zoom targets: actionDown calls onActionDown with a Down value,
     * and actionUp calls onActionUp with the matching Up value.
     */
    public interface OnChangeFocusTouchListener {
        void onActionDown(ActionType actionType);

        void onActionUp(ActionType actionType);
    }

    public void setOnChangFocusTouchListener(OnChangeFocusTouchListener onChangFocusTouchListener) {
        this.onChangFocusTouchListener = onChangFocusTouchListener;
    }

    public IoTChangeFocusView(Context context) {
        this(context, null);
    }

    public IoTChangeFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The attribute is read before initView because initUI,
     * reached from initView, uses showChangeFocus to set visibility; the TypedArray is recycled
     * right after that single read.
     */
    public IoTChangeFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IoTChangeFocusView);
        showChangeFocus = a.getBoolean(R.styleable.IoTChangeFocusView_attr7f0400dd, false);
        a.recycle();
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showUIWithOrientation(newConfig.orientation);
    }

    private void initView() {
        // Inflated with attachToParent false and then added explicitly, so the layout root becomes
        // a child of this view.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_iot_change_focus, this, false);
        addView(viewBinding.getRoot());
        // All four targets share this view as their touch listener; onTouch tells them apart by
        // view id.
        viewBinding.ivFocusAddBg.setOnTouchListener(this);
        viewBinding.ivFocusReduceBg.setOnTouchListener(this);
        viewBinding.ivZoomAddBg.setOnTouchListener(this);
        viewBinding.ivZoomReduceBg.setOnTouchListener(this);
        // Relays long presses to whatever listener is set when the event arrives, and drops them
        // while none is set.
        viewBinding.directionView.setOnDirectionPressListener(new DirectionControlView.DirectionPressListener() {
            @Override
            public void onLongPressedDown(int direction, int x, int y, int camID) {
                if (getOnDirectionPressListener(IoTChangeFocusView.this) != null) {
                    getOnDirectionPressListener(IoTChangeFocusView.this).onLongPressedDown(direction, x, y, camID);
                }
            }

            @Override
            public void onLongPressedUp(int direction, int x, int y, int camID) {
                if (getOnDirectionPressListener(IoTChangeFocusView.this) != null) {
                    getOnDirectionPressListener(IoTChangeFocusView.this).onLongPressedUp(direction, x, y, camID);
                }
            }
        });
        // initUI reads viewBinding, so it must come after the inflate above.
        initUI();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the later ACTION_UP or
        // ACTION_CANCEL is delivered here too; a cancel is handled the same way as a release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionDown(v);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            actionUp(v);
        }
        return false;
    }

    private void actionDown(View view) {
        // The R.id.s0 branch reports FocusAddDown for ivFocusAddBg, R.id.u0 reports
        // FocusReduceDown for ivFocusReduceBg, R.id.X0 reports ZoomReduceDown for ivZoomReduceBg,
        // and R.id.W0 reports ZoomAddDown for ivZoomAddBg; any other id is only logged.
        int id = view.getId();
        if (R.id.s0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionDown(ActionType.FocusAddDown);
                viewBinding.ivFocusAddBg.setBackgroundResource(R.drawable.m);
            }
        } else if (R.id.u0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionDown(ActionType.FocusReduceDown);
                viewBinding.ivFocusReduceBg.setBackgroundResource(R.drawable.n);
            }
        } else if (R.id.X0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionDown(ActionType.ZoomReduceDown);
                viewBinding.ivZoomReduceBg.setBackgroundResource(R.drawable.y);
            }
        } else if (R.id.W0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionDown(ActionType.ZoomAddDown);
                viewBinding.ivZoomAddBg.setBackgroundResource(R.drawable.x);
            }
        } else {
            Logger2.debug(TAG, "actionDown view unKnown");
        }
    }


    private void actionUp(View view) {
        // Uses the same id mapping as actionDown, reports the matching Up value, and resets that
        // target's background to the shared colour B1, replacing the drawable set on touch down.
        int id = view.getId();
        if (R.id.s0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionUp(ActionType.FocusAddUp);
                viewBinding.ivFocusAddBg.setBackgroundColor(context.getResources().getColor(com.landalia.res_shared.R.color.B1));
            }
        } else if (R.id.u0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionUp(ActionType.FocusReduceUp);
                viewBinding.ivFocusReduceBg.setBackgroundColor(context.getResources().getColor(com.landalia.res_shared.R.color.B1));
            }
        } else if (R.id.X0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionUp(ActionType.ZoomReduceUp);
                viewBinding.ivZoomReduceBg.setBackgroundColor(context.getResources().getColor(com.landalia.res_shared.R.color.B1));
            }
        } else if (R.id.W0 == id) {
            if (onChangFocusTouchListener != null) {
                onChangFocusTouchListener.onActionUp(ActionType.ZoomAddUp);
                viewBinding.ivZoomAddBg.setBackgroundColor(context.getResources().getColor(com.landalia.res_shared.R.color.B1));
            }
        } else {
            Logger2.debug(TAG, "actionUp view unKnown");
        }
    }


    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        viewBinding.directionView.setViewEnable(enable);
    }

    private void initUI() {
        // All twelve focus and zoom views share one flag, so they are shown or hidden together;
        // the direction view is never hidden here.
        viewBinding.ivFocusAddBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivFocusReduceBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivZoomAddBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivZoomReduceBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivAddZoom.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivReduceZoom.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivAddFocus.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivReduceFocus.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.tvZoom.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.tvFocus.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivFocusLeftBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        viewBinding.ivFocusRightBg.setVisibility(showChangeFocus ? VISIBLE : GONE);
        // Reapplies orientation styling each time, so a call from useLandUI picks up the forced
        // landscape flag.
        showUIWithOrientation(context.getResources().getConfiguration().orientation);
    }

    private void showUIWithOrientation(int orientation) {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; with useLandUI set, a
        // portrait value of 1 still gives isLand true.
        boolean isLand = 2 == orientation || useLandUI;
        viewBinding.ivFocusLeftBg.setImageResource(isLand ? R.drawable.e0 : R.drawable.d0);
        viewBinding.ivFocusRightBg.setImageResource(isLand ? R.drawable.g0 : R.drawable.f0);
        // Both labels use F1 in landscape and X0 otherwise; ivAddZoom and ivAddFocus share one
        // image pair, and ivReduceZoom and ivReduceFocus share another.
        viewBinding.tvZoom.setTextColor(getResources().getColor(isLand ? com.landalia.res_shared.R.color.F1 : com.landalia.res_shared.R.color.X0));
        viewBinding.tvFocus.setTextColor(getResources().getColor(isLand ? com.landalia.res_shared.R.color.F1 : com.landalia.res_shared.R.color.X0));
        viewBinding.ivAddZoom.setImageResource(isLand ? com.landalia.res_shared.R.drawable.W1 : com.landalia.res_shared.R.drawable.V1);
        viewBinding.ivReduceZoom.setImageResource(isLand ? com.landalia.res_shared.R.drawable.A2 : com.landalia.res_shared.R.drawable.z2);
        viewBinding.ivAddFocus.setImageResource(isLand ? com.landalia.res_shared.R.drawable.W1 : com.landalia.res_shared.R.drawable.V1);
        viewBinding.ivReduceFocus.setImageResource(isLand ? com.landalia.res_shared.R.drawable.A2 : com.landalia.res_shared.R.drawable.z2);
    }

    /**
     * Makes both this view and the direction view 134 dp square; getLayoutParams must not be null,
     * so call this only after the view has layout params from a parent.
     */
    public void showSmallBg() {
        Logger2.info(TAG, "showSmallBg");
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = DensityUtils.dp2px(getContext(), 134);
        params.height = DensityUtils.dp2px(getContext(), 134);
        setLayoutParams(params);
        ViewGroup.LayoutParams directionParams = viewBinding.directionView.getLayoutParams();
        directionParams.width = DensityUtils.dp2px(getContext(), 134);
        directionParams.height = DensityUtils.dp2px(getContext(), 134);
        viewBinding.directionView.setLayoutParams(directionParams);
        viewBinding.directionView.showSmallBg(true);
    }

    /**
     * Stores the camera id so getPtzCamId can return it, then passes both values on to the
     * direction view.
     */
    public void setDirection(int camID, DirectionControlView.SupportDirection supportDirection) {
        Logger2.info(TAG, "deviceSupport dir:" + supportDirection);
        this.camId = camID;
        viewBinding.directionView.setSupportDirection(camID, supportDirection);
    }

    public int getPtzCamId() {
        return camId;
    }

    public void setOnDirectionPressListener(DirectionControlView.DirectionPressListener directionPressListener) {
        this.onDirectionPressListener = directionPressListener;
    }

    /**
     * Static accessor used by the relay in initView; it returns null until
     * setOnDirectionPressListener is called.
     */
    public static DirectionControlView.DirectionPressListener getOnDirectionPressListener(IoTChangeFocusView ioTChangeFocusView) {
        return ioTChangeFocusView.onDirectionPressListener;
    }

    /**
     * The flag is set before initUI so the forced landscape styling takes effect, and showLandUI
     * then resizes the parts.
     */
    public void useLandUI() {
        useLandUI = true;
        initUI();
        showLandUI();
    }

    /**
     * Fixed landscape sizes: the direction view is 128 dp square, the left and right backgrounds
     * are 126 by 144 dp, and each press target is 126 by 72 dp, half the backgrounds' height.
     */
    private void showLandUI() {
        ViewGroup.LayoutParams params = viewBinding.directionView.getLayoutParams();
        params.width = DensityUtils.dp2px(getContext(), 128);
        params.height = DensityUtils.dp2px(getContext(), 128);
        viewBinding.directionView.setLayoutParams(params);

        ViewGroup.LayoutParams paramsLeftBg = viewBinding.ivFocusLeftBg.getLayoutParams();
        paramsLeftBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsLeftBg.height = DensityUtils.dp2px(getContext(), 144);
        viewBinding.ivFocusLeftBg.setLayoutParams(paramsLeftBg);

        ViewGroup.LayoutParams paramsRightBg = viewBinding.ivFocusRightBg.getLayoutParams();
        paramsRightBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsRightBg.height = DensityUtils.dp2px(getContext(), 144);
        viewBinding.ivFocusRightBg.setLayoutParams(paramsRightBg);

        ViewGroup.LayoutParams paramsZoomAddBg = viewBinding.ivZoomAddBg.getLayoutParams();
        paramsZoomAddBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsZoomAddBg.height = DensityUtils.dp2px(getContext(), 72);
        viewBinding.ivZoomAddBg.setLayoutParams(paramsZoomAddBg);

        ViewGroup.LayoutParams paramsZoomReduceBg = viewBinding.ivZoomReduceBg.getLayoutParams();
        paramsZoomReduceBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsZoomReduceBg.height = DensityUtils.dp2px(getContext(), 72);
        viewBinding.ivZoomReduceBg.setLayoutParams(paramsZoomReduceBg);

        ViewGroup.LayoutParams paramsFocusAddBg = viewBinding.ivFocusAddBg.getLayoutParams();
        paramsFocusAddBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsFocusAddBg.height = DensityUtils.dp2px(getContext(), 72);
        viewBinding.ivFocusAddBg.setLayoutParams(paramsFocusAddBg);

        ViewGroup.LayoutParams paramsFocusReduceBg = viewBinding.ivFocusReduceBg.getLayoutParams();
        paramsFocusReduceBg.width = DensityUtils.dp2px(getContext(), 126);
        paramsFocusReduceBg.height = DensityUtils.dp2px(getContext(), 72);
        viewBinding.ivFocusReduceBg.setLayoutParams(paramsFocusReduceBg);


        // Lets the direction view apply its own landscape look once its size is set.
        viewBinding.directionView.showLandUI();
    }

    /**
     * Reruns initUI so visibility and orientation styling follow the new value at once.
     */
    public void setShowChangeFocus(boolean showChangeFocus) {
        this.showChangeFocus = showChangeFocus;
        initUI();
    }
}
