/*
 * Fills a RecyclerView with one row per UTC offset in the given array. Each row shows the offset
 * as text on a radio button and a place label read at the same position from utc_zh or utc_es,
 * chosen by the device language. The selected row is held in selectIndex: binding copies it into
 * the radio button's tag and checks only the row whose position matches. setSelectIndex refreshes
 * the previously and newly selected rows. Row clicks are passed with their position to an
 * OnUtcSelectedListener and reported to the analytics tracker.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import app.locale2.DeviceUtils2;

public class ChooseUtcRecyAdapter extends RecyclerView.Adapter<ChooseUtcRecyAdapter.UtcHolder> {
    /**
     * Offsets in hours, indexed by row position. Its length sets the row count, and each position
     * must also exist in the label array used during binding.
     */
    private double[] utc_number;
    private Context context;
    /**
     * Row to show as checked; -1 means none.
     */
    private int selectIndex = -1 ;
    private OnUtcSelectedListener chooseUtcAdapterListener;
    /**
     * Last selected position seen while binding, which setSelectIndex uses to refresh the row
     * being unchecked; -1 means none.
     */
    private int oldSelect = -1 ;


    /**
     * Receives the position of a tapped row.
     */
    public interface OnUtcSelectedListener {
        void onUtcSelected(int position);
    }

    // Half-hour offsets keep their fraction, all others are shown as whole hours.
    private String utcToString(double utc) {
        // String.valueOf gives forms such as "5.5", "-3.0" or "1.0E10", so splitting on the dot
        // nearly always yields two parts.
        String s = String.valueOf(utc);
        String[] split = s.split("\\.");
        if (split.length > 1) {
            // Only a fraction of exactly "5" is kept: 5.5 becomes "UTC+5.5" and -3.5 becomes "UTC
            // -3.5", with the minus sign following a space.
            if (split[1].equals("5")) {
                if (utc >= 0) {
                    return "UTC+" + utc;
                } else {
                    return "UTC " + utc;
                }
            } else {
                // Any other fraction is dropped by the int cast, which truncates toward zero: 8.0
                // gives "UTC+8", -5.0 gives "UTC -5" and 5.75 gives "UTC+5".
                if (utc >= 0) {
                    return "UTC+" + (int) utc;
                } else {
                    return "UTC " + (int) utc;
                }
            }
        } else {
            // Only values printed without a dot, such as NaN or Infinity, reach here, and they are
            // returned unchanged without the UTC prefix.
            return s;
        }
    }

    /**
     * Labels shown when DeviceUtils2.isChineseLanguage reports true, read at the same index as
     * utc_number.
     */
    private String[] utc_zh = new String[]{"\u8428\u6469\u4e9a\u7fa4\u5c9b", "\u590f\u5a01\u5937", "\u963f\u62c9\u65af\u52a0",
            "\u592a\u5e73\u6d0b\u65f6\u95f4\u00a0(\u7f8e\u56fd\u548c\u52a0\u62ff\u5927)",
            "\u5947\u74e6\u74e6\u3001\u62c9\u5df4\u65af\u3001\u9a6c\u8428\u7279\u5170",
            "\u74dc\u8fbe\u62c9\u54c8\u62c9\u3001\u58a8\u897f\u54e5\u57ce\u3001\u8499\u7279\u96f7",
            "\u6ce2\u54e5\u5927\u3001\u5229\u9a6c\u3001\u57fa\u591a",
            "\u5927\u897f\u6d0b\u65f6\u95f4(\u52a0\u62ff\u5927)", "\u7ebd\u82ac\u5170", "\u5df4\u897f\u5229\u4e9a",
            "\u534f\u8c03\u4e16\u754c\u65f6-02", "\u4f5b\u5f97\u89d2\u7fa4\u5c9b", "\u683c\u6797\u5a01\u6cbb",
            "\u963f\u59c6\u65af\u7279\u4e39\u3001\u67cf\u6797\u3001\u7f57\u9a6c", "\u5b89\u66fc",
            "\u5df4\u683c\u8fbe\u3001\u83ab\u65af\u79d1", "\u5fb7\u9ed1\u5170",
            "\u963f\u5e03\u624e\u6bd4\u3001\u9a6c\u65af\u5580\u7279", "\u5580\u5e03\u5c14", "\u5854\u4ec0\u5e72",
            "\u94a6\u5948\u3001\u52a0\u5c14\u5404\u7b54\u3001\u5b5f\u4e70", "\u963f\u65af\u5854\u7eb3",
            "\u4ef0\u5149", "\u514b\u62c9\u65af\u8bfa\u4e9a\u5c14\u65af\u514b",
            "\u5317\u4eac\u3001\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a\u3001\u4e4c\u9c81\u6728\u9f50",
            "\u5927\u962a\u3001\u672d\u5e4c\u3001\u4e1c\u4eac\u3001\u9996\u5c14", "\u963f\u5fb7\u83b1\u5fb7",
            "\u5e03\u91cc\u65af\u73ed", "\u9a6c\u52a0\u4e39", "\u5965\u514b\u5170\u3001\u60e0\u7075\u987f"};
    /**
     * Labels shown in every other case, also read by row position, so their order must follow
     * utc_number's offsets.
     */
    private String[] utc_es = new String[]{"Samoa", "Hawaii", "Alaska", "Pacific\u00a0Time\u00a0(US\u00a0&\u00a0Canada)",
            "Chihuahua,La\u00a0Paz,Mazatlan", "Guadalajara,Mexico\u00a0City,Monterrey", "Bogota,Lima,Quito",
            "Atlantic\u00a0Time\u00a0(Canada)", "Newfoundland", "Brasilia",
            "Coordinated\u00a0Universal\u00a0Time-02", "Cape\u00a0Verde\u00a0Is", "Greenwich",
            "Amsterdam,Berlin,Rome", "Amman", "Baghdad,Moscow", "Tehran", "Abu\u00a0Dhabi,Muscat", "Kabul",
            "Tashkent", "Chennai,Kolkata,Mumbai", "Astana", "Yangon\u00a0(Rangoon)", "Krasnoyarsk",
            "Beijing,Hong\u00a0Kong,Urumqi", "Osaka,Sapporo,Tokyo,Seoul", "Adelaide", "Brisbane", "Magadan",
            "Auckland,Wellington", "Auckland,Wellington"};

    public ChooseUtcRecyAdapter(Context context, double[] utc_number) {
        this.context = context;
        this.utc_number = utc_number;
    }

    /**
     * Starts with select_item checked; passing -1 selects nothing, as the two-argument constructor
     * does.
     */
    public ChooseUtcRecyAdapter(Context context, double[] utc_number, int select_item) {
        this.context = context;
        this.utc_number = utc_number;
        this.selectIndex = select_item;
    }

    public void setChooseUtcAdapterListener(OnUtcSelectedListener listener) {
        this.chooseUtcAdapterListener = listener;
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null array.
        return utc_number.length;
    }

    @Override
    public void onBindViewHolder(final UtcHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Reads utc_number[position] and the label at the same index, so a label array shorter
        // than the row count throws ArrayIndexOutOfBoundsException here.
        UtcHolder.getUtcRbtn(holder).setText(utcToString(utc_number[position]));
        if (DeviceUtils2.isChineseLanguage(context)) {
            UtcHolder.getUtcText(holder).setText(utc_zh[position]);
        } else {
            UtcHolder.getUtcText(holder).setText(utc_es[position]);
        }
        // The tag carries the selected index into the check test below, and each rebind resets it
        // to selectIndex whatever a click wrote earlier.
        UtcHolder.getUtcRbtn(holder).setTag(selectIndex);

        // Recording the selected position once its row binds lets setSelectIndex later refresh
        // this row so that it gets unchecked.
        if (selectIndex > -1 && selectIndex != oldSelect && selectIndex == position) {
            oldSelect = selectIndex;
        }
        UtcHolder.getItemView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                OnUtcSelectedListener chooseUtcAdapterListener = ChooseUtcRecyAdapter.getChooseUtcAdapterListener(ChooseUtcRecyAdapter.this);
                if (chooseUtcAdapterListener != null) {
                    chooseUtcAdapterListener.onUtcSelected(position);
                    // Writing the tag does not change the radio button. The row appears checked
                    // only after selectIndex moves to this position and the row is bound again.
                    UtcHolder.getUtcRbtn(holder).setTag(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Other rows must be unchecked explicitly because RecyclerView reuses holders that may
        // still show an earlier check.
        if ((int) (UtcHolder.getUtcRbtn(holder).getTag()) == position) {
            UtcHolder.getUtcRbtn(holder).setChecked(true);
        }else {
            UtcHolder.getUtcRbtn(holder).setChecked(false);
        }
    }

    @Override
    public UtcHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_utc, parent, false);

        final UtcHolder holder = new ChooseUtcRecyAdapter.UtcHolder(view);
        return holder;
    }

    /**
     * Example: with oldSelect 3 and a new index of 7, row 3 and row 7 are refreshed (row 7 twice,
     * through the last block); binding row 7 then sets oldSelect to 7. With -1, only row 3 is
     * refreshed and oldSelect is reset.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        if (selectIndex != oldSelect) {
            if (oldSelect > -1) {
                notifyItemChanged(oldSelect);
            }
            if (selectIndex > -1) {
                notifyItemChanged(selectIndex);
            } else {
                // This is the only place oldSelect returns to -1, since binding records only
                // non-negative selections.
                oldSelect = -1;
            }
        }
        // Runs even when the index is unchanged, so reselecting a row still rebinds it.
        if (selectIndex > -1) {
            notifyItemChanged(selectIndex);
        }
    }

    /**
     * Keeps the radio button and label from item_choose_utc so that binding does not repeat the
     * view lookups.
     */
    public class UtcHolder extends RecyclerView.ViewHolder {
        private RadioButton utcRbtn;
        private TextView utcText;
        private View view;

        public UtcHolder(View itemView) {
            super(itemView);
            view = itemView;
            utcRbtn = (RadioButton) itemView.findViewById(R.id.rb_utc);
            utcText = (TextView) itemView.findViewById(R.id.tv_utc);
        }

        public static RadioButton getUtcRbtn(UtcHolder holder) {
            return holder.utcRbtn;
        }

        public static TextView getUtcText(UtcHolder holder) {
            return holder.utcText;
        }

        public static View getItemView(UtcHolder holder) {
            return holder.view;
        }
    }

    /**
     * Static accessor used by the click listener inside onBindViewHolder.
     */
    public static OnUtcSelectedListener getChooseUtcAdapterListener(ChooseUtcRecyAdapter adapter) {
        return adapter.chooseUtcAdapterListener;
    }
}
