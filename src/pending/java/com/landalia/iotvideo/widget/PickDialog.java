/*
 * Bottom-anchored, full-width dialog with a cyclic wheel of strings. setData fills periods and
 * hands that list to the wheel. setSelected or a wheel selection records the current text and
 * index. Save dismisses the dialog and then passes both values to PickDataListener; Cancel only
 * dismisses.
 */
package com.landalia.iotvideo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.landalia.global.MyApp;
import com.landalia.utils.Utils;
import com.landalia.widget.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PickDialog extends BaseDialog {
    public WheelPicker pickview_period;

    public TextView tv_save;
    public TextView tv_cancel;

    /**
     * Updated by onItemSelected and setSelected. Until either runs, Save reports null and 0.
     */
    public String selectedTxt;
    public int selectPos;

    public List<String> periods = new ArrayList<String>();

    public PickDataListener pickDatalistener;

    public PickDialog(Context context) {
        this(context, 2131821166);
    }

    public PickDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(2131493148);
        initUI();
    }

    private void initUI() {
        tv_save = (TextView) findViewById(2131299780);
        tv_cancel = (TextView) findViewById(2131299662);
        pickview_period = (WheelPicker) findViewById(2131300132);
        pickview_period.setSelectedItemTextColor(getContext().getResources().getColor(2131099785));
        // The wheel shows 5 rows and wraps around, so scrolling past the last string returns to
        // the first.
        pickview_period.setVisibleItemCount(5);
        pickview_period.setCyclic(true);
        pickview_period.setItemTextSize(Utils.sp2px(MyApp.app, 30.0F));
        pickview_period.setSameWidth(false);
        pickview_period.setCurved(true);
        pickview_period.setAtmospheric(true);
        pickview_period.setOnItemSelectedListener(new WheelPicker.a() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The wheel's items are the strings from periods, so this cast holds for data set
                // through setData.
                selectedTxt = (String) data;
                selectPos = position;
            }
        });
        tv_save.setOnClickListener(v -> {
            dismiss();
            if (pickDatalistener != null) {
                pickDatalistener.pickData(selectedTxt, selectPos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 给对话框设置宽度和位置
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * Copies into periods rather than keeping the caller's list, so later changes to that list do
     * not reach the wheel.
     */
    public void setData(List<String> data) {
        periods.clear();
        periods.addAll(data);
        pickview_period.setData(periods);
    }

    /**
     * Must follow setData, because selected indexes periods; an index outside 0..size-1 throws
     * IndexOutOfBoundsException. Records the text and index directly, without waiting for the
     * wheel callback.
     */
    public void setSelected(int selected) {
        pickview_period.a(selected, false);
        pickview_period.setMaximumWidthTextPosition(selected);
        selectedTxt = periods.get(selected);
        selectPos = selected;
    }

    public void setPickDatalistener(PickDataListener pickDatalistener) {
        this.pickDatalistener = pickDatalistener;
    }

    public interface PickDataListener {
        void pickData(String pickData, int pos);
    }
}
