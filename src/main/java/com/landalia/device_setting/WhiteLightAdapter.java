/*
 * Binds a list of white-light schedule entries to RecyclerView rows. Each row shows a zero-padded
 * time, an on/off label, an enable switch and a style picked from the entry's state. Click, switch
 * and long-click events go to a listener kept in a static field shared by every instance, which
 * the nested ViewHolder can reach; each adapter also remembers its own listener. An attach-state
 * listener on the RecyclerView makes the listener of the list attached to the window most recently
 * the active one. On detach it clears the field only if it still holds that adapter's listener.
 */
package com.landalia.device_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.device_setting.entity.WhiteLightScheduleInfo;
import com.landalia.switch_view.SwitchView;
import com.prinodex.impl_main.R;

import java.util.List;

public class WhiteLightAdapter extends RecyclerView.Adapter<WhiteLightAdapter.ViewHolder> {
    private Context context;
    private List<WhiteLightScheduleInfo> infos;
    /**
     * Shared by all instances; it is read at bind time, at holder creation and again at each
     * click.
     */
    public static WhiteLightItemListener listener;
    private WhiteLightItemListener ownListener;
    /**
     * Restores ownListener on attach, so a list that returns to the window takes back the static
     * slot from another adapter. The detach check avoids clearing a listener that another adapter
     * has set in the meantime.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (ownListener != null) {
                listener = ownListener;
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (listener == ownListener) {
                listener = null;
            }
        }
    };
    /**
     * Scratch values rewritten on every showView call; they carry no state between rows.
     */
    private String hour, min;
    private int logo, background, textColor;

    public WhiteLightAdapter(Context context, List<WhiteLightScheduleInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_white_light, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
    }

    public void setOnItemClickLinstener(WhiteLightItemListener listener) {
        // this.listener assigns the static field, so this call replaces the listener for every
        // adapter at once.
        this.listener = listener;
        ownListener = listener;

    }

    public void showView(final ViewHolder holder, WhiteLightScheduleInfo info) {
        min = String.valueOf(info.getMin());
        hour = String.valueOf(info.getHour());
        // Pads each part to two digits: hour 7 and minute 5 show "07:05", while hour 12 and minute
        // 30 show "12:30".
        if (info.getHour() < 10) {
            hour = "0" + info.getHour();
        }
        if (info.getMin() < 10) {
            min = "0" + info.getMin();
        }
        ViewHolder.getTimeText(holder).setText(hour + ":" + min);
        ViewHolder.getStateText(holder).setText(info.getScheduleON() == 0 ? context.getString(com.landalia.res_shared.R.string.white_light_off) : context.getString(com.landalia.res_shared.R.string.white_light_on));
        // An enable flag of 0 sets switch mode 2, and any other value sets mode 1.
        ViewHolder.getAlarmSwitch(holder).setModeStatde(info.getScheduleON_EN() == 0 ? 2 : 1);
        // The disabled style wins whenever the enable flag is 0, whatever the on flag says.
        // Otherwise an on flag of 0 gives the off style and any other value gives the on style,
        // both with the enabled text colour.
        if (info.getScheduleON_EN() == 0) {
            logo = com.landalia.res_shared.R.drawable.ic_white_light_disabled;
            background = com.landalia.res_shared.R.drawable.bg_white_light_disabled;
            textColor = com.landalia.res_shared.R.color.white_light_text_disabled;
        } else if (info.getScheduleON() == 0) {
            logo = com.landalia.res_shared.R.drawable.ic_white_light_off;
            background = com.landalia.res_shared.R.drawable.bg_white_light_off;
            textColor = com.landalia.res_shared.R.color.white_light_text_enabled;
        } else {
            logo = com.landalia.res_shared.R.drawable.ic_white_light_on;
            background = com.landalia.res_shared.R.drawable.bg_white_light_on;
            textColor = com.landalia.res_shared.R.color.white_light_text_enabled;
        }
        ViewHolder.getLogoImage(holder).setImageResource(logo);
        ViewHolder.getLightLayout(holder).setBackgroundResource(background);
        ViewHolder.getTimeText(holder).setTextColor(context.getResources().getColor(textColor));
        ViewHolder.getStateText(holder).setTextColor(context.getResources().getColor(textColor));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        WhiteLightScheduleInfo info = infos.get(position);
        showView(holder, info);
        // Handlers are attached only when a listener exists at bind time, and each one captures
        // the bound position. The inner null checks cover a listener that a detach has cleared
        // since then.
        if (listener != null) {
            ViewHolder.getAlarmSwitch(holder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSwitchClick(holder, v, position);
                    }
                }
            });
            ViewHolder.getRootView(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tx_time, tx_light_state;
        private SwitchView img_receive_alarm;
        private ImageView img_whitelight_logo;
        private RelativeLayout ll_item_whitelight;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tx_time = itemView.findViewById(R.id.tx_time);
            tx_light_state = itemView.findViewById(R.id.tx_light_state);
            img_whitelight_logo = itemView.findViewById(R.id.img_whitelight_logo);
            img_receive_alarm = itemView.findViewById(R.id.img_receive_alarm);
            ll_item_whitelight = itemView.findViewById(R.id.ll_item_whitelight);
            // The long click is wired only if the static listener is already set when the holder
            // is created; holders made earlier never get it. It reports the holder's current
            // position from getPosition.
            if (listener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(itemView, getPosition());
                        }
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
        }

        /**
         * These static accessors take the holder explicitly; the instance getters below return the
         * same views.
         */
        public static TextView getStateText(ViewHolder holder) {
            return holder.tx_light_state;
        }

        public static TextView getTimeText(ViewHolder holder) {
            return holder.tx_time;
        }

        public static SwitchView getAlarmSwitch(ViewHolder holder) {
            return holder.img_receive_alarm;
        }

        public static ImageView getLogoImage(ViewHolder holder) {
            return holder.img_whitelight_logo;
        }

        public static RelativeLayout getLightLayout(ViewHolder holder) {
            return holder.ll_item_whitelight;
        }

        public static View getRootView(ViewHolder holder) {
            return holder.rootView;
        }


        public SwitchView getImg_receive_alarm() {
            return img_receive_alarm;
        }

        public ImageView getImg_whitelight_logo() {
            return img_whitelight_logo;
        }

        public RelativeLayout getLl_item_whitelight() {
            return ll_item_whitelight;
        }

        public TextView getTx_light_state() {
            return tx_light_state;
        }

        public TextView getTx_time() {
            return tx_time;
        }
    }

    /**
     * Row events: a body click and a switch click report the position captured at bind time, while
     * a long click reports the holder's own position.
     */
    public interface WhiteLightItemListener {
        void onItemClick(int position);

        void onSwitchClick(WhiteLightAdapter.ViewHolder holder, View v, int position);

        void onItemLongClick(View v, int position);
    }
}
