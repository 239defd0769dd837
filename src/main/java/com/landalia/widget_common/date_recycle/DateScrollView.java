/*
 * Horizontal strip of date items that keeps one selected day, marks today and scrolls the
 * selection toward the center. initView wires up a CenterLayoutManager, a DateSelectAdapter and
 * two callbacks, so item clicks and the end of a scroll both report to the single
 * OnDateSelectListener. setSelectDay and replaceData recompute each item's selected and today
 * flags by comparing yyyy-MM-dd strings, so any two times on the same local day match.
 * selectDayMillis holds the last requested day; data replacement and configuration changes both
 * reapply it.
 */
package com.landalia.widget_common.date_recycle;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger2;
import dateitem.DateItem;
import app.utils.DensityUtils;

public class DateScrollView extends ConstraintLayout implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "DateScrollView";
    private RecyclerView rvDate;
    private DateSelectAdapter adapter;
    private OnDateSelectListener onDateSelectListener;
    private CenterLayoutManager linearLayoutManager;
    /**
     * Holds the fallback that ends a smooth scroll still running 500 ms after setSelectDay; it
     * runs on the main looper so it can touch the RecyclerView.
     */
    private Handler scrollTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Previous scroll state, so the first-visible callback fires once per change into idle and not
     * on repeated idle reports.
     */
    private int lastScrollState = RecyclerView.SCROLL_STATE_IDLE;


    public DateScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DateScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private static long ONE_WEEK_MILLSECONDS = 7 * 24 * 60 * 60 * 1000;

    /**
     * Day to select. It starts as the current time, and each setSelectDay call overwrites it.
     */
    private long selectDayMillis = System.currentTimeMillis();


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_date_scroll, this);
        rvDate = findViewById(R.id.j);
        linearLayoutManager = new CenterLayoutManager(context);
        // 70dp, handed to CenterLayoutManager, which adds half of it to each centering scroll.
        linearLayoutManager.setItemWidth(DensityUtils.dp2px(context, 70.0F));
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvDate.setLayoutManager(linearLayoutManager);

        adapter = new DateSelectAdapter(R.layout.item_date_select);
        rvDate.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        rvDate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the change from a moving state to idle counts as the end of a scroll. The
                // item reported then is the first visible one, not the centered one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastScrollState != RecyclerView.SCROLL_STATE_IDLE
                ) {
                    //停止滑动
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    DateItem item = adapter.getItem(firstVisibleItem);
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onFirstVisibleItem(item);
                    }
                }
                lastScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private String getDateByTimeMillis(long timeMillis) {
        // Formats in the default time zone, so two millis values give equal strings when they fall
        // on the same local date.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(timeMillis);
        return date;
    }

    private boolean isToday(long timeMillis) {
        return getDateByTimeMillis(System.currentTimeMillis()).equals(getDateByTimeMillis(timeMillis));
    }

    public List<DateItem> getData() {
        if (null != adapter) {
            return adapter.getData();
        }
        return new ArrayList<>();
    }

    /**
     * 获取当前选中的日期，通过 itemSelected 是否为true来判断是否是当前选中的item
     */
    @Nullable
    public DateItem getSelectDate() {
        if (null != adapter) {
            for (DateItem item : adapter.getData()) {
                if (item.selected) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the item flagged as selected. With no flagged item, for example empty data or a day
     * that is not in the list, it returns the last requested day.
     */
    public long getSelectDayMillis() {
        DateItem selectDateItem = getSelectDate();
        if (null != selectDateItem) {
            return selectDateItem.timeMillis;
        } else {
            return selectDayMillis;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换之后应该默认选中当前被点击的Item
        setSelectDay(selectDayMillis);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Jumps without animation and only notifies the listener; the selected flags change only
        // through setSelectDay or replaceData.
        rvDate.scrollToPosition(position);
        DateItem item = (DateItem) adapter.getData().get(position);
        if (null != onDateSelectListener) {
            onDateSelectListener.onDateSelect(item);
        }

    }

    /**
     * 替换数据
     */
    public void replaceData(List<DateItem> data) {
        if (null != adapter) {
            // Copies the list but not the items, so the flags set below are also written into the
            // caller's DateItem objects.
            ArrayList<DateItem> dataTemp = new ArrayList<>(data);
            for (int i = 0; i < dataTemp.size(); i++) {

                DateItem item = dataTemp.get(i);
                if (getDateByTimeMillis(selectDayMillis).equals(getDateByTimeMillis(item.timeMillis))) {
                    item.selected = true;
                    item.today = isToday(item.timeMillis);
                } else if (isToday(item.timeMillis)) {
                    item.today = true;
                    item.selected = false;
                } else {
                    item.selected = false;
                    item.today = false;
                }
            }
            adapter.replaceData(dataTemp);
            // Reapplies the same selection over the new data, which recomputes the flags and
            // scrolls to the selected item.
            setSelectDay(selectDayMillis);
        }
    }

    public void setItemWidth(int width) {
        adapter.setItemWidth(width);
    }

    public void setNewData(List<DateItem> newData) {
        if (null != adapter) {
            adapter.setNewData(newData);
        }
        // Jumps to the last item. newData is read here even when there is no adapter, so it must
        // not be null.
        rvDate.scrollToPosition(newData.size() - 1);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public interface OnDateSelectListener {

        void onFirstVisibleItem(DateItem firstVisibleItem);

        void onDateSelect(DateItem selectDate);
    }

    /**
     * Flags the item whose day matches millis as selected and each item on today's date as today,
     * then smooth-scrolls to the selected item. With no match, selectPos stays 0; with several
     * items on the same day, the last one wins. The list goes back through setNewData so the
     * adapter rebinds with the new flags.
     */
    public void setSelectDay(long millis) {
        selectDayMillis = millis;
        int selectPos = 0;
        if (null != adapter) {
            List<DateItem> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                DateItem item = data.get(i);
                if (getDateByTimeMillis(millis).equals(getDateByTimeMillis(item.timeMillis))) {
                    item.selected = true;
                    item.today = isToday(item.timeMillis);
                    selectPos = i;
                } else if (isToday(item.timeMillis)) {
                    item.today = true;
                    item.selected = false;
                } else {
                    item.selected = false;
                    item.today = false;
                }
            }
            adapter.setNewData(data);
        }
        // Captures the caller's stack only for the log line below.
        String traceString = Arrays.toString(new Throwable().getStackTrace());
        Logger2.info(TAG, "setSelectDay:" + getDateByTimeMillis(millis) + ",selectPos:" + selectPos + ",trace:" + traceString);
        // Stops any earlier scroll first so it does not run on while the new one starts.
        rvDate.stopScroll();
        rvDate.smoothScrollToPosition(selectPos);
        // 500ms 后若仍在滑动，则停止并直接定位到选中位置
        final int targetPos = selectPos;
        // Cancels a pending fallback from an earlier call, so only the latest target can be jumped
        // to.
        scrollTimeoutHandler.removeCallbacksAndMessages(null);
        scrollTimeoutHandler.postDelayed(() -> {
            if (rvDate.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                rvDate.stopScroll();
                rvDate.scrollToPosition(targetPos);
            }
        }, 500);
    }

}
