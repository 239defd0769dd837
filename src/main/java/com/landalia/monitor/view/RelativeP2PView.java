/*
 * A RelativeLayout container that keeps its construction context and two caller-set values, a flag
 * and a screenshot listener, which this class itself never reads.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeP2PView extends RelativeLayout {
    public interface OnScreenShotListener {
    }

    public boolean isHXSTDevice = false;

    public void setIsHXSTDevice(boolean isHXSTDevice) {
        this.isHXSTDevice = isHXSTDevice;
    }

    public OnScreenShotListener screenShotListener;

    public void setScreenShotListener(OnScreenShotListener screenShotListener) {
        this.screenShotListener = screenShotListener;
    }

    public Context context;

    /**
     * There is no single-argument constructor, so it is built from layout XML or with explicit
     * attributes; this form passes style attribute 0.
     */
    public RelativeP2PView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RelativeP2PView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

}
