/*
 * Stand-in for the ring view of the progress view library (libconfigprogress), which no registry serves:
 * it keeps the progress type it is given and shows its progress as ConfigProgress does.
 */
package com.example.libconfigprogress;

import android.content.Context;
import android.util.AttributeSet;

public class ConfigProgressRing extends ConfigProgress {
    private int progressType;

    public ConfigProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgrssType(int type) {
        progressType = type;
    }
}
