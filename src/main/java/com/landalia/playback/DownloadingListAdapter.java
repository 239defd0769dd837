/*
 * Binds a list of PlaybackDownload records to RecyclerView rows, one row per record. For each row,
 * onBindViewHolder does four things: it resolves a display name through the contact list service,
 * formats the record's start and end times, fills in progress and speed, and maps the numeric
 * state to a label, an icon and a colour. MyViewHolder finds the row's child views once, when the
 * row is inflated, and the adapter reaches them through its static getters. Taps and long presses
 * are forwarded to an OnItemActionListener together with the bound record. The listener is read
 * when the event happens, so it may be set before or after rows are bound.
 */
package com.landalia.playback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.prinodex.impl_main.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.componentlocator.ServiceLocator;
import logging.Logger2;

public class DownloadingListAdapter extends RecyclerView.Adapter<DownloadingListAdapter.MyViewHolder> {

    private static final String TAG = "DownloadingListAdapter";
    /**
     * Replaced by the constructor argument. The adapter keeps the caller's list object itself, so
     * a caller that changes the list must notify the adapter before the RecyclerView shows the new
     * rows.
     */
    private List<PlaybackDownload> datas = new ArrayList<>();
    /**
     * Month-day and 24-hour time patterns, formatted in the device's default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private OnItemActionListener onItemClickListener;

    public void setOnItemClickListener(OnItemActionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;

    /**
     * The context is used to inflate rows and for every string and colour lookup during binding.
     */
    public DownloadingListAdapter(List<PlaybackDownload> datas, Context context) {

        this.datas = datas;
        this.mContext = context;
    }

    /**
     * Used by the click listener in onBindViewHolder to reach the adapter's context from inside
     * the anonymous class.
     */
    public static Context getContext(DownloadingListAdapter adapter) {
        return adapter.mContext;
    }

    public static OnItemActionListener getOnItemClickListener(DownloadingListAdapter adapter) {
        return adapter.onItemClickListener;
    }

    @Override
    public DownloadingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the row takes its layout params from parent, but RecyclerView
        // adds the view itself when the row is shown.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_downloading_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadingListAdapter.MyViewHolder holder0, int position) {
        MyViewHolder holder = holder0;
        // Final, so the listeners created below act on the record bound at this position rather
        // than on whatever the row shows later.
        final PlaybackDownload playbackInfo = datas.get(position);
        // The raw device id is the fallback when no contact matches. If the chosen name is null or
        // empty (an unnamed contact or an empty id), the default device name string is shown
        // instead.
        String deviceName = playbackInfo.getDeviceId();
        Contact info = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(playbackInfo.getDeviceId());
        if (info != null) {
            deviceName = info.contactName;
        }
        MyViewHolder.getTvDeviceName(holder).setText(TextUtils.isEmpty(deviceName) ? mContext.getString(R.string.default_device_name) : deviceName);
        // 设置日期和时间段

        String[] timeString = playbackInfo.getDownloadTime().split("-");
        // 设置日期
        MyViewHolder.getTvDate(holder).setText(dateFormat.format(Long.valueOf(Long.valueOf(timeString[0]) * 1000)));
        //设置时间段
        String time = timeFormat.format(Long.valueOf(Long.valueOf(timeString[0]) * 1000)) + "-" + timeFormat.format(Long.valueOf(Long.valueOf(timeString[1]) * 1000));
        // The download time is read as "start-end" in epoch seconds, and each part is multiplied
        // by 1000 for the formatter. For example, "3600-7200" gives 3,600,000 and 7,200,000 ms.
        // The date field shows the start day, and this field shows the start time, a dash and the
        // end time. A string without a dash, or with non-numeric parts, throws while binding.
        MyViewHolder.getTvTimeArea(holder).setText(time);
        Logger2.info(TAG, "playbackInfo.getProgress():" + (playbackInfo.getProgress()) + ",playbackInfo.getTotal():" + (playbackInfo.getTotal()));
        if (playbackInfo.getTotal() > 0) {
            double progress = (double) playbackInfo.getProgress() / (double) playbackInfo.getTotal() * 100;
        }
        // getProgress() is shown unchanged with a percent sign and fed to a bar whose max is fixed
        // at 100, so it is treated as a 0–100 value. For example, 42 shows "42 %" and fills 42 of
        // 100.
        String progress = playbackInfo.getProgress() + " %";
        MyViewHolder.getTvProgress(holder).setText(progress);
        MyViewHolder.getPbCurProgress(holder).setMax(100);
        MyViewHolder.getPbCurProgress(holder).setProgress(playbackInfo.getProgress());

        // Speed text is only written when present. Otherwise a recycled row keeps its old text
        // until one of the states below writes it.
        if (!TextUtils.isEmpty(playbackInfo.getNetSpeed())) {
            MyViewHolder.getTvDownloadSpeed(holder).setText(playbackInfo.getNetSpeed());
        }

