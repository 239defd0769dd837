/*
 * Bottom toolbar with five buttons (snapshot, audio, record, live and more) that forwards each tap
 * to one optional ModeChangeListener. All buttons share this view's onClick, which passes the
 * opposite of the button's current selection as the requested state. Only the more button changes
 * its own selection here. Record, audio and live keep theirs until outside code sets it through
 * the public fields, so until then every tap requests the same state again.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MonitorBottomControlView extends LinearLayout implements View.OnClickListener {

    public ImageView snapshotButton;
    public ImageView audioButton;
    public ImageView recordButton;
    public ImageView liveButton;
    public ImageView moreButton;

    public MonitorBottomControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorBottomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_monitor_bottom_control_layout, this);
        snapshotButton = findViewById(R.id.iv_monitor_capture);
        snapshotButton.setOnClickListener(this);
        audioButton = findViewById(R.id.iv_monitor_audio);
        audioButton.setOnClickListener(this);
        recordButton = findViewById(R.id.iv_monitor_record);
        recordButton.setOnClickListener(this);
        liveButton = findViewById(R.id.iv_monitor_live);
        liveButton.setOnClickListener(this);
        moreButton = findViewById(R.id.iv_monitor_more);
        moreButton.setOnClickListener(this);
    }

    /**
     * May be null; each notify method then does nothing.
     */
    public ModeChangeListener modeChangeListener;

    public void setOnModeClickedListener(MonitorBottomControlView.ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_monitor_more:
                // Reports the new state, then flips the selection: an unselected button sends true
                // and ends up selected.
                notifyMoreToggled(!moreButton.isSelected());
                moreButton.setSelected(!moreButton.isSelected());
                break;
            case R.id.iv_monitor_record:
                notifyRecordToggled(!recordButton.isSelected());
                break;
            case R.id.iv_monitor_audio:
                notifyAudioToggled(!audioButton.isSelected());
                break;
            case R.id.iv_monitor_capture:
                notifySnapshotRequested();
                break;
            case R.id.iv_monitor_live:
                notifyLiveToggled(!liveButton.isSelected());
                break;
        }
        // Every tap, whichever branch ran, is reported to analytics after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void notifyMoreToggled(boolean selected) {
        if (modeChangeListener != null) modeChangeListener.onMoreToggled(selected);
    }

    public final void notifyRecordToggled(boolean selected) {
        if (modeChangeListener != null) modeChangeListener.onRecordToggled(selected);
    }

    public final void notifyAudioToggled(boolean selected) {
        if (modeChangeListener != null) modeChangeListener.onAudioToggled(selected);
    }

    public final void notifySnapshotRequested() {
        if (modeChangeListener != null) modeChangeListener.onSnapshotRequested();
    }

    public final void notifyLiveToggled(boolean selected) {
        if (modeChangeListener != null) modeChangeListener.onLiveToggled(selected);
    }

    /**
     * Lets the host read or set the more button's selection without sending any callback.
     */
    public boolean getMoreBtnStatus() {
        return moreButton.isSelected();
    }

    //设置更多弹出布局按钮显示状态
    public void setMoreBtnStatus(boolean isShow) {
        moreButton.setSelected(isShow);
    }

    //设置更多弹出布局按钮状态是否可以点击
    public void setMoreBtnEnable(boolean isEnable) {
        moreButton.setEnabled(isEnable);
    }

    public interface ModeChangeListener {
        void onMoreToggled(boolean showed);

        void onRecordToggled(boolean selected);

        void onAudioToggled(boolean selected);

        void onSnapshotRequested();

        void onLiveToggled(boolean selected);
    }
}
