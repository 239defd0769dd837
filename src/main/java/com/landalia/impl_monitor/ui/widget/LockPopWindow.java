/*
 * Builds a full-width popup with one or two lock options, each an icon plus a label, whose labels
 * are read from preferences keyed by the device id. The constructor stores the mode and id before
 * initViews, which reads both to pick the labels and decide whether the second option shows. Icon
 * taps and row long presses are mapped to a position of 0, 1 or 2 and passed to the
 * OptionListener. showCooldown briefly swaps an icon's image and blocks both icons for one second.
 */
package com.landalia.impl_monitor.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.impl_monitor.R;
import com.landalia.widget_base_pop_window.BasePopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PrefsHelper;

public class LockPopWindow extends BasePopWindow implements View.OnClickListener, View.OnLongClickListener {
    public Context context2;
    public LinearLayout firstOptionLayout;
    public ImageView firstOptionIcon;
    public TextView firstOptionText;
    public LinearLayout secondOptionLayout;
    public ImageView secondOptionIcon;
    public TextView secondOptionText;

    /**
     * 0 shows only the first option; any other value shows both. Click mapping gives position 1
     * only for mode 1, so any other non-zero value yields -1 for the first option.
     */
    public int mode = 0;
    public LayoutInflater layoutInflater;
    public String deviceUid;
    public View contentView;
    public OptionListener listener;

    public LockPopWindow(Context context, AttributeSet attrs, int height, int mode, String deviceUid) {
        super(context, attrs, height);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.layout7f0c0495, null);
        setHeight(height);
        context2 = context;
        this.deviceUid = deviceUid;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.mode = mode;
        initViews(contentView);
    }

    public final void initViews(View ContentView) {
        firstOptionLayout = ContentView.findViewById(R.id.id7f0909e9);
        firstOptionIcon = ContentView.findViewById(R.id.id7f090631);
        firstOptionText = ContentView.findViewById(R.id.id7f091423);
        secondOptionLayout = ContentView.findViewById(R.id.id7f0909ea);
        secondOptionIcon = ContentView.findViewById(R.id.id7f090632);
        secondOptionText = ContentView.findViewById(R.id.id7f091424);

        // Labels are read once, here, so later preference changes show only in a newly built
        // window.
        String lockNormalName = PrefsHelper.getString("lock" + deviceUid, "0");
        String lockCooldownName = PrefsHelper.getString("lock" + deviceUid, "1");
        String lockAWayName = PrefsHelper.getString("lock" + deviceUid, "2");


        // Mode 0 labels the first option with lockNormalName; other modes use lockCooldownName for
        // it and reveal the second option.
        if (mode == 0) {
            firstOptionLayout.setVisibility(View.VISIBLE);
            secondOptionLayout.setVisibility(View.GONE);
            // An empty stored value keeps whatever text the layout supplies.
            if (!TextUtils.isEmpty(lockNormalName)) {
                firstOptionText.setText(lockNormalName);
            }
        } else {
            firstOptionLayout.setVisibility(View.VISIBLE);
            secondOptionLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lockCooldownName)) {
                firstOptionText.setText(lockCooldownName);
            }
        }
        // The second label is set in every mode, even when its row is hidden.
        if (!TextUtils.isEmpty(lockAWayName)) {
            secondOptionText.setText(lockAWayName);
        }

        // Taps are taken on the icons but long presses on the whole rows, so onClick and
        // onLongClick check different ids.
        firstOptionIcon.setOnClickListener(this);
        secondOptionIcon.setOnClickListener(this);
        firstOptionLayout.setOnLongClickListener(this);
        secondOptionLayout.setOnLongClickListener(this);
    }


    /**
     * position 1 picks the first icon, any other value the second. Both icons stop taking taps at
     * once, and a Handler on the calling thread's Looper restores the image and clickability 1000
     * ms later. It must therefore be called on a thread with a Looper, such as the main thread.
     */
    public void showCooldown(final int position) {
        if (position == 1) {
            firstOptionIcon.setImageResource(com.landalia.res_shared.R.drawable.I4);
            firstOptionIcon.setClickable(false);
            secondOptionIcon.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstOptionIcon.setImageResource(com.landalia.res_shared.R.drawable.H4);
                    firstOptionIcon.setClickable(true);
                    secondOptionIcon.setClickable(true);
                }
            }, 1000);
        } else {
            secondOptionIcon.setImageResource(com.landalia.res_shared.R.drawable.I4);
            secondOptionIcon.setClickable(false);
            firstOptionIcon.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    secondOptionIcon.setImageResource(com.landalia.res_shared.R.drawable.H4);
                    secondOptionIcon.setClickable(true);
                    firstOptionIcon.setClickable(true);
                }
            }, 1000);
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener the tap is still reported to the analytics helper before returning.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Stays -1 if the id is neither icon, or if the first icon is tapped while mode is neither
        // 0 nor 1.
        int position = -1;
        if (v.getId() == R.id.id7f090631) {
            if (mode == 0) {
                position = 0;
            } else if (mode == 1) {
                position = 1;
            }
        } else if (v.getId() == R.id.id7f090632) {
            position = 2;
        }
        // The cast holds because this listener is attached only to the two icons in initViews.
        listener.onOptionClick((ImageView) v, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press even with no listener, so no tap follows it.
        if (listener == null) {
            return true;
        }
        TextView textView = null;
        int position = -1;
        if (v.getId() == R.id.id7f0909e9) {
            if (mode == 0) {
                position = 0;
            } else if (mode == 1) {
                position = 1;
            }
            textView = firstOptionText;
        } else if (v.getId() == R.id.id7f0909ea) {
            position = 2;
            textView = secondOptionText;
        }
        // textView is null and position -1 if the view is neither row.
        listener.onOptionLongClick(textView, position);
        return true;
    }

    public interface OptionListener {
        void onOptionClick(ImageView icon, int position);

        void onOptionLongClick(TextView textView, int position);
    }
}
