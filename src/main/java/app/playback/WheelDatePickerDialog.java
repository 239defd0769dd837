/*
 * Dialog with five cyclic wheels for year, month, day, hour and minute, starting at the current
 * date and time. Each wheel carries a mark from 1 to 5, so one change listener knows which wheel
 * moved. That listener rebuilds the preview text from the new value plus the other wheels' current
 * items. A scroll listener on the year, month and day wheels re-bounds the day wheel to the
 * month's length. Confirm formats the current items and hands the string to DateSelectListener
 * without dismissing the dialog.
 */
package app.playback;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.datetime2.DateUtils;
import ui.dialog3.BaseDialog;
import app.widget.wheel.NumericWheelAdapter;
import app.widget.wheel.OnWheelChangedListener;
import app.widget.wheel.OnWheelScrollListener;
import com.landalia.widget_wheel.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;

public class WheelDatePickerDialog extends BaseDialog {

    public Context mContext;
    public WheelView mYearWheel;
    public WheelView mMonthWheel;
    public WheelView mDayWheel;
    public WheelView mHourWheel;
    public WheelView mMinuteWheel;
    public TextView mDateText;
    public DateSelectListener mListener;
    public Button mConfirmBtn;

    /**
     * initViews must run after setContentView because it looks up views in that layout. initText
     * is shown until a wheel changes.
     */
    public WheelDatePickerDialog(Context context, String initText) {
        super(context);
        mContext = context;
        setContentView(com.prinodex.impl_main.R.layout.dialog_wheel_date_picker);
        initViews();
        mDateText.setText(initText);
    }

    /**
     * Uses the same value-to-item mapping as initViews: year minus 2010, zero-based month, day
     * minus 1, and hour and minute as they are.
     */
    public void setToToday() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        mYearWheel.setCurrentItem(year - 2010);

        int month = today.get(Calendar.MONTH);
        mMonthWheel.setCurrentItem(month);

        int day = today.get(Calendar.DAY_OF_MONTH);
        mDayWheel.setCurrentItem(day - 1);

        int hour = today.get(Calendar.HOUR_OF_DAY);
        mHourWheel.setCurrentItem(hour);

