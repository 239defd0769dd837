package com.landalia.impl_monitor.ui.widget.prepoint;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.RankedItem;

/**
 * One preset tile of PrepointLayout: the picture saved for the preset (RankedItem.name is its
 * path) above the name the user gave it (RankedItem.label).
 */
public class OnePointView extends LinearLayout {
    private final ImageView pictureIv;
    private final TextView nameTv;
    private RankedItem point;
    private int index;

    public OnePointView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        pictureIv = new ImageView(context);
        pictureIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pictureIv.setBackgroundColor(Color.DKGRAY);
        addView(pictureIv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        nameTv = new TextView(context);
        nameTv.setGravity(Gravity.CENTER);
        addView(nameTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindPoint(RankedItem point, int index) {
        this.point = point;
        this.index = index;
        refresh();
    }

    /** Shows the item's current picture and name again (after a rename or a new snapshot). */
    public void refresh() {
        nameTv.setText(point.label);
        pictureIv.setImageBitmap(point.name == null ? null : BitmapFactory.decodeFile(point.name));
    }

    public RankedItem getPoint() {
        return point;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        point.selected = selected;
        nameTv.setTextColor(selected ? Color.RED : Color.BLACK);
    }
}
