/*
 * Binds each DateItem to a row: its text, a second view's visibility, an end margin and the
 * selected styling. Selected rows get the selected background and selectedTextColor. Other rows
 * get a transparent background and either defaultTextColor or the colors the text view had from
 * its layout.
 */
package com.landalia.widget_common.date_recycle;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import dateitem.DateItem;
import app.utils.DensityUtils;

public class DateSelectAdapter extends BaseQuickAdapter<DateItem, BaseViewHolder> {

    private int itemWidth;

    public DateSelectAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Triggers a rebind of every row.
        notifyDataSetChanged();
    }


    @Override
    public void convert(BaseViewHolder helper, DateItem item) {
        helper.setText(R.id.k, item.text);
        TextView dateText = helper.getView(R.id.k);
        // Caches the layout's text colors on the first bind, before any setTextColor call, so
        // recycled rows can restore them later.
        if (dateText.getTag(R.id.k) == null) {
            dateText.setTag(R.id.k, dateText.getTextColors());
        }
        helper.setGone(R.id.u, item.gone);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The last row gets a 14dp end margin and every other row 16dp.
        int marginEnd = DensityUtils.dp2px(mContext, helper.getLayoutPosition() == getData().size() - 1 ? 14 : 16);
        layoutParams.setMarginEnd(marginEnd);
        if (item.selected) {
            helper.setBackgroundRes(R.id.k, R.drawable.bg_date_selected);
            helper.setTextColor(R.id.k, item.selectedTextColor);
        } else {
            helper.setBackgroundColor(R.id.k, Color.TRANSPARENT);
            // A defaultTextColor of 0 restores the text color the view had from its layout.
            if (item.defaultTextColor != 0) {
                helper.setTextColor(R.id.k, item.defaultTextColor);
            } else {
                dateText.setTextColor((ColorStateList) dateText.getTag(R.id.k));
            }
        }
    }

}
