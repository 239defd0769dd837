/*
 * Binds a list of date strings to fixed-width text cells in a RecyclerView, shows a dot on dates
 * found in the mark list, and highlights the cell at selectPosition. setList copies the new dates
 * and then passes the requested selection to the DateSelectListener. In DateSelectRecycleView that
 * listener calls setSelectPosition, whose notifyDataSetChanged refreshes the rows; setList does
 * not notify on its own. Cell clicks go to the same listener with the position and whether the dot
 * was showing. Each cell's background and text color depend on selection, the gold flag,
 * transparentBg and whether its text is empty.
 */
package com.vallavel.ruler;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.DateSelectListener;

import viewutil.ScreenUtils;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.DateViewHolder> {

    private List<String> list = new ArrayList<>();
    /**
     * May be replaced by null through setMarkList; isMarkDate allows for that.
     */
    private List<String> markList = new ArrayList<>();

    /**
     * Compared with each bound position; only setSelectPosition changes it, and that call
     * refreshes every row.
     */
    private int selectPosition;
    private Context context;
    private DateSelectListener listener;
    /**
     * Holds the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private DateViewHolder holder;
    private boolean transparentBg = false;
    private boolean mGold;

    public DateSelectAdapter(Context context) {
        this.context = context;
    }

    //判断日期是否在标记列表中
    private boolean isMarkDate(String date) {
        // A null or empty mark list, or an empty date or mark, never matches; otherwise the match
        // is by exact string equality.
        if (markList == null || markList.isEmpty()) return false;
        Iterator<String> iterator = markList.iterator();
        while (iterator.hasNext()) {
            String mark = iterator.next();
            if (!TextUtils.isEmpty(mark) && !TextUtils.isEmpty(date) && mark.equals(date)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setDateType(boolean isGold) {
        this.mGold = isGold;
    }

    public void setList(List<String> dateList, int selectionPosition) {
        list.clear();
        // Copies the entries, so later changes to the caller's list do not reach the adapter.
        list.addAll(dateList);
        if (listener != null) {
            listener.onListChanged(selectionPosition);
        }
    }

    public void setMarkList(List<String> markList) {
        // Keeps the caller's list itself, possibly null, and redraws every row so the dots match.
        this.markList = markList;
        notifyDataSetChanged();
    }

    public void setOnListChangedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public void setTransparentBg(boolean transparentBg) {
        this.transparentBg = transparentBg;
    }

    @Override
    public void onBindViewHolder(final DateViewHolder viewHolder, final int position) {
        Log.d("DateSelectAdapter", "selectionPosition：" + selectPosition + ",position:" + position);
        // The text must be set before the emptiness check below, which reads it back from the
        // TextView.
        viewHolder.textView.setText(list.get(position));
        if (isMarkDate(list.get(position))) {
            viewHolder.markView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so cells line up whether or not
            // they are marked.
            viewHolder.markView.setVisibility(View.INVISIBLE);
        }

        if (selectPosition == position) {
            if (mGold) {
                viewHolder.textView.setBackgroundResource(R$drawable.goldSelectedBackground);
            } else {
                viewHolder.textView.setBackgroundResource(R$drawable.selectedBackground);
            }
            // The selected cell always gets white text, whether gold or not.
            viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // Empty strings act as blank padding cells: they get the blank background, and their
            // text color is left unchanged.
            if (!TextUtils.isEmpty(viewHolder.textView.getText().toString())) {
                if (transparentBg) {
                    viewHolder.textView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    viewHolder.textView.setBackgroundResource(R$drawable.normalBackground);
                }
                viewHolder.textView.setTextColor(Color.parseColor("#B2B2B2"));
            } else {
                viewHolder.textView.setBackgroundResource(R$color.blankBackground);
            }
        }

        // Any system font scale other than 1 fixes the text at 12 dp, so the dates still fit the
        // fixed cell width.
        if (context.getResources().getConfiguration().fontScale != 1) {
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Sends the dot's visibility, so the listener learns whether the clicked date is
                // marked without checking the mark list again.
                listener.onListClick(position, viewHolder.markView.getVisibility()==View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder sizes its cell from the screen width in its constructor.
        holder = new DateViewHolder(View.inflate(context, R$layout.dateItemLayout, null));
        return holder;
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View markView;

        public DateViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R$id.dateText);
            markView = itemView.findViewById(R$id.markDot);
            // This cast requires the dateText view to sit inside a LinearLayout in the item
            // layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Seven cells fill the screen width minus 84 dp. Example: a 1080 px screen at density
            // 3 gives (1080 - 252) / 7 = 118 px per cell.
            int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 84)) / 7;
            params.width = width;
            params.height = ScreenUtils.dpToPx(context, 20);
            textView.setLayoutParams(params);
        }
    }
}
