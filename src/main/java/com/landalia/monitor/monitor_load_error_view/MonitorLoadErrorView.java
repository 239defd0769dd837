/*
 * Shows the status overlay for a monitor video view: a tip text with an optional icon above it, a
 * Lottie loading view and an action text. Callers push a state through setError or setNoData,
 * which both route to updateState, or set up the camera-off look through setDeviceInfo; each
 * decides which of the three child views are visible and what the tip says. Every change to the
 * action text's visibility passes through setEnterIntoVisibility, so isShowError can override it.
 * Taps on the action text fire a one-shot camera listener, and taps on the tip text fire the
 * refresh listener only after setError has stored state 0.
 */
package com.landalia.monitor.monitor_load_error_view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.device.permission.DevicePermissionUtils;
import logging.Logger2;
import app.utils.DensityUtils;

public class MonitorLoadErrorView extends RelativeLayout {

    /**
     * Remembers the icon last placed on the tip text and whether it was started as an
     * AnimationDrawable, so that a later state change can stop it.
     */
    private final static class DrawableAnimState {

        private Drawable drawable;
        private boolean running;

        private DrawableAnimState(Drawable drawable, boolean running) {
            this.drawable = drawable;
            this.running = running;
        }
    }

    private Context context;
    private TextView tipText;
    private TextView actionText;
    private LottieAnimationView loadingView;

    /**
     * Holds the last state stored by setError (0) or setNoData (4), and stays -1 until one of them
     * runs; onRefreshClick reads it.
     */
    private int monitorState = -1;
    private boolean isMultiMonitor = false;
    private DrawableAnimState animState;
    /**
     * While this is false, setEnterIntoVisibility forces the action text to GONE, whatever
     * visibility a state asks for.
     */
    private boolean isShowError = true;

    private OpenCameraListener openCameraListener;
    private OnRefreshListener refreshListener;

    public MonitorLoadErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    public MonitorLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    /**
     * Inflates the layout into this view and wires the two clickable texts. Both constructors call
     * it, so the child fields are set before any public method runs.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(com.fenrano.widget_gw_business.R.layout.layout7f0c0452, this);
        tipText = findViewById(com.fenrano.widget_gw_business.R.id.Y1);
        actionText = findViewById(com.fenrano.widget_gw_business.R.id.O1);
        loadingView = findViewById(com.fenrano.widget_gw_business.R.id.d);

        actionText.setOnClickListener(this::onOpenCameraClick);
        tipText.setOnClickListener(this::onRefreshClick);
    }

    @SensorsDataInstrumented
    private void onOpenCameraClick(View view) {
        // The listener is cleared after one call, so a second tap does nothing until setDeviceInfo
        // or setOnClickOpenCameraListener registers a listener again.
        if (openCameraListener != null) {
            openCameraListener.onOpenCamera();
            openCameraListener = null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        // 仅在出错状态下点击提示文字才刷新
        if (refreshListener != null && monitorState == 0) {
            refreshListener.onRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Re-applies the action text's current visibility through the gate. A VISIBLE text is hidden
     * when the flag becomes false, but a text that is already GONE stays GONE when the flag turns
     * true, until some state sets its visibility again.
     */
    public void setIsShowError(boolean isShowError) {
        this.isShowError = isShowError;
        setEnterIntoVisibility(actionText.getVisibility());
    }

    public void setEnterIntoClickListener(EnterIntoClickListener enterIntoListener) {

    }

    /**
     * Shows the tip and action texts and hides the loading view. The action text is shown only
     * when the device list service is found, knows contactId and reports the device as master; a
     * null at any step leaves it hidden. The listener is stored last and replaces any earlier one.
     */
    public void setDeviceInfo(String contactId, OpenCameraListener listener) {
        loadingView.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
        IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        boolean b = false;
        if (devListApi != null) {
            Contact contact = devListApi.obtainDevInfoWithDevId(contactId);
            if (contact != null) {
                b = DevicePermissionUtils.INSTANCE.isMasterDevice(contact);
            }

        }
        setEnterIntoVisibility(b ? View.VISIBLE : View.GONE);

        tipText.setText(R.string.mf);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionText.setBackgroundResource(R.drawable.s7);
        actionText.setText(R.string.nf);
        actionText.setTextColor(context.getColor(R.color.F1));
        // Clears any icon left on the action text by an earlier state.
        actionText.setCompoundDrawables(null, null, null, null);

        this.openCameraListener = listener;
    }