        int minute = today.get(Calendar.MINUTE);
        mMinuteWheel.setCurrentItem(minute);
    }

    public void setDateSelectListener(DateSelectListener listener) {
        mListener = listener;
    }

    public final void initViews() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Darkens the window behind the dialog to half strength; the flag below turns the dimming
        // on.
        params.dimAmount = 0.5f; // 设置背景透明的空间背景变暗

        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 同上
        mDateText = (TextView)findViewById(com.prinodex.impl_main.R.id.oo);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        mYearWheel = (WheelView)findViewById(com.prinodex.impl_main.R.id.b4);
        // Covers 2010 to 2036, so item index = year - 2010; for 2024 that is 14.
        mYearWheel.setViewAdapter(new NumericWheelAdapter(mContext, 2010, 2036));
        mYearWheel.setCurrentItem(year - 2010);
        // Only year, month and day get the scroll listener, because only they change how many days
        // are valid.
        mYearWheel.addScrollingListener(wheelScrollListener);
        mYearWheel.setCyclic(true);
        // The mark tells wheelChangedListener which field the new value belongs to.
        mYearWheel.setMark(1);
        mYearWheel.addChangingListener(wheelChangedListener);

        int month = today.get(Calendar.MONTH);
        mMonthWheel = (WheelView)findViewById(com.prinodex.impl_main.R.id.Z3);
        mMonthWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 12));
        // Calendar.MONTH is zero-based, so it is already the item index for a wheel labelled 1 to
        // 12.
        mMonthWheel.setCurrentItem(month);
        mMonthWheel.addScrollingListener(wheelScrollListener);
        mMonthWheel.setCyclic(true);
        mMonthWheel.setMark(2);
        mMonthWheel.addChangingListener(wheelChangedListener);

        int day = today.get(Calendar.DAY_OF_MONTH);
        mDayWheel = (WheelView)findViewById(com.prinodex.impl_main.R.id.W3);
        mDayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
        mDayWheel.setCurrentItem(day - 1);
        mDayWheel.addScrollingListener(wheelScrollListener);
        mDayWheel.setCyclic(true);
        mDayWheel.setMark(3);
        mDayWheel.addChangingListener(wheelChangedListener);

        int hour = today.get(Calendar.HOUR_OF_DAY);
        mHourWheel = (WheelView)findViewById(com.prinodex.impl_main.R.id.X3);
        mHourWheel.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23));
        mHourWheel.setCurrentItem(hour);
        mHourWheel.setCyclic(true);
        mHourWheel.setMark(4);
        mHourWheel.addChangingListener(wheelChangedListener);

        int minute = today.get(Calendar.MINUTE);
        mMinuteWheel = (WheelView)findViewById(com.prinodex.impl_main.R.id.Y3);
        mMinuteWheel.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));
        mMinuteWheel.setCurrentItem(minute);
        mMinuteWheel.setCyclic(true);
        mMinuteWheel.setMark(5);
        mMinuteWheel.addChangingListener(wheelChangedListener);

        mConfirmBtn = (Button)findViewById(com.prinodex.impl_main.R.id.l1);
        mConfirmBtn.setOnClickListener(confirmClickListener);

        // Lets the user dismiss with a touch outside or the back key.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Without a listener nothing is computed; the click is still tracked.
            if (mListener != null) {
                // Item index plus 10 is passed as the year, so 2024 (item 14) reaches
                // formatDateTimeParts as 24.
                int year = mYearWheel.getCurrentItem() + 10;
                int month = mMonthWheel.getCurrentItem() + 1;
                int day = mDayWheel.getCurrentItem() + 1;
                int hour = mHourWheel.getCurrentItem();
                int minute = mMinuteWheel.getCurrentItem();
                String dateString = DateUtils.formatDateTimeParts(year, month, day, hour, minute);
                mListener.onDateSelected(dateString);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
            // Runs at both start and end of a scroll, so the day range is refreshed after the
            // wheel settles.
            updateDayWheel();
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            updateDayWheel();
        }
    };

    public OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            String msg = "";
            // newValue is the wheel's new item index, converted with the same offsets used on
            // confirm. An unknown mark leaves the text empty.
            switch(wheel.getMark()) {
                case 1:
                    msg = DateUtils.formatDateTimeParts(
                            newValue + 10,
                            mMonthWheel.getCurrentItem() + 1,
                            mDayWheel.getCurrentItem() + 1,
                            mHourWheel.getCurrentItem(),
                            mMinuteWheel.getCurrentItem());
                    break;
                case 2:
                    msg = DateUtils.formatDateTimeParts(
                            mYearWheel.getCurrentItem() + 10,
                            newValue + 1,
                            mDayWheel.getCurrentItem() + 1,
                            mHourWheel.getCurrentItem(),
                            mMinuteWheel.getCurrentItem());
                    break;
                case 3:
                    msg = DateUtils.formatDateTimeParts(
                            mYearWheel.getCurrentItem() + 10,
                            mMonthWheel.getCurrentItem() + 1,
                            newValue + 1,
                            mHourWheel.getCurrentItem(),
                            mMinuteWheel.getCurrentItem());
                    break;
                case 4:
                    msg = DateUtils.formatDateTimeParts(
                            mYearWheel.getCurrentItem() + 10,
                            mMonthWheel.getCurrentItem() + 1,
                            mDayWheel.getCurrentItem() + 1,
                            newValue,
                            mMinuteWheel.getCurrentItem());
                    break;
                case 5:
                    msg = DateUtils.formatDateTimeParts(
                            mYearWheel.getCurrentItem() + 10,
                            mMonthWheel.getCurrentItem() + 1,
                            mDayWheel.getCurrentItem() + 1,
                            mHourWheel.getCurrentItem(),
                            newValue);
                    break;
            }
            mDateText.setText(msg);
        }
    };

    public final void updateDayWheel() {
        // Here the full year is rebuilt with the 2010 base, because the leap-year test needs it.
        int year = mYearWheel.getCurrentItem() + 2010;
        int month = mMonthWheel.getCurrentItem() + 1;

        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
            mDayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
        } else if (month == 2) {
            // Gregorian rule: century years are leap only when divisible by 400, so 2000 and 2024
            // are leap years.
            boolean isLeapYear = year % 100 == 0 ? year % 400 == 0 : year % 4 == 0;
            if (isLeapYear) {
                // An index above 28 means day 30 or 31 is selected, which does not exist in a leap
                // February. The wheel is scrolled before the shorter adapter is installed.
                if (mDayWheel.getCurrentItem() > 28) {
                    mDayWheel.scroll(30, 2000);
                }
                mDayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 29));
            } else {
                // An index above 27 means day 29 or later is selected in a non-leap February.
                if (mDayWheel.getCurrentItem() > 27) {
                    mDayWheel.scroll(30, 2000);
                }
                mDayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 28));
            }
        } else {
            // An index above 29 means day 31 is selected in a 30-day month.
            if (mDayWheel.getCurrentItem() > 29) {
                mDayWheel.scroll(30, 2000);
            }
            mDayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 30));
        }
    }

    /**
     * Receives the formatted date string built from the wheels' current items.
     */
    public interface DateSelectListener {
        void onDateSelected(String dateText);
    }
}
