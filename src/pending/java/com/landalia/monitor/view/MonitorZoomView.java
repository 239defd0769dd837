/*
 * A compound zoom control inflated from a layout: two image buttons report zoom steps to one
 * caller-set listener, and a seek bar shows a zoom level the caller sets through setZoomMax and
 * setZoomProgress. The bar starts with no thumb and no change listener, so it only displays the
 * level; setRealZoom switches both on or off together. Button clicks and the end of a bar drag are
 * also reported to the analytics helper.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 监视窗口缩放控件
 */

public class MonitorZoomView extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * The add button reports false and the reduce button reports true; nothing else in this class
     * calls onZoom.
     */
    public interface OnZoomTouchListener {
        void onZoom(boolean isZoomIn);
    }

    private OnZoomTouchListener onZoomTouchListener;

    private ImageView ivAdd, ivReduce;
    private SeekBar sbZoom;

    public MonitorZoomView(@NonNull Context context) {
        this(context, null);
    }

    public MonitorZoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorZoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children here, which the following
        // lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.call_monitor_zoom_view, this);
        ivAdd = findViewById(R.id.iv_add);
        ivReduce = findViewById(R.id.iv_reduce);
        sbZoom = findViewById(R.id.sb_zoom);
        // Starts in display-only mode, the same state that setRealZoom(false) produces.
        sbZoom.setOnSeekBarChangeListener(null);
        sbZoom.setThumb(null);
        // While no listener is set a click changes nothing, but it is still tracked for analytics.
        ivAdd.setOnClickListener(v -> {
            if (onZoomTouchListener != null) {
                onZoomTouchListener.onZoom(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivReduce.setOnClickListener(v -> {
            if (onZoomTouchListener != null) {
                onZoomTouchListener.onZoom(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the end of a drag is acted on, and only to record it for analytics; the progress value
     * is never passed to the zoom listener.
     */
    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    public void setOnZoomTouchListener(OnZoomTouchListener onZoomTouchListener) {
        this.onZoomTouchListener = onZoomTouchListener;
    }

    /**
     * True makes this view the bar's change listener and shows the progress thumb drawable; false
     * removes both again.
     */
    public void setRealZoom(boolean realZoom) {
        sbZoom.setOnSeekBarChangeListener(realZoom ? this : null);
        sbZoom.setThumb(realZoom ? getContext().getDrawable(R.drawable.iot_progress_icon) : null);
    }

    /**
     * Guarded so it does nothing if the bar was not found in the layout.
     */
    public void setZoomMax(int max) {
        if (sbZoom != null) {
            sbZoom.setMax(max);
        }
    }

    public void setZoomProgress(int progress) {
        if (sbZoom != null) {
            sbZoom.setProgress(progress);
        }
    }
}
