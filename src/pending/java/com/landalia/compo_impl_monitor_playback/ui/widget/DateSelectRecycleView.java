/*
 * A horizontal date strip built on RecyclerView. Dates and marked dates are handed to a
 * DateSelectAdapter, which reports selection changes and taps back through the DateSelectListener
 * methods. Each callback scrolls the strip, tells the adapter which position to highlight and
 * records currentPosition, which the getters expose. isNeedBlank, on by default, applies fixed
 * shifts of two to five positions between the scroll target and the selected item; with it off,
 * the chosen item goes straight to the left edge. Horizontal scrolling can be switched off through
 * setIsCanScrollBar.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.ruler.R$color;
import com.vallavel.ruler.R$styleable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listeners.OnBarMoveListener;
import listeners.OnDateItemChangedListener;
import listeners.DateSelectListener;

import viewutil.DisplayUtils;

public class DateSelectRecycleView extends RecyclerView implements DateSelectListener   {
    private List<Date> dateList=new ArrayList<>();
    private MyLinearLayoutManager layoutManager;
    private int currentPosition;
    private DateSelectAdapter dateSelectAdapter;
    private Context mContext;
    private Paint dotsPaint=new Paint();
    private List<String> markDates=new ArrayList<>();
    private boolean isNeedBlank=true;
    /**
     * canScrollHorizontally returns the flag on every call, so a change through
     * setIscanScrollHorizontally applies to the next scroll check.
     */
    public  class MyLinearLayoutManager extends LinearLayoutManager {
        private boolean iscanScrollHorizontally=true;
        public MyLinearLayoutManager(Context context) {
            super(context);
        }
        @Override
        public boolean canScrollHorizontally() {
            return iscanScrollHorizontally;
        }

        public void setIscanScrollHorizontally(boolean scrollHorizontally){
            iscanScrollHorizontally=scrollHorizontally;
        }
    }
    public DateSelectRecycleView(Context context) {
        this(context,null);
    }

    public DateSelectRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public DateSelectRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R$styleable.a);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        typedArray.recycle();
        init();
    }


    private void init(){
        initPaint();
        dateSelectAdapter =new DateSelectAdapter(mContext);
        setAdapter(dateSelectAdapter);
        dateSelectAdapter.setOnListChangedListener(this);
        layoutManager =new MyLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    private void initPaint(){
        dotsPaint.setAntiAlias(false);
        dotsPaint.setColor(getResources().getColor(R$color.d));
        dotsPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        dotsPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    /**
     * The strip keeps its own copy for getDateList and the tap range check, while the adapter
     * receives the caller's list together with centerPosition.
     */
    public void setDateList(List<Date> dateList,int centerPosition){
        this.dateList.clear();
        this.dateList.addAll(dateList);
        dateSelectAdapter.setList(dateList,centerPosition);
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    /**
     * As with dates, a private copy backs getMarkDates, and the adapter gets the caller's list.
     */
    public void setMarkDates(List<String> markDates){
        this.markDates.clear();
        this.markDates.addAll(markDates);
        dateSelectAdapter.setMarkList(markDates);
    }

    @Override
    public void onListChanged(int selectedPosition) {
           toTodayCenterPostion(selectedPosition);
    }
    /**
     * Without the shifts, the day goes to the left edge and is selected. With them, day 0 keeps
     * the first visible item at the left edge and selects the item three places to its right:
     * first visible 12 selects 15. Any other day, such as 10, scrolls item 5 to the left edge and
     * selects item 8.
     */
    private void toTodayCenterPostion(int day){
        int firstVisiableItem= layoutManager.findFirstVisibleItemPosition();
        Log.d("DateSelectReCycleView","day:"+day+""+firstVisiableItem);
        if(!isNeedBlank){
            layoutManager.scrollToPositionWithOffset(day,0);
            dateSelectAdapter.setSelectPosition(day);
            setCurrentPosition(day);
        }else{
            // firstVisiableItem is -1 before any item is laid out, so day 0 then falls through to
            // the general branch and scrolls to -5.
            if (firstVisiableItem != -1 && day == 0) {
                // 如果是第一页的
                layoutManager.scrollToPositionWithOffset(firstVisiableItem, 0);
                dateSelectAdapter.setSelectPosition(firstVisiableItem + 3);
                setCurrentPosition(firstVisiableItem + 3);
            } else {
                // 不是第一页的
                layoutManager.scrollToPositionWithOffset(day - 5, 0);
                dateSelectAdapter.setSelectPosition(day - 2);
                setCurrentPosition(day-1);


            }
        }

    }
    public void setIsCanScrollBar(boolean canScroll){
        if(layoutManager!=null){
            layoutManager.setIscanScrollHorizontally(canScroll);
        }
    }

    @Override
    public void onListClick(int position,boolean doAnimation) {
        Log.d("DateSelectReCycleView", "position:" + position);
        // With the shifts, a tap is accepted only from index 3 through size minus 3: with 20 dates
        // that is 3 to 17. Item position-3 is placed at offset 0, so the tapped item sits fourth
        // from the left edge.
        if ((position - 3 >= 0 && position <= dateList.size() - 3)||!isNeedBlank) {
            layoutManager.scrollToPositionWithOffset(position - 3, 0);
            dateSelectAdapter.setSelectPosition(position);
            setCurrentPosition(position);
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes also affect later tap range
     * checks.
     */
    public List<Date> getDateList() {
        return dateList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<String> getMarkDates() {
        return markDates;
    }

    public MyLinearLayoutManager getLayoutMananger() {
        return layoutManager;
    }

    public DateSelectAdapter getDateSelectAdapter() {
        return dateSelectAdapter;
    }

    public void setNeedBlank(boolean isNeedBlank) {
        this.isNeedBlank = isNeedBlank;
        if(dateSelectAdapter!=null){
            dateSelectAdapter.setTransparentBg(true);
        }
    }
    public void setDateType(boolean gold){
        if(dateSelectAdapter!=null){
            dateSelectAdapter.setDateType(gold);
        }
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
    }

    private OnBarMoveListener listener;
    private OnDateItemChangedListener dateItemChangedListener;

    public void setOnDateItemChangedListener(OnDateItemChangedListener listener) {
    }
}
