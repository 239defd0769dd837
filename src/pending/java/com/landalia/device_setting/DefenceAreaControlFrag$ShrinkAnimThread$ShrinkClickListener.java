/*
 * When the layout is tapped, calls the fragment's shrinkItem for the index of the ShrinkAnimThread
 * that installed this listener, then reports the click to the analytics tracker.
 */
package com.landalia.device_setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefenceAreaControlFrag$ShrinkAnimThread$ShrinkClickListener implements View.OnClickListener {
    public final DefenceAreaControlFrag$ShrinkAnimThread animThread;

    public DefenceAreaControlFrag$ShrinkAnimThread$ShrinkClickListener(DefenceAreaControlFrag$ShrinkAnimThread animThread) {
        this.animThread = animThread;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The index is a final field of the thread, so every tap targets the item that thread
        // animated.
        this.animThread.frag.shrinkItem(this.animThread.index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
