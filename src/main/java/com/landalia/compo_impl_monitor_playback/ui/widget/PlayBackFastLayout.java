/*
 * Shows a playback time readout: it inflates its own layout into itself and writes either a
 * formatted count of seconds or a ready-made string into a single text view.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.compo_impl_monitor_playback.R;

import app.datetime2.DateUtils;

public class PlayBackFastLayout extends LinearLayout {

    public TextView fastTimeView;

    public PlayBackFastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children. fastTimeView must
     * be found here, before either setFastTime call uses it.
     */
    public final void initView(Context context) {
       LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View view=inflater.inflate(R.layout.layout_playback_fast,this);
       fastTimeView=view.findViewById(R.id.h);
    }
    /**
     * time is in seconds. Multiplying by 1000L makes the product a long, so 3,000,000 becomes
     * 3,000,000,000 ms without int overflow.
     */
    public void setFastTime(int time){
        String fastTime= DateUtils.formatUtc(time*1000L, "");
        fastTimeView.setText(fastTime);
    }
    public void setFastTime(String time){
        fastTimeView.setText(time);
    }
}
