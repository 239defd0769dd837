/*
 * Adapter for a RecyclerView list of downloaded playback records. Each row shows a device name,
 * taken from the matching contact when one exists, a date and time range parsed from a "start-end"
 * string of epoch seconds, and the first picture path's thumbnail and file size. setShowDeleteView
 * toggles a selection mode: in it, lifting a finger on a row toggles the record in selectList and
 * reports the new count and whether every row is selected; outside it, clicks and long clicks go
 * to ItemClickListener. Callers read the selection through getSelectList, which returns the live
 * list, not a copy.
 */
package com.landalia.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.lib_utils.image.ImageLoaderUtils;
import com.landalia.res_shared.R;

import app.componentlocator.ServiceLocator;
import app.fileutil.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class DownloadedListAdapter extends RecyclerView.Adapter<DownloadedListAdapter.MyViewHolder> {
    private static final String TAG = "DownloadedListAdapter";
    /**
     * Replaced by the list given to the constructor; the adapter keeps that reference, so the
     * caller's later changes show up after a notify call.
     */
    private List<PlaybackDownload> datas = new ArrayList<>();
    /**
     * Membership is tested with contains, so equality follows PlaybackDownload.equals.
     */
    private List<PlaybackDownload> selectList = new ArrayList<>();
    /**
     * True means selection mode: checkboxes are visible, touches toggle selection, and clicks and
     * long clicks are not forwarded.
     */
    private boolean cancel;


    /**
     * Both formatters take milliseconds built from the stored seconds and use the default time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private ItemClickListener onItemClickListener;

    private Context mContext;

    public SelectionChangeListener changeListener;

    public interface SelectionChangeListener {
        /**
         * isSelectedAllOrNot is true only when currentCount equals the number of rows.
         */
        public void onSelectionChanged(int currentCount, boolean isSelectedAllOrNot);
    }

    public DownloadedListAdapter(List<PlaybackDownload> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }


    /**
     * Does not call notifyDataSetChanged, so the check icons on screen change only at the next
     * bind.
     */
    public void clearSelectList() {
        if (selectList != null) {
            selectList.clear();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public List<PlaybackDownload> getSelectList() {
        return selectList;
    }

    public void setNotifyDataChangeListener(SelectionChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 设置item点击及长按监听
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 全选或清空选择
     */
    public void showSelectAll(boolean isChecked) {

        if (isChecked) {
            // The contains check keeps records from being added twice when some are already
            // selected.
            for (PlaybackDownload data : datas) {
                if (!selectList.contains(data)) {
                    selectList.add(data);
                }
            }
        } else {
            if (selectList != null) {
                selectList.clear();
            } else {
                selectList = new ArrayList<>();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示或隐藏选择框
     */
    public void setShowDeleteView(boolean cancel) {
        this.cancel = cancel;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(com.prinodex.impl_main.R.layout.item_downloaded_list, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @SuppressLint({"RecyclerView", "CheckResult"})
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the shared pool of
        // reusable holders.
        viewHolder.setIsRecyclable(false);
        PlaybackDownload data = datas.get(position);
        String deviceName = data.getDeviceId();
        // Falls back to the raw device id when no contact matches; if that is also empty, the
        // string resource below is shown.
        Contact contact = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(data.getDeviceId());
        if (contact != null) {
            deviceName = contact.contactName;
        }

        if (cancel) {
            viewHolder.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getSelectedView().setVisibility(View.GONE);
        }

        viewHolder.getDeviceNameView().setText(TextUtils.isEmpty(deviceName) ?
                mContext.getString(R.string.Zl) : deviceName);


        String headerPicPath = "";

        List<String> headerPicPathList = data.getPathList();
        // With no picture paths, or when the first file is missing, the name, date and time texts
        // are set to the l1 color and no size or thumbnail is set.
        if (headerPicPathList.isEmpty()) {
            viewHolder.getDeviceNameView().setTextColor(mContext.getResources().getColor(R.color.l1));
            viewHolder.getDateView().setTextColor(mContext.getResources().getColor(R.color.l1));
            viewHolder.getTimeAreaView().setTextColor(mContext.getResources().getColor(R.color.l1));

        } else {
            headerPicPath = headerPicPathList.get(0);
            File headerPicFile = new File(headerPicPath);
            if (headerPicFile.exists()) {
                viewHolder.getFileSizeView().setText(FileUtils2.formatFileSize(headerPicFile.length()));
                ImageLoaderUtils.getInstance().loadRotated(mContext, headerPicPath, viewHolder.getHeaderPicView());
            } else {
                viewHolder.getDeviceNameView().setTextColor(mContext.getResources().getColor(R.color.l1));
                viewHolder.getDateView().setTextColor(mContext.getResources().getColor(R.color.l1));
                viewHolder.getTimeAreaView().setTextColor(mContext.getResources().getColor(R.color.l1));
            }
        }

        String downloadTime = data.getDownloadTime();
        // The value must contain "-" or reading split[1] throws; for example, "100-160" gives 100
        // s and 160 s, which become 100000 and 160000 ms for the formatters.
        String[] split = downloadTime.split("-");
        String startTime = split[0];
        String endTime = split[1];
        viewHolder.getDateView().setText(dateFormat.format(new Long(new Long(startTime) * 1000L)));
        String timeArea = timeFormat.format(new Long(new Long(startTime) * 1000L)) + "-" + timeFormat.format(new Long(new Long(endTime) * 1000L));
        viewHolder.getTimeAreaView().setText(timeArea);

        PlaybackDownload item = datas.get(position);
        if (selectList.contains(item)) {
            viewHolder.getSelectedView().setImageResource(R.drawable.j);
        } else {
            viewHolder.getSelectedView().setImageResource(R.drawable.J3);
        }

        // Selection is toggled on ACTION_UP only, and the listener returns false, so click and
        // long-click handling still run afterward.
        viewHolder.getItemView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.info(TAG, "onTouch = " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger2.info(TAG, "ACTION_UP cancel = " + cancel);
                    if (cancel) {
                        if (selectList.contains(item)) {
                            viewHolder.getSelectedView().setImageResource(R.drawable.J3);
                            selectList.remove(item);
                        } else {
                            viewHolder.getSelectedView().setImageResource(R.drawable.j);
                            selectList.add(item);
                        }

                        if (changeListener != null) {
                            // For example, with 3 rows, selecting the third one reports (3, true),
                            // and deselecting one then reports (2, false).
                            if (selectList.size() == datas.size()) {
                                changeListener.onSelectionChanged(selectList.size(), true);
                            } else {
                                changeListener.onSelectionChanged(selectList.size(), false);
                            }

                        }
                    }
                }
                return false;
            }
        });

        // A final copy is needed for the anonymous listener; it is empty when the record has no
        // picture paths.
        String finalHeaderPicPath = headerPicPath;
        /**
         * 设置item长按事件
         */
        viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed only outside selection mode, and onItemClickListener
                // must already be set or this call fails.
                if (!cancel) {
                    onItemClickListener.onItemLongClick(v, datas.get(position));
                    return true;
                }
                return false;
            }
        });

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cancel) {
                    // Passes the first picture path along with the record, which is empty if the
                    // record has none.
                    onItemClickListener.onItemClick(v, datas.get(position), finalHeaderPicPath);
                }

            }
        });

    }

    /**
     * ViewHolder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView ivHeaderPic;
        private TextView tvDeviceName;
        private ImageView selected_iv;

        public View getItemView() {
            return this.itemView;
        }

        public ImageView getHeaderPicView() {
            return this.ivHeaderPic;
        }

        public ImageView getSelectedView() {
            return this.selected_iv;
        }

        public TextView getDateView() {
            return this.tvDate;
        }

        public TextView getDeviceNameView() {
            return this.tvDeviceName;
        }

        public TextView getFileSizeView() {
            return this.tvFileSize;
        }

        public TextView getTimeAreaView() {
            return this.tvTimeArea;
        }

        private TextView tvDate;
        private TextView tvTimeArea;
        private TextView tvFileSize;

        /**
         * Looks up every child view once here, so binding only reads the cached references.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            selected_iv = (ImageView) itemView.findViewById(com.prinodex.impl_main.R.id.Sk);
            ivHeaderPic = (ImageView) itemView.findViewById(com.prinodex.impl_main.R.id.ak);
            tvDeviceName = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.Ap);
            tvDate = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.zp);
            tvTimeArea = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.Fp);
            tvFileSize = (TextView) itemView.findViewById(com.prinodex.impl_main.R.id.Ep);
        }
    }

    /**
     * Receives row clicks and long clicks only while the adapter is not in selection mode.
     */
    public interface ItemClickListener {
        public void onItemLongClick(View v, PlaybackDownload data);

        public void onItemClick(View v, PlaybackDownload data, String path);
    }

}
