/*
 * Vertical RecyclerView that lists devices by remark name and lets the user mark one as selected,
 * keeping that choice in each holder's flag. The list comes from setMenuList and is read directly
 * by the inner adapter, so setDeviceName and the click handler change the caller's holders in
 * place and then refresh all rows. An optional maxHeight, from XML or setMaxHeight, caps the
 * measured height.
 */
package com.landalia.monitor.tdevice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;
import com.landalia.t_saas.bean.DeviceSyncHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MonitorDeviceListView extends RecyclerView {

    /**
     * Replaced wholesale by setMenuList; the adapter reads it directly, so it must not be null.
     */
    private List<DeviceSyncHolder> mDeviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;
    private OnItemClickedListener mOnItemClickedListener;

    /**
     * Cap in pixels; zero or a negative value leaves the height to the parent.
     */
    private int maxHeight;


    public MonitorDeviceListView(@NonNull Context context) {
        this(context, null);
    }

    public MonitorDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, com.landalia.res_shared.R.styleable.MonitorDeviceListView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so impose no cap.
        maxHeight = arr.getLayoutDimension(com.landalia.res_shared.R.styleable.MonitorDeviceListView_maxHeight, maxHeight);
        arr.recycle();

        initView(context);
    }

    private void initView(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new DeviceAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Renames every holder whose device ID equals did, then redraws all rows; an empty list
     * returns before touching the adapter.
     */
    public void setDeviceName(String name, String did) {
        if (mDeviceList.isEmpty()) {
            return;
        }
        for (DeviceSyncHolder h : mDeviceList) {
            if (h.getDeviceSync().getDeviceID().equals(did)) {
                h.getDeviceSync().setRemarkName(name);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new layout pass is needed because the cap only takes effect in onMeasure.
        requestLayout();
    }

    public void setMenuList(List<DeviceSyncHolder> list) {
        // The caller's list is kept by reference, not copied, so later changes to it appear after
        // the next refresh.
        this.mDeviceList = list;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener l) {
    }


    public List<DeviceSyncHolder> getMenuList() {
        return mDeviceList;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's spec is replaced rather than combined, so the list may measure up to
            // maxHeight even when the parent offers less.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public interface OnItemClickedListener {

    }

    public class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // still passed so the row's layout params are resolved against it.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_device, parent, false);
            return new DeviceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            final DeviceSyncHolder syncHolder = mDeviceList.get(position);
            holder.nameView.setText(syncHolder.getDeviceSync().getRemarkName());
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size before it is placed to the right of the text.
            if (syncHolder.getFlag()) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), com.landalia.res_shared.R.drawable.ic_device_selected);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.nameView.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                // Cleared explicitly because a recycled row may still carry the mark from an
                // earlier item.
                holder.nameView.setCompoundDrawables(null, null, null, null);

            }
            holder.nameView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Single selection: every flag is cleared, then the tapped holder is set and
                    // all rows are rebound.
                    for (DeviceSyncHolder h : mDeviceList) {
                        h.setFlag(false);
                    }
                    syncHolder.setFlag(true);
                    mAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDeviceList.size();
        }
    }

    /**
     * Caches the name view so binding avoids a lookup for each row.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_device_name);
        }
    }


}