        // Listeners are replaced on every bind, so a recycled row always reports its current
        // record. Returning true consumes the long press, so no click follows it.
        MyViewHolder.getItemView(holder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, playbackInfo);
                }
                return true;
            }
        });
        MyViewHolder.getItemView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Before the tap is forwarded, the state label is recoloured and retitled from
                    // the record's current state: 0 and 4 read paused, 2 reads downloading in red,
                    // and any other state reads downloading in the default colour. This runs only
                    // when a listener is set, and the next bind rewrites the label.
                    MyViewHolder.getTvState(holder).setTextColor(getContext(DownloadingListAdapter.this).getResources().getColor(R.color.download_state_text));
                    switch (playbackInfo.getState()) {
                        case 0:
                            MyViewHolder.getTvState(holder).setText(getContext(DownloadingListAdapter.this).getString(R.string.download_state_paused));
                            break;
                        case 2:
                            MyViewHolder.getTvState(holder).setTextColor(Color.RED);
                            MyViewHolder.getTvState(holder).setText(getContext(DownloadingListAdapter.this).getString(R.string.download_state_downloading));
                            break;
                        case 4:
                            MyViewHolder.getTvState(holder).setText(getContext(DownloadingListAdapter.this).getString(R.string.download_state_paused));
                            break;

                        default:
                            MyViewHolder.getTvState(holder).setText(getContext(DownloadingListAdapter.this).getString(R.string.download_state_downloading));
                            break;
                    }
                    onItemClickListener.onItemClick(v, playbackInfo);
                }
                // Reports the tap to the analytics SDK whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // States 0 and 4 show the pause icon, 3 shows paused, and 2 and 5 show failed-with-retry
        // in red. Any other value shows downloading with the pause icon, default colour and the
        // item's own speed text.
        switch (playbackInfo.getState()) {
            case 0:
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_downloading));
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_pause);
                MyViewHolder.getTvState(holder).setTextColor(mContext.getResources().getColor(R.color.download_state_text));
                break;
            case 3:
                MyViewHolder.getTvDownloadSpeed(holder).setText("- B/s");
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_start);
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_paused));
                MyViewHolder.getTvState(holder).setTextColor(mContext.getResources().getColor(R.color.download_state_text));
                break;
            case 4:
                MyViewHolder.getTvDownloadSpeed(holder).setText("- B/s");
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_pause);
                MyViewHolder.getTvState(holder).setTextColor(mContext.getResources().getColor(R.color.download_state_text));
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_waiting));
                break;
            case 2:
                MyViewHolder.getTvDownloadSpeed(holder).setText("- B/s");
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_start);
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_failed) + "," + mContext.getString(R.string.download_retry));
                MyViewHolder.getTvState(holder).setTextColor(Color.RED);
                break;
            case 5:
                MyViewHolder.getTvDownloadSpeed(holder).setText("- B/s");
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_start);
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_failed) + "," + mContext.getString(R.string.download_retry));
                MyViewHolder.getTvState(holder).setTextColor(Color.RED);
                break;
            default:
                // Unlike the states above, this branch writes the speed even when it is empty,
                // which clears leftover text from a recycled row.
                MyViewHolder.getTvDownloadSpeed(holder).setText(playbackInfo.getNetSpeed());
                MyViewHolder.getIvState(holder).setImageResource(R.drawable.ic_download_pause);
                MyViewHolder.getTvState(holder).setTextColor(mContext.getResources().getColor(R.color.download_state_text));
                MyViewHolder.getTvState(holder).setText(mContext.getString(R.string.download_state_downloading));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Each callback receives the tapped row's view and the record bound to that row.
     */
    public interface OnItemActionListener {
        void onItemLongClick(View view, PlaybackDownload info);

        void onItemClick(View view, PlaybackDownload info);
    }

    /**
     * Holds the row's child views, found once per inflated row so that rebinding does not search
     * the view hierarchy again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivState;
        private ImageView ivHeaderPic;
        private TextView tvDeviceName;
        private TextView tvDate;
        private TextView tvTimeArea;
        private TextView tvState;
        private TextView tvDownloadSpeed;
        private TextView tvProgress;
        private ProgressBar pbCurProgress;

        private View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivState = (ImageView) itemView.findViewById(R.id.iv_state);
            this.ivHeaderPic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
            this.tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            this.tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            this.tvTimeArea = (TextView) itemView.findViewById(R.id.tv_time_area);
            this.tvState = (TextView) itemView.findViewById(R.id.tv_state);
            this.tvDownloadSpeed = (TextView) itemView.findViewById(R.id.tv_download_speed);
            this.tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            this.pbCurProgress = (ProgressBar) itemView.findViewById(R.id.pb_cur_progress);
        }

        /**
         * These static getters let the outer adapter read the holder's private view fields.
         */
        public static View getItemView(MyViewHolder holder) {
            return holder.itemView;
        }

        public static ImageView getIvState(MyViewHolder holder) {
            return holder.ivState;
        }

        public static ProgressBar getPbCurProgress(MyViewHolder holder) {
            return holder.pbCurProgress;
        }

        public static TextView getTvDate(MyViewHolder holder) {
            return holder.tvDate;
        }

        public static TextView getTvDeviceName(MyViewHolder holder) {
            return holder.tvDeviceName;
        }

        public static TextView getTvDownloadSpeed(MyViewHolder holder) {
            return holder.tvDownloadSpeed;
        }

        public static TextView getTvProgress(MyViewHolder holder) {
            return holder.tvProgress;
        }

        public static TextView getTvState(MyViewHolder holder) {
            return holder.tvState;
        }

        public static TextView getTvTimeArea(MyViewHolder holder) {
            return holder.tvTimeArea;
        }
    }

}