    public void setNoData() {
        // The state goes to updateState first and is stored in the field afterwards; updateState
        // reads only its own parameter, which shadows the field.
        updateState(4, "");
        this.monitorState = 4;
    }

    /**
     * Storing 0 here is what lets a tap on the tip text trigger a refresh.
     */
    public void setError(String error) {
        updateState(0, error);
        this.monitorState = 0;
    }


    /**
     * Maps a state number to the tip text, icon, enabled flag and child visibility, then updates
     * the icon animation. For example, setError("20011") lands in case 0, takes the q4 string and
     * the V0 icon, disables the view, and hides both the action text and the loading view.
     */
    private void updateState(int monitorState, String error) {
        Logger2.info("MonitorLoadErrorView", "setMonitorState " + monitorState + ", error = " + error);
        String text = error;
        int drawableId = -1;
        // 只有加载中的状态保持动画
        boolean animating = false;
        switch (monitorState) {
            case 1:
            case 2:
            case 3:
            case 4:
                loadingView.setVisibility(VISIBLE);
                // Loading states replace the error text with one of two strings chosen by
                // isMultiMonitor and clear the icon. Because animating is true, a running icon
                // animation is left going.
                text = !isMultiMonitor ? getResources().getString(R.string.L4) : context.getString(R.string.N3);
                drawableId = -1;
                animating = true;
                setEnabled(false);
                setEnterIntoVisibility(GONE);
                break;
            case 0:
            case 7:
                // An error that contains the sc string, or that equals 20011, gets its own text
                // and icon; any other error keeps its own text and gets the i1 icon.
                if (error.contains(AppBuildInfo.application.getResources().getString(R.string.sc))) {
                    text = AppBuildInfo.application.getResources().getString(R.string.r4);
                    drawableId = R.drawable.h1;
                } else if (error.equals("20011")) {
                    text = context.getString(R.string.q4);
                    drawableId = R.drawable.V0;
                } else {
                    drawableId = R.drawable.i1;
                }
                setEnabled(false);
                setEnterIntoVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            // Case 5 clears the text, and it is the only state that re-enables the view.
            case 5:
                text = "";
                setEnabled(true);
                setEnterIntoVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 6:
                drawableId = R.drawable.i1;
                setEnterIntoVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            // Case 18, like the default branch, leaves the enabled flag and the action text as
            // they were.
            case 18:
                text = context.getString(R.string.W7);
                drawableId = R.drawable.i1;
                loadingView.setVisibility(GONE);
                break;
            // Case 20 is the only state that shows the action text, restyled with the F1 colour
            // and the s7 background.
            case 20: {
                text = context.getString(R.string.u7);
                drawableId = -1;
                setEnterIntoVisibility(VISIBLE);
                actionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.F1, null));
                actionText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.s7, null));
                loadingView.setVisibility(GONE);
                break;
            }
            default:
                drawableId = R.drawable.i1;
                loadingView.setVisibility(GONE);
        }

        // A previous icon animation is stopped and forgotten only when the new state is not a
        // loading one.
        if (this.animState != null && animState.running) {
            if (!animating) {
                ((AnimationDrawable) animState.drawable).stop();
                animState.running = false;
                animState = null;
            }
        }

        tipText.setText(text);
        if (drawableId != -1) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds; here the icon is drawn as a 56dp
                // square above the text.
                drawable.setBounds(0, 0, DensityUtils.dp2px(context, 56f), DensityUtils.dp2px(context, 56f));
                tipText.setCompoundDrawables(null, drawable, null, null);

                // The new icon is recorded together with the animating flag, and it is started
                // only when that flag is true.
                animState = new DrawableAnimState(drawable, animating);
                if (animState.running) {
                    ((AnimationDrawable) animState.drawable).start();
                }
            }
        } else {
            tipText.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setEnterIntoVisibility(int visibility) {
        actionText.setVisibility(!isShowError ? GONE : visibility);
    }


    public void setOnClickOpenCameraListener(OpenCameraListener openCameraListener) {
        this.openCameraListener = openCameraListener;
    }

    public void setIsMultiMonitor(boolean isMultiMonitor) {
        this.isMultiMonitor = isMultiMonitor;
    }

    public void setRefreshClickListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public interface OpenCameraListener {
        void onOpenCamera();
    }

    public interface EnterIntoClickListener {

    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
