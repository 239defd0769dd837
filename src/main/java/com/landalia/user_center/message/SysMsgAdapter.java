package com.landalia.user_center.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.lib_saas.entity.BaseMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;

import java.util.ArrayList;
import java.util.List;

import app.datetime2.DateUtils;

import app.message2.MessageCenter;

/**
 * Adapter over the MessageCenter message list. The list reference is taken once in the constructor
 * and never reassigned. Callers refresh it with notifyDataSetChanged().
 */
public class SysMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BaseMessage> list = new ArrayList<>();
    Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tx_title;
        private TextView tx_time;
        private TextView tx_summary;
        private ImageView iv_new;
        private ImageView iv_type;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_time = (TextView) itemView.findViewById(R.id.tx_time);
            iv_new = (ImageView) itemView.findViewById(R.id.iv_new);
            tx_summary = (TextView) itemView.findViewById(R.id.tx_summary);
        }
    }


    public SysMsgAdapter(Context context) {
        list = MessageCenter.getInstance().getMessages();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private ItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;
        final BaseMessage message = list.get(position);

        vh.tx_title.setText(message.getTitle());
        // An empty or null summary falls back to the full content.
        if (!TextUtils.isEmpty(message.getSummary())) {
            vh.tx_summary.setText(message.getSummary());
        } else {
            vh.tx_summary.setText(message.getContent());
        }

        vh.tx_time.setText(DateUtils.formatDateTime(message.getRecieveTime()));
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether read or
        // unread.
        if (message.getIsRead()) {
            vh.iv_new.setVisibility(View.INVISIBLE);
        } else {
            vh.iv_new.setVisibility(View.VISIBLE);
        }

        // The listener field is read at click time, so a listener set after binding still takes
        // effect. With no listener, clicks are only tracked.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, message);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, message);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View
        View view = LayoutInflater.from(context).inflate(R.layout.item_sys_msg, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemLongClick(View view, BaseMessage baseMessage);

        void onItemClick(View view, BaseMessage baseMessage);
    }

}
