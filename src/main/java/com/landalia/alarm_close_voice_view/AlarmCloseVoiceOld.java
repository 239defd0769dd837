/*
 * Older int-coded variant of the alarm indicator: state 0 shows the icons and runs the alarm
 * animation, while 1 and 2 stop it and hide them. The state given to setAlarmState is applied only
 * in onAttachedToWindow, so it must be set before the view is attached. When layoutAdjustEnabled
 * is true, an orientation change replaces the layout params to pin the view to the parent's top
 * end.
 */
package com.landalia.alarm_close_voice_view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.utils.DensityUtils;

@Deprecated
public class AlarmCloseVoiceOld extends RelativeLayout {
    /**
     * Handled like the NORMAL, LOADING and CLOSED values of AlarmAlertView.State; any other value
     * leaves the views untouched.
     */
    public int alarmState = 0;
    public int closeType = 0;
    public ImageView alarmIcon;
    public ImageView closeIcon;
    public boolean layoutAdjustEnabled;

    public AlarmCloseVoiceOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmCloseVoiceOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshState() {
        switch (alarmState) {
            case 0: {
                if (alarmIcon.getDrawable() instanceof AnimationDrawable) {
                    alarmIcon.setVisibility(VISIBLE);
                    ((AnimationDrawable) alarmIcon.getDrawable()).start();
                }
                closeIcon.setVisibility(View.VISIBLE);
            }
            break;
            case 1:
            case 2: {
                if (alarmIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) alarmIcon.getDrawable()).stop();
                    alarmIcon.setVisibility(GONE);
                }
                closeIcon.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refreshState dereferences alarmIcon and closeIcon, so both must be assigned before the
        // view is attached.
        refreshState();
    }

    /**
     * Stores the code without refreshing; the views change only on the next attach.
     */
    public void setAlarmState(int state) {
        this.alarmState = state;
    }

    public void setCloseType(int type) {
        this.closeType = type;
    }

    public void setEventListener(AlarmCloseListener listener) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (layoutAdjustEnabled) {
                // LayoutParams here resolves to RelativeLayout.LayoutParams, whose addRule does
                // the pinning; the new params replace any the parent layout had set.
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.topMargin = DensityUtils.dp2px(getContext(), 0);
                    layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else {
                    // Landscape offsets the view 10dp down and 59dp from the right; portrait uses
                    // zero margins.
                    layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10);
                    layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 59);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // setLayoutParams is the last step, so an exception before it keeps the previous
            // params.
            e.printStackTrace();
        }
    }

    public interface AlarmCloseListener {
    }
}
