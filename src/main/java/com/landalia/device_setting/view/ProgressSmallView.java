package com.landalia.device_setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The small spinner a settings row shows while it waits for the device's answer. */
public class ProgressSmallView extends ProgressBar {
    public ProgressSmallView(Context context) {
        this(context, null);
    }

    public ProgressSmallView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }
}
