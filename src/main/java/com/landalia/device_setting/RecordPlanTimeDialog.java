/*
 * A time-range dialog built entirely in code: one text line over a row of four number pickers,
 * plus a Confirm button. The caller sets the listener first and then calls showWithGroup. That
 * call stores the group, position and isStart, loads the group's times into the pickers and the
 * text, and shows the dialog. The dialog never writes into the group itself; each picker change
 * and the final confirmation go to the listener.
 */
package com.landalia.device_setting;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.landalia.device_setting.entity.DefenceWorkGroup;
import com.landalia.res_shared.R;

/**
 * Picks the start and end of a timed-recording period: four pickers (start hour, start minute,
 * end hour, end minute) edit the group through the listener's onTimeChanged, which also redraws
 * the period text; Confirm hands the group to onTimeSelected.
 */
public class RecordPlanTimeDialog extends AlertDialog {

    public interface OnTimeSelectListener {
        void onTimeSelected(AlertDialog dialog, DefenceWorkGroup group, int position, int isStart);

        void onTimeChanged(TextView textView, int position, int isStart, DefenceWorkGroup group);
    }

    private OnTimeSelectListener listener;
    private DefenceWorkGroup group;
    private int position;
    private int isStart;
    private final TextView timeText;
    /**
     * Index 0 is start hour, 1 start minute, 2 end hour, 3 end minute; even indexes range 0-23 and
     * odd ones 0-59, so index 2 gets a maximum of 23.
     */
    private final NumberPicker[] pickers = new NumberPicker[4];

    public RecordPlanTimeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        timeText = new TextView(context);
        root.addView(timeText);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            final int field = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(i % 2 == 0 ? 23 : 59);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                if (listener != null) {
                    // The new value goes in the parameter named position and the picker index 0-3
                    // in the one named isStart, together with the group stored by showWithGroup.
                    listener.onTimeChanged(timeText, newVal, field, group);
                }
            });
            pickers[i] = picker;
            row.addView(picker);
        }
        root.addView(row);
        setView(root);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> {
            if (listener != null) {
                // position and isStart are the ones saved by the last showWithGroup call.
                listener.onTimeSelected(this, group, position, isStart);
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void showWithGroup(int position, DefenceWorkGroup group, int isStart) {
        this.position = position;
        this.group = group;
        this.isStart = isStart;
        pickers[0].setValue(group.getStartHour());
        pickers[1].setValue(group.getStartMinute());
        pickers[2].setValue(group.getEndHour());
        pickers[3].setValue(group.getEndMinute());
        timeText.setText(group.formatStartTime() + "-" + group.formatEndTime());
        show();
    }
}
