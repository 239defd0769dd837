/*
 * Builds a dialog with four wheel pickers for a start and an end time of day, each filled with
 * zero-padded number strings. The constructor stores the incoming times, replaces -1 with defaults
 * and preselects them. Each picker's select callback then parses the chosen text back into the
 * matching int field. Cancel and confirm both dismiss the dialog and then, if a listener was set,
 * report either onCancel or the four current fields. The listener is read at click time, so
 * setListener may be called at any point before a button is pressed.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landalia.widget_pick_view.PickView;
import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import ui.dialog3.BaseDialog;

public class TimeRangeDialog extends BaseDialog {


    public PickView startHourPicker;
    public PickView endHourPicker;
    public PickView startMinutePicker;
    public PickView endMinutePicker;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Current selection: these start from the constructor arguments, become defaults when they are
     * -1, and follow every picker change.
     */
    public int startHour;
    public int endHour;
    public int startMinute;
    public int endMinute;

    public TimeRangeListener listener;

    /**
     * Callback for the two buttons; one method fires per press, and only when a listener is set.
     */
    public interface TimeRangeListener {
        void onCancel();

        void onConfirm(int startHour, int startMinute, int endHour, int endMinute);
    }

    public TimeRangeDialog(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        // Delegates to the other constructor with the shared time_range_dialog_theme style.
        this(context, com.landalia.res_shared.R.style.time_range_dialog_theme, startHour, startMinute, endHour, endMinute);
    }

    public TimeRangeDialog(Context context, int themeResID, int startHour, int startMinute, int endHour, int endMinute) {
        super(context, themeResID);
        // The content view is set before setupViews because that method looks up all pickers and
        // buttons in this layout.
        setContentView(R.layout.dialog_time_range);
        this.startHour = startHour;
        this.endHour = endHour;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
        setupViews();
    }

    public final void setupViews() {
        startHourPicker = (PickView) findViewById(R.id.start_hour_picker);
        startMinutePicker = (PickView) findViewById(R.id.start_minute_picker);
        endHourPicker = (PickView) findViewById(R.id.end_hour_picker);
        endMinutePicker = (PickView) findViewById(R.id.end_minute_picker);
        List<String> eLetterList = new ArrayList<>();
        List<String> numberList3 = new ArrayList<>();
        List<String> sLetterList = new ArrayList<>();
        List<String> numberList2 = new ArrayList<>();
        // Each label has two digits: i = 7 gives "0" + 7 = "07", and i = 15 gives "15". Hours run
        // from 00 to 23 and minutes from 00 to 59.
        for (int i = 0; i < 24; i++) {
            eLetterList.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 60; i++) {
            numberList3.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 24; i++) {
            sLetterList.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 60; i++) {
            numberList2.add((i < 10 ? "0" : "") + i);
        }
        // -1 means no time given: fall back to 08:00 - 18:00
        startHourPicker.setData(sLetterList);
        startHour = startHour == -1 ? 8 : startHour;
        // The stored value is cast to byte for the picker; every hour from 0 to 23 and every
        // minute from 0 to 59 fits in a byte.
        startHourPicker.setSelected((byte) startHour);
        startMinutePicker.setData(numberList2);
        startMinute = startMinute == -1 ? 0 : startMinute;
        startMinutePicker.setSelected((byte) startMinute);
        endHourPicker.setData(eLetterList);
        endHour = endHour == -1 ? 18 : endHour;
        endHourPicker.setSelected((byte) endHour);
        endMinutePicker.setData(numberList3);
        endMinute = endMinute == -1 ? 0 : endMinute;
        endMinutePicker.setSelected((byte) endMinute);
        Logger2.info("TimerGuardDialog", "currentStartHour" + startHour + "," + startMinute + "," + endHour + ", " + endMinute);
        startHourPicker.setOnSelectListener(new PickView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                Log.d("TimerGuardDialog", "sHour text = " + text);
                // Byte.parseByte reads the zero-padded label as decimal, so "08" yields 8 and "23"
                // yields 23.
                startHour = Byte.parseByte(text);
            }
        });
        endHourPicker.setOnSelectListener(new PickView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                Log.d("TimerGuardDialog", "eHour text = " + text);
                endHour = Byte.parseByte(text);
            }
        });
        startMinutePicker.setOnSelectListener(new PickView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                Log.d("TimerGuardDialog", "sMinute text = " + text);
                startMinute = Byte.parseByte(text);
            }
        });
        endMinutePicker.setOnSelectListener(new PickView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                Log.d("TimerGuardDialog", "eMinute text = " + text);
                endMinute = Byte.parseByte(text);
            }
        });
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton = (TextView) findViewById(R.id.confirm_button);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs after the dialog is closed.
                dismiss();
                if (listener != null)
                    listener.onCancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The values passed are the last picked ones, or the constructor values with
                    // -1 replaced if no picker changed.
                    listener.onConfirm(startHour,startMinute,endHour,endMinute);
                    Logger2.info("TimerGuardDialog", "currentStartHour" + startHour + "," + startMinute + "," + endHour + ", " + endMinute);
                }
            }
        });

    }

    public void setListener(TimeRangeListener listener) {
        this.listener = listener;
    }
}
