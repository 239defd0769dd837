/*
 * Builds its rows by hand in a vertical LinearLayout. A caller empties it with clearItems, adds
 * one row per account with addItem, and can end with addAddButton. Each row comes from newRow, so
 * all rows share the same height and vertical centring. Taps on a delete icon go to the listener
 * set with setOnLeftIconClickListener, together with the row's index and text.
 */
package com.landalia.widget_add_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.res_shared.R;

import addbar.OnAddClickListener;
import addbar.OnLeftIconClickListener;

/**
 * A list of account rows, each with a delete icon at its left, and an optional add button after
 * them. Rows are addbar_item_height high.
 */
public class AddBar extends LinearLayout {
    private OnLeftIconClickListener onLeftIconClickListener;
    /**
     * Only stored and returned here; nothing in this class limits the number of rows by it.
     */
    private int max_count;

    public AddBar(Context context) {
        this(context, null);
    }

    public AddBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnLeftIconClickListener(OnLeftIconClickListener listener) {
        this.onLeftIconClickListener = listener;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public int getMax_count() {
        return max_count;
    }

    public void clearItems() {
        removeAllViews();
    }

    /**
     * Adds a row for data; isLast marks the last row (no add button follows it).
     */
    public void addItem(String data, boolean isLast) {
        // The index is taken before the row is added, so the first row is 0. It counts every
        // child, including an add-button row added earlier.
        final int pos = getChildCount();
        LinearLayout row = newRow();
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(R.drawable.ic_delete_normal);
        // The listener field is read at tap time, so a listener set after the rows were built
        // still receives the taps.
        delete.setOnClickListener(v -> {
            if (onLeftIconClickListener != null) {
                onLeftIconClickListener.onLeftIconClick(v, pos, data);
            }
        });
        row.addView(delete);
        TextView text = new TextView(getContext());
        text.setText(data);
        row.addView(text);
        addView(row);
    }

    public void addAddButton(OnAddClickListener listener) {
        LinearLayout row = newRow();
        ImageView add = new ImageView(getContext());
        add.setImageResource(R.drawable.ic_add);
        row.addView(add);
        // The whole row is clickable, not just the icon. A null listener throws here, because the
        // method reference reads its receiver at once.
        row.setOnClickListener(listener::onAddClick);
        addView(row);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The height comes from the dimension resource, truncated to whole pixels.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.addbar_item_height)));
        return row;
    }
}
