package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AigeStudio WheelPicker library (not on Maven Central): a wheel of items with one
 * selected. It shows the selected item as text; a vertical swipe moves the selection by one item
 * and reports it, as the wheel does when it stops.
 */
public class WheelPicker extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private boolean curved;
    private boolean atmospheric;
    private boolean sameWidth;
    private int visibleItemCount = 7;
    private int maximumWidthTextPosition = -1;
    private int itemTextSize;
    private int itemTextColor;
    private int selectedItemTextColor;
    private float downY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedItemPosition >= this.data.size()) {
            selectedItemPosition = 0;
        }
        showSelected();
    }

    /**
     * The animated flag is ignored: the text changes at once, with no scrolling.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) {
            return;
        }
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        showSelected();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showSelected() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(selectedItemPosition)));
    }

    /** Moves the selection by step items (around the ends when cyclic) and reports it. */
    private void scrollBy(int step) {
        if (data.isEmpty()) {
            return;
        }
        int size = data.size();
        int next = selectedItemPosition + step;
        next = cyclic ? ((next % size) + size) % size : Math.max(0, Math.min(next, size - 1));
        selectedItemPosition = next;
        showSelected();
        if (listener != null) {
            listener.onItemSelected(this, data.get(next), next);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // Unlike the library's flinging wheel, a swipe moves at most one item, once it is
            // longer than the height over visibleItemCount (700 px tall, 7 items: over 100 px;
            // upward goes forward).
            if (Math.abs(dy) > getHeight() / (float) Math.max(1, visibleItemCount)) {
                scrollBy(dy < 0 ? 1 : -1);
            }
        }
        return true;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Curved and atmospheric are only stored and change nothing drawn, unlike the library's 3D,
     * fading wheel.
     */
    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isAtmospheric() {
        return atmospheric;
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
    }

    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
    }

    public void setMaximumWidthTextPosition(int position) {
        this.maximumWidthTextPosition = position;
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public void setItemTextSize(int size) {
        this.itemTextSize = size;
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    /**
     * Only stored: just the selected item is shown, so this colour is never used.
     */
    public void setItemTextColor(int color) {
        this.itemTextColor = color;
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        setTextColor(color);
    }
}
