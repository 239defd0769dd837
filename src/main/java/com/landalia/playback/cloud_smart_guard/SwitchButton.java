/*
 * Compound view that inflates a two-button radio layout into a centered LinearLayout and keeps the
 * public checked flag in step with which button is checked. The flag is updated from both sides.
 * setChcked writes it and checks the matching button, and the group listener rewrites it when the
 * user taps a button, so callers read checked for the current state.
 */
package com.landalia.playback.cloud_smart_guard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

public class SwitchButton extends LinearLayout {

    public RadioButton onButton;
    public RadioButton offButton;
    public RadioGroup radioGroup;
    /**
     * Starts true, matching the on button, until setChcked or a tap changes it.
     */
    public boolean checked = true;

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets both buttons explicitly so exactly one ends up checked; e.g. setChcked(false) unchecks
     * onButton and checks offButton. Changing a button can also fire the group listener, which
     * stores the same value again.
     */
    public void setChcked(boolean checked){
        this.checked = checked;
        if (checked){
            onButton.setChecked(true);
            offButton.setChecked(false);
        }else {
            onButton.setChecked(false);
            offButton.setChecked(true);
        }
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Inflated with a null parent, looked up, then attached once by addView below, so the
        // layout is a single child of this LinearLayout.
        View view = View.inflate(context, R.layout.x3, null);
        onButton = view.findViewById(R.id.zh);
        offButton = view.findViewById(R.id.Ah);
        radioGroup = view.findViewById(R.id.Wh);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int id) {
                // Ids other than zh and Ah leave checked unchanged but are still reported to the
                // analytics tracker.
                if (id == R.id.zh){
                    checked = true;
                }else if (id ==R.id.Ah){
                    checked = false;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, id);
            }
        });
        addView(view);
    }

    public void setOnCheckedChangeListener (CheckedChangeListener listener){

    }
    public interface CheckedChangeListener{
    }
}
