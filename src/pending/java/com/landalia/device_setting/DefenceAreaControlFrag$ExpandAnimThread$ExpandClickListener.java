/*
 * When the bar is tapped, calls the fragment's expandItem for the index of the ExpandAnimThread
 * that installed this listener, then reports the click to the analytics tracker.
 */
package com.landalia.device_setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefenceAreaControlFrag$ExpandAnimThread$ExpandClickListener implements View.OnClickListener {
    public final DefenceAreaControlFrag$ExpandAnimThread animThread;

    public DefenceAreaControlFrag$ExpandAnimThread$ExpandClickListener(DefenceAreaControlFrag$ExpandAnimThread animThread) {
        this.animThread = animThread;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The index is a final field of the thread, so every tap targets the item that thread
        // animated.
        this.animThread.frag.expandItem(this.animThread.index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
