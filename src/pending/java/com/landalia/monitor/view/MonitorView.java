/*
 * Layout container that inflates the monitor layout and keeps a reference to its P2PView. Its
 * click handler only reports the tapped view to analytics, and the class registers itself on no
 * view, so it receives clicks only if other code attaches it.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrano.libzxing.R;
import com.p2p.core.P2PView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MonitorView extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "MonitorView";
    /**
     * Set once in initView from the inflated layout; nothing else in this class reads it.
     */
    private P2PView p2pView;

    public MonitorView(Context context) {
        this(context, null);
    }

    public MonitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_monitor_layout, this);
        p2pView = findViewById(R.id.p2p_view);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
