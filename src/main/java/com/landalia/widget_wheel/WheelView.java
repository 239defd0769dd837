/*
 * Rebuilds its children from the adapter whenever the current item, the adapter or cyclic mode
 * changes; showItems lays out five equal-height slots centred on currentItem. setCurrentItem is
 * the one place the index changes: it bounds or wraps the index, tells every changing listener,
 * and redraws. scroll wraps that call in the scrolling listeners' start and finish calls, and
 * onTouchEvent turns a finished vertical drag into such a scroll.
 */
package com.landalia.widget_wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import app.widget.wheel.OnWheelChangedListener;
import app.widget.wheel.OnWheelScrollListener;
import app.widget.wheel.ViewAdapter;
import app.widget.wheel.ViewRecycler;

/**
 * A vertical wheel of the items of a ViewAdapter: it shows the current item with two items on each side,
 * a drag turns it by whole items, and its listeners hear of each change and of each scroll. Written here
 * (the tree holds its callers, not the view); a scroll goes at once, without an animation.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private ViewAdapter viewAdapter;
    private int currentItem;
    private int firstItem;
    private boolean cyclic;
    private boolean scrolling;
    /**
     * Only stored and returned here.
     */
    private int mark;
    private float downY;
    private final ViewRecycler recycler = new ViewRecycler(this);
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(ViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Clamps the old index into the new adapter's range. With no items, count - 1 is -1, and
        // the max makes the index 0.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        recycler.clear();
        removeAllViews();
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count <= 0) {
            // An empty or missing adapter leaves the wheel unchanged.
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The formula also wraps negative indices. Example: with count 10, index -3 gives (-3
            // % 10 + 10) % 10 = 7, and index 12 gives 2.
            index = (index % count + count) % count;
        }
        // The same index triggers no listener calls and no redraw.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                // Listeners run after currentItem is set, so getCurrentItem called inside them
                // returns the new index.
                listener.onChanged(this, old, index);
            }
            showItems();
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        recycler.clear();
        removeAllViews();
        showItems();
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Turns the wheel by itemsToScroll items; a scroll started by a listener of this one is part of it. */
    public void scroll(int itemsToScroll, int time) {
        // scrolling marks an outer call in progress; only the call that set it sends the start and
        // finish notifications.
        boolean starting = !scrolling;
        if (starting) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        // The target goes through setCurrentItem's bounds. Past the end of a non-cyclic wheel the
        // whole turn is dropped rather than stopped at the last item. Example: at item 8 of 10,
        // scroll(3) stays at 8.
        setCurrentItem(currentItem + itemsToScroll);
        if (starting) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getHeight() > 0) {
            // Upward drags give positive counts, and each item spans a fifth of the height.
            // Example: with height 500, a drag from y 300 to y 150 gives round(150 * 5 / 500) =
            // round(1.5) = 2 items forward.
            int items = Math.round((downY - event.getY()) * VISIBLE_ITEMS / getHeight());
            if (items != 0) {
                scroll(items, 0);
            }
        }
        // Every event is consumed, so the view keeps receiving the gesture through to its up
        // event.
        return true;
    }

    private void showItems() {
        if (viewAdapter == null) {
            return;
        }
        firstItem = recycler.recycleItems(this, firstItem, index -> false);
        int count = viewAdapter.getItemsCount();
        // Places two slots above and two below the current item. Unless the wheel is cyclic, slots
        // before 0 or past the end get the empty view.
        firstItem = currentItem - VISIBLE_ITEMS / 2;
        for (int i = firstItem; i < firstItem + VISIBLE_ITEMS; i++) {
            View item = null;
            if (count > 0 && (cyclic || (i >= 0 && i < count))) {
                // Cyclic slots wrap the same way setCurrentItem does. Example: current item 0 of
                // 10 shows 8, 9, 0, 1, 2.
                item = viewAdapter.getItemView((i % count + count) % count, recycler.getCachedItem(), this);
            } else {
                item = viewAdapter.getEmptyItemView(recycler.getInvalidItem(), this);
            }
            if (item == null) {
                // A plain View keeps the slot filled so the five weights stay equal.
                item = new View(getContext());
            }
            // Only the centre slot is marked selected.
            item.setSelected(i == currentItem);
            // Height 0 with weight 1 splits the wheel into five equal rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
