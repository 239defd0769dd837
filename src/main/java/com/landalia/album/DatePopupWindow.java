/*
 * Shows a full-width date picker popup in one of two modes: mode 0 shows a calendar with future
 * days disabled and a preselected day, and mode 1 shows a list of DropDownItemBean entries. Every
 * constructor stores the context and then calls initPopup, which builds the content view. Setters
 * called afterwards push the selected day, marked days, list data and listeners into the views
 * already built. Dates travel as day strings, with "-1" meaning today, and parseTime turns them
 * into milliseconds. Showing with showAtLocation dims the host Activity window, and dismiss always
 * restores full opacity, so the context must be an Activity.
 */
package com.landalia.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavel.calendardialog.CalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.playback.DropDownItemBean;
import app.playback.SettingAdapter;

import app.datetime2.DateUtils;

import app.utils.DensityUtils;

/**
 * 日期选择弹窗，支持日历和下拉列表两种模式
 */
public class DatePopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Window alpha that showAtLocation applies to the host Activity; dismiss resets it to 1.
     */
    public float backgroundAlpha = 0.4f;
    public Context context;
    public Drawable backgroundDrawable;
    public SettingAdapter adapter;
    public CalendarView calendarView;//日历
    public TextView confirmButton;//确定按钮
    public ListView listView;//下拉listView
    public View anchorView;//Popwindow的位置依照这个view的位置
    public TextView headerText;//header
    public View emptyView;//下拉列表为空的view


    public ItemSelectListener itemListener;
    public CalendarView.OnCalendarClickListener calendarClickListener;
    public View.OnClickListener confirmListener;
    /**
     * Day string for the calendar. "-1" means no date has been chosen, which parseTime and the
     * calendar setup both treat as today. The three-argument constructor sets it before initPopup
     * so that mode 0 can read it.
     */
    public String selectedDate = "-1";
    /**
     * Millisecond values that are rebuilt on each setMarkedDates call and handed to the calendar.
     */
    public List<Long> markedDates = new ArrayList<>();

    public Context getContext() {
        return context;
    }

    /**
     * Changes the alpha of the whole host window, not the popup. It casts the context, so a
     * context that is not an Activity throws ClassCastException.
     */
    public final void setWindowAlpha(float alpha) {
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.alpha = alpha;
        window.setAttributes(windowLayoutParams);
    }

    /**
     * Converts a day string to epoch milliseconds through DateUtils.parseDay. Both "-1" and a
     * ParseException fall back to the current time, so a string that cannot be parsed quietly
     * selects today.
     */
    public final long parseTime(String time) {
        if ("-1".equals(time)) {//"-1"表示没有时间，默认为今天时间
            return System.currentTimeMillis();
        } else {
            try {
                return DateUtils.parseDay(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * Sizes the popup, inflates the layout and configures both the calendar and the list, then
     * shows only the one that matches mode. Any mode other than 0 or 1 leaves both views with
     * their inflated visibility.
     */
    public final void initPopup(int mode, long beginTime, long endTime) {

        // With an anchor, the popup fills the screen below it. For an anchor at y=300 that is 100
        // px tall on a 1920 px screen, the height is 1920 - 400 = 1520.
        if (anchorView != null) {
            int[] locations = new int[2];
            anchorView.getLocationOnScreen(locations);
            setHeight(DensityUtils.getScreenHeight(context) - (locations[1] + anchorView.getHeight()));

        } else {
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        setWidth(DensityUtils.getScreenWidth(context));
        setOutsideTouchable(false);//点击外部不可以消失
        setFocusable(true);
        // An empty adapter is created here in every mode, so setAdapterData later updates this
        // adapter instead of creating one.
        adapter = new SettingAdapter(context, new ArrayList<DropDownItemBean>());
        View contentView = View.inflate(context, R.layout.r3, null);
        listView = (ListView) contentView.findViewById(R.id.ab);
        //设置初始时候显示的时间点
        calendarView = (CalendarView) contentView.findViewById(R.id.v0);
        calendarView.setTodayTxt(com.landalia.res_shared.R.string.Eo);
        headerText = (TextView) contentView.findViewById(R.id.Kp);
        emptyView = contentView.findViewById(R.id.qv);
        calendarView.showTodayButton();
        confirmButton = (TextView) contentView.findViewById(R.id.w0);
        // Future days are disabled and the calendar opens on the current month before the selected
        // day is applied below.
        calendarView.setFutureDaysDisabled(true);
        calendarView.showCurrentMonth();
        // Confirm taps are routed to onClick, which dismisses the popup before calling
        // confirmListener.
        confirmButton.setOnClickListener(this);

        if (mode == 0) {//日历模式
            listView.setVisibility(View.GONE);
            calendarView.setVisibility(View.VISIBLE);
            // "-1" picks today. Any other string is parsed, and parseTime itself falls back to
            // today for a bad value.
            if ("-1".equals(this.selectedDate)) {
                calendarView.setSelectedDay(System.currentTimeMillis());
            } else {
                calendarView.setSelectedDay(parseTime(this.selectedDate));
            }


        } else if (1 == mode) {//下拉列表模式
            listView.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            // The list receives the adapter and the item-click handler only in mode 1.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }

        // This goes through the override below, which also installs the back-key handler.
        setContentView(contentView);
    }

    /**
     * Always opens in calendar mode, and passes the two parsed day values on to initPopup.
     */
    public DatePopupWindow(Context context, String beginTime, String endTime) {
        this.context = context;
        long begin = parseTime(beginTime);
        long end = parseTime(endTime);
        initPopup(0, begin, end);
    }

    public DatePopupWindow(Context context, int mode) {
        this.context = context;
        initPopup(mode, 0, 0);
    }

    public DatePopupWindow(Context context, int mode, String selectedDate) {
        this.context = context;
        this.selectedDate = selectedDate;
        initPopup(mode, 0, 0);
    }

    /**
     * Restores the host window alpha on every dismissal path, because confirm, item click and the
     * back key all end here.
     */
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Makes the content view focusable so it receives key events. The back key dismisses the popup
     * and is consumed, while other keys pass through.
     */
    public final void setupBackKey(View contentView) {
        if (contentView != null) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The listener is stored and also forwarded at once, since the calendar already exists after
     * construction.
     */
    public void setOnCalendarClickListener(CalendarView.OnCalendarClickListener listener) {
        this.calendarClickListener = listener;
        if (calendarView != null)
            calendarView.setOnCalendarClickListener(listener);
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    /**
     * Replaces the marked days rather than adding to them, so the list is cleared first. Each
     * string goes through parseTime, so "-1" marks today.
     */
    public void setMarkedDates(List<String> markDates) {
        markedDates.clear();
        for (int i = 0; i < markDates.size(); i++) {
            long markDate = parseTime(markDates.get(i));
            if (markDates.get(i) != null)
                markedDates.add(markDate);
        }
        if (calendarView != null)
            calendarView.setMarkedDays(markedDates);
    }

    /**
     * Sets the list height to the first row's measured height times the row count, capped at six
     * rows, plus 10 px. With 48 px rows, 10 items give 48*6+10 = 298 px and 3 items give 154 px.
     * An empty list keeps its current height, and any exception is caught and only printed.
     */
    public final void resizeListHeight() {
        try {
            if (listView != null) {

                if (listView.getAdapter().getCount() > 6) {//设置为最多显示六条数据
                    View listItem = listView.getAdapter().getView(0, null, listView);
                    // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
                    listItem.measure(0, 0);  //计算子项View 的宽高
                    int height = listItem.getMeasuredHeight() * 6;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height + 10);
                    listView.setLayoutParams(param);
                } else {
                    int items = listView.getAdapter().getCount();//若列表项很少，则高度等于各项高度之和
                    if (items > 0) {
                        View listItem = listView.getAdapter().getView(0, null, listView);
                        listItem.measure(0, 0);  //计算子项View 的宽高
                        int height = listItem.getMeasuredHeight() * items;
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height + 10);
                        listView.setLayoutParams(param);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses first and then stores the raw string. When the calendar exists, it gets today for
     * "-1" and the parsed day otherwise.
     */
    public void setSelectedDate(String selectedDate) {
        long date = parseTime(selectedDate);
        this.selectedDate = selectedDate;
        if (calendarView != null)
            if ("-1".equals(selectedDate)) {
                calendarView.setSelectedDay(System.currentTimeMillis());
            } else {
                calendarView.setSelectedDay(date);
            }
    }

    /**
     * 为PopupWindow设置列表数据,顺便把适配器也初始化了
     *
     * @param data PopupWindow要显示的数据
     */
    public void setAdapterData(List<DropDownItemBean> data) {

        if (listView != null) {

            // This branch runs only when adapter has been set to null, since initPopup always
            // creates one.
            if (adapter == null) {
                adapter = new SettingAdapter(context, data);
                listView.setAdapter(adapter);
            } else
                adapter.setItems(data);
            resizeListHeight();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the confirm button is handled. The popup closes before the listener runs, so the
        // listener sees it already dismissed.
        if (i == R.id.w0) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }

        }
        // Records the click for analytics, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A position past the end of the items gets no callback but still dismisses the popup.
        if (adapter != null) {
            List<DropDownItemBean> datas = adapter.getItems();
            if (datas.size() > i) {
                DropDownItemBean data = datas.get(i);
                // A null entry returns early, with no callback, and the popup stays open.
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                if (itemListener != null) {
                    itemListener.onItemSelected(data, i);
                }
            }

        }
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            contentView.measure(0, 0);
            super.setContentView(contentView);
            setupBackKey(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {

        super.setOutsideTouchable(touchable);
    }

    /**
     * A non-null anchorView overrides the anchor passed in. On API 24 the height is recomputed as
     * the display height minus the anchor's visible bottom, for example 1920 - 400 = 1520 px. This
     * path does not dim the window.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (anchorView != null) {
            anchor = anchorView;

        }

        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Dims the host window to backgroundAlpha before showing; dismiss undoes this.
     */
    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        setWindowAlpha(backgroundAlpha);
        super.showAtLocation(anchor, gravity, x, y);
    }

    /**
     * Receives the tapped item and its position from onItemClick, before the popup closes.
     */
    public interface ItemSelectListener {
        void onItemSelected(DropDownItemBean data, int position);
    }


}
