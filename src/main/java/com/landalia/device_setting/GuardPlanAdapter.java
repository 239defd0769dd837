/*
 * Binds guard-plan entries to rows that show a zero-padded time, an on/off switch, and a mode
 * label with an icon. The adapter keeps the list it is given, not a copy, so getItemCount and each
 * bind follow that list's current contents. User actions go to one GuardPlanListener held in a
 * static field. Switch taps and row taps are wired in onBindViewHolder with the bound position,
 * but long-press delete is wired in the ViewHolder constructor, so the listener must be set before
 * any rows are created.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.device_setting.entity.GuardPlanScheduleInfo;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GuardPlanAdapter extends RecyclerView.Adapter<GuardPlanAdapter.ViewHolder> {

    private ArrayList<GuardPlanScheduleInfo> infos;

    /**
     * Static, so every adapter instance and ViewHolder share one listener, and any later
     * setOnItemClickLinstener call replaces it for all of them.
     */
    public static GuardPlanListener listener;

    private Context context;

    /**
     * Scratch strings that each showView call overwrites.
     */
    private String min;

    private String hour;

    public interface GuardPlanListener {
        void onItemClick(ViewHolder holder, View v, int position);

        void onDeleteClick(View v, int position);

        void onEditClick(int position);
    }

    public void setOnItemClickLinstener(GuardPlanListener l) {
        listener = l;
    }


    public GuardPlanAdapter(Context context, ArrayList<GuardPlanScheduleInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    /**
     * Pads hour and minute to two digits: hour 7 and minute 5 give "07:05", and values of 10 or
     * more are used as they are. The switch gets state 2 when the enable byte is 0 and state 1
     * otherwise. Mode 1 picks one label and icon, and any other value picks the second pair.
     */
    public void showView(ViewHolder holder, GuardPlanScheduleInfo info) {
        min = String.valueOf(info.getMin());
        hour = String.valueOf(info.getHour());
        if (info.getHour() < 10) {
            hour = "0" + info.getHour();
        }
        if (info.getMin() < 10) {
            min = "0" + info.getMin();
        }
        ViewHolder.getTxTimeOf(holder).setText(hour + ":" + min);
        ViewHolder.getSwModeEnOf(holder).setModeStatde(info.getScheduleEN() == 0 ? 2 : 1);
        if (info.getGuardPlanMode() == 1) {
            ViewHolder.getTxModeOf(holder).setText(com.landalia.res_shared.R.string.Vl);
            ViewHolder.getImgModeOf(holder).setImageResource(com.landalia.res_shared.R.drawable.R4);
        } else {
            ViewHolder.getTxModeOf(holder).setText(com.landalia.res_shared.R.string.Tl);
            ViewHolder.getImgModeOf(holder).setImageResource(com.landalia.res_shared.R.drawable.Q4);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(com.prinodex.impl_main.R.layout.W1, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listeners are attached only when a listener is set, and each captures the
        // position at bind time instead of reading it at click time.
        showView(holder, infos.get(position));
        if (listener != null) {
            ViewHolder.getSwModeEnOf(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(holder, v, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ViewHolder.getRootViewOf(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onEditClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Holds the views of one row; the static get...Of accessors and the instance getters and
     * setters read and write the same fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tx_time;
        private SwitchView sw_mode_en;
        private TextView tx_mode;
        private ImageView img_mode;
        private LinearLayout ll_item_guard_plan;
        private View rootView;

        public static TextView getTxTimeOf(ViewHolder holder) {
            return holder.tx_time;
        }

        public static TextView getTxModeOf(ViewHolder holder) {
            return holder.tx_mode;
        }

        public static ImageView getImgModeOf(ViewHolder holder) {
            return holder.img_mode;
        }

        public static SwitchView getSwModeEnOf(ViewHolder holder) {
            return holder.sw_mode_en;
        }

        public static View getRootViewOf(ViewHolder holder) {
            return holder.rootView;
        }


        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tx_time = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.iu);
            sw_mode_en = (SwitchView) itemView.findViewById(com.prinodex.impl_main.R.id.mm);
            tx_mode = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.It);
            img_mode = (ImageView) itemView.findViewById(com.prinodex.impl_main.R.id.u7);
            ll_item_guard_plan = (LinearLayout) itemView.findViewById(com.prinodex.impl_main.R.id.ac);
            // The long-press delete is attached only if the static listener is already set when
            // the row is created; it reports the holder's current position and consumes the event.
            if (listener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onDeleteClick(itemView, getPosition());
                        return true;
                    }
                });
            }
        }

        public TextView getTx_time() {
            return tx_time;
        }

        public void setTx_time(TextView tx_time) {
            this.tx_time = tx_time;
        }

        public SwitchView getSw_mode_en() {
            return sw_mode_en;
        }

        public void setSw_mode_en(SwitchView sw_mode_en) {
            this.sw_mode_en = sw_mode_en;
        }

        public TextView getTx_mode() {
            return tx_mode;
        }

        public void setTx_mode(TextView tx_mode) {
            this.tx_mode = tx_mode;
        }

        public ImageView getImg_mode() {
            return img_mode;
        }

        public void setImg_mode(ImageView img_mode) {
            this.img_mode = img_mode;
        }

        public LinearLayout getLl_item_guard_plan() {
            return ll_item_guard_plan;
        }

        public void setLl_item_guard_plan(LinearLayout ll_item_guard_plan) {
            this.ll_item_guard_plan = ll_item_guard_plan;
        }

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }
    }
}
