/*
 * Shows an alarm indicator made of an animated alarm icon and a close icon inflated from a layout,
 * and reports a tap on either icon to one ClickListener. The state field drives what is visible:
 * setAlarmState stores it and calls refreshState, which starts the icon animation and shows both
 * icons for NORMAL, or stops the animation and hides the icons for LOADING and CLOSED. initViews
 * must have run before refreshState, since that method dereferences both icons.
 */
package com.landalia.alarm_close_voice_view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.widget_alarm_close_voice_view.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlarmAlertView extends RelativeLayout {
    /**
     * Starts as NORMAL; only setAlarmState re-applies it to the views, so writing this public
     * field directly changes nothing on screen until refreshState runs.
     */
    public AlarmAlertView.State alarmState = AlarmAlertView.State.NORMAL;
    public ImageView alarmIcon;
    public ImageView closeIcon;

    public AlarmAlertView.ClickListener eventListener;

    /**
     * getValue gives an int code per state: -1, 0, 1 and 2; refreshState leaves the views
     * untouched for ILLEGAL.
     */
    public enum State {
        ILLEGAL(-1),
        NORMAL(0),
        LOADING(1),
        CLOSED(2);

        private int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Only this constructor calls initViews; with the other two the icon fields are assigned only
     * if initViews is called afterwards.
     */
    public AlarmAlertView(Context context) {
        super(context);
        initViews(context);
    }

    public AlarmAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public final void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout root's own layout attributes are not applied; addView
        // then gives it this RelativeLayout's default params.
        View view = layoutInflater.inflate(R.layout.alarmCloseVoiceLayout, null);
        addView(view);
        alarmIcon = view.findViewById(R.id.closeVoiceViewId);
        // Visibility and animation change only when the drawable is an AnimationDrawable; a static
        // drawable keeps the visibility from the layout.
        if (alarmIcon.getDrawable() instanceof AnimationDrawable) {
            alarmIcon.setVisibility(VISIBLE);
            ((AnimationDrawable) alarmIcon.getDrawable()).start();
        }
        // Both icons forward to the same onClicked, so the listener cannot tell which one was
        // tapped; the null check allows taps before setEventListener.
        alarmIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeIcon = view.findViewById(R.id.closeVoiceIconId);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void refreshState() {
        switch (alarmState) {
            case NORMAL: {
                if (alarmIcon.getDrawable() instanceof AnimationDrawable) {
                    alarmIcon.setVisibility(VISIBLE);
                    ((AnimationDrawable) alarmIcon.getDrawable()).start();
                }
                closeIcon.setVisibility(View.VISIBLE);
            }
            break;
            case LOADING:
            case CLOSED: {
                // The animation is stopped before the icon is hidden; a non-animated alarm icon
                // stays visible in these states, while the close icon is always hidden.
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

    public void setAlarmState(AlarmAlertView.State state) {
        this.alarmState = state;
        refreshState();
    }

    public void setEventListener(AlarmAlertView.ClickListener listener) {
        this.eventListener = listener;
    }

    public interface ClickListener {
        void onClicked();
    }
}
