/*
 * A horizontal RecyclerView of date cells that owns its DateSelectAdapter and acts as that
 * adapter's DateSelectListener. setDateList copies the dates into both itself and the adapter, and
 * the adapter then calls back onListChanged, which scrolls and selects through
 * toTodayCenterPostion. Cell clicks come back through onListClick, which scrolls so the clicked
 * cell sits three places from the left edge and selects it. isNeedBlank switches these paths
 * between a list padded with blank cells, where the selection stays away from the ends, and one
 * without padding.
 */
package com.vallavel.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.DateSelectListener;
import callback.OnBarMoveListener;
import callback.OnDateItemChangedListener;

import viewutil.DisplayUtils;

public class DateSelectRecycleView extends RecyclerView implements DateSelectListener {

    private DateSelectAdapter dateSelectAdapter;
    private MyLinearLayoutManager layoutManager;
    /**
     * Kept apart from the adapter's selectPosition; toTodayCenterPostion can set the two to
     * different values.
     */
    private int currentPosition;
    private OnDateItemChangedListener dateItemChangedListener;
    private OnBarMoveListener listener;
    /**
     * Copy of the dates last given to setDateList; onListClick uses its size to bound accepted
     * clicks.
     */
    private List<String> dateList = new ArrayList<>();
    private Context mContext;
    private Paint dotsPaint = new Paint();

    private List<String> markDates = new ArrayList<>();
    /**
     * Defaults to true, so the padded positioning applies unless setNeedBlank turns it off.
     */
    private boolean isNeedBlank = true;

    public DateSelectRecycleView(Context context) {
        this(context, null);
    }

    public DateSelectRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.dateSelectAttrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        // Nothing is read from the attributes before they are recycled.
        typedArray.recycle();

        init();
    }

    private void init() {
        initPaint();
        dateSelectAdapter = new DateSelectAdapter(mContext);
        setAdapter(dateSelectAdapter);
        // Registering this view as the adapter's listener is what lets setList drive scrolling
        // through onListChanged, and lets cell clicks reach onListClick.
        dateSelectAdapter.setOnListChangedListener(this);
        layoutManager = new MyLinearLayoutManager(mContext);
        // The cells are laid side by side, seven to a screen width because of the adapter's cell
        // sizing.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initPaint() {
        dotsPaint.setAntiAlias(false);
        dotsPaint.setColor(getResources().getColor(R$color.dotsColor));
        // Stroke width is converted from 2 dp so the line looks the same across screen densities.
        dotsPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        dotsPaint.setStyle(Paint.Style.FILL);
    }

    private void toTodayCenterPostion(int position) {
        // Returns -1 before any cell has been laid out, which sends a start-up call with position
        // 0 to the general branch.
        int first = layoutManager.findFirstVisibleItemPosition();
        Log.d("DateSelectReCycleView", "day:" + position + ",visPos:" + first);
        if (!isNeedBlank) {
            // Without blank padding, the target cell is scrolled to the left edge and selected as
            // it is.
            layoutManager.scrollToPositionWithOffset(position, 0);
            dateSelectAdapter.setSelectPosition(position);
            setCurrentPosition(position);
        } else {
            // At start-up (position 0) with cells already laid out, the first visible cell stays
            // at the left and the fourth visible one (first + 3), the middle of a seven-cell row,
            // is selected.
            if (first != -1 && position == 0) {//刚开始居中显示
                layoutManager.scrollToPositionWithOffset(first, 0);
                dateSelectAdapter.setSelectPosition(first + 3);
                setCurrentPosition(first + 3);
            } else {
                // Otherwise the cell five places before position goes to the left edge. The
                // adapter highlights position - 2 while currentPosition becomes position - 1; for
                // position 10 that means scroll to 5, highlight 8, currentPosition 9.
                layoutManager.scrollToPositionWithOffset(position - 5, 0);
                dateSelectAdapter.setSelectPosition(position - 2);
                setCurrentPosition(position - 1);
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public DateSelectAdapter getDateSelectAdapter() {
        return dateSelectAdapter;
    }

    public MyLinearLayoutManager getLayoutMananger() {
        return layoutManager;
    }

    public List<String> getMarkDates() {
        return markDates;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    public void onListChanged(int position) {
        toTodayCenterPostion(position);
    }

    @Override
    public void onListClick(int position, boolean hasMark) {
        Log.d("DateSelectReCycleView", "position:" + position);
        // && binds before ||. With blanks, clicks are accepted only from index 3 to size - 3, for
        // example 3 to 17 of 20 entries, so the padding cells at the ends cannot be selected.
        // Without blanks every click is accepted.
        if (position - 3 >= 0 && position <= dateList.size() - 3 || !isNeedBlank) {
            // Scrolling to position - 3 leaves three cells to the left of the clicked one, which
            // puts it at the middle of a seven-cell row.
            layoutManager.scrollToPositionWithOffset(position - 3, 0);
            dateSelectAdapter.setSelectPosition(position);
            setCurrentPosition(position);
        }
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void setDateList(List<String> list, int selectionPosition) {
        dateList.clear();
        // This copy backs getDateList. The adapter gets the caller's list, makes its own copy, and
        // then calls onListChanged with selectionPosition.
        dateList.addAll(list);
        dateSelectAdapter.setList(list, selectionPosition);
    }

    public void setDateType(boolean isGold) {
        if (dateSelectAdapter != null) {
            dateSelectAdapter.setDateType(isGold);
        }
    }

    public void setIsCanScrollBar(boolean canScroll) {
        if (layoutManager != null) {
            // Only stops user scrolling; it works only after init has created the layout manager.
            layoutManager.setIscanScrollHorizontally(canScroll);
        }
    }

    public void setMarkDates(List<String> dates) {
        markDates.clear();
        if (dates != null) {
            markDates.addAll(dates);
        }
        // The adapter receives the caller's list, possibly null, rather than the copy; isMarkDate
        // treats null as no marks.
        dateSelectAdapter.setMarkList(dates);
    }

    public void setNeedBlank(boolean isNeedBlank) {
        // Only later calls to toTodayCenterPostion and onListClick read this; the current scroll
        // position is not changed.
        this.isNeedBlank = isNeedBlank;
        if (dateSelectAdapter != null) {
            // Turns on transparent backgrounds for unselected, non-blank cells in the adapter.
            dateSelectAdapter.setTransparentBg(true);
        }
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
    }

    public void setOnDateItemChangedListener(OnDateItemChangedListener listener) {
    }

    /**
     * When canScrollHorizontally returns false, RecyclerView ignores horizontal drags, so the user
     * cannot move the list.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {
        private boolean iscanScrollHorizontally = true;

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            return iscanScrollHorizontally;
        }

        public void setIscanScrollHorizontally(boolean iscanScrollHorizontally) {
            this.iscanScrollHorizontally = iscanScrollHorizontally;
        }
    }
}
