/*
 * Shows preset-point thumbnails in a three-column, vertical RecyclerView grid capped at MAX_COUNT
 * tiles, backed by the inner DataManager. DataManager seeds its list with one item from
 * createDefaultItem and inserts each new item before the last element, so that seed stays at the
 * end. Items flagged isAdd draw as an add tile that calls OnAddClickedListener. Other items load
 * their path with Glide and either report a click or, once a long press has turned on choose mode,
 * toggle their selection. mPresetPointItemList normally refers to the same list object that
 * DataManager holds, so every DataManager change is visible to the adapter once it is notified.
 * Listeners receive clicks, long-click positions, selected counts and the count of items not
 * flagged isAdd.
 */
package com.landalia.monitor.tdevice.presetpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.utils.LogUtils;

import app.context.AppContextHolder;
import model.PresetPointItem;
import ui.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated(since = "T平台监控已重构，见MainMonitorActivity")
public class IoTPresetPointGridView extends RecyclerView {

    private static final String TAG = "IoTPresetPointGridView";
    /**
     * 最大容纳数量
     */
    private static final int MAX_COUNT = 6;

    /**
     * Replaced in initView by DataManager's own list, which getItems returns without copying.
     */
    private List<PresetPointItem> mPresetPointItemList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private ItemAdapter mItemAdapter;
    private OnAddClickedListener mOnAddClickedListener;
    private OnItemLongClickedListener mOnItemLongClickedListener;
    private OnSelectListener mOnSelectListener;

    private OnDataSizeChangedListener mOnDataSizeChangedListener;

    public void setOnDataSizeChangedListener(OnDataSizeChangedListener onDataSizeChangedListener) {
        mOnDataSizeChangedListener = onDataSizeChangedListener;
        // Reports the current count at once; for a fresh view with only the seed item, that is 0.
        DataManager.triggerSizeChanged(mDataMgr);
    }

    public void setOnAddClickedListener(OnAddClickedListener onAddClickedListener) {
        mOnAddClickedListener = onAddClickedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickedListener(OnItemLongClickedListener onItemLongClickedListener) {
        mOnItemLongClickedListener = onItemLongClickedListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public IoTPresetPointGridView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public IoTPresetPointGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IoTPresetPointGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a single item, scrolling is turned off and that item is centred instead of placed
        // in the grid.
        setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return mDataMgr.getItems().size() > 1 && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return mDataMgr.getItems().size() > 1 && super.canScrollVertically();
            }

            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                // Example: with a view 900 wide and a child 260 wide, the child spans from 320 to
                // 580, and the same centring applies vertically.
                if (mDataMgr.getItems().size() == 1) {
                    removeAndRecycleAllViews(recycler);
                    View view = recycler.getViewForPosition(0);
                    addView(view);
                    measureChildWithMargins(view, 0, 0);

                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    layoutDecorated(view, (getWidth() - width) / 2, (getHeight() - height) / 2,
                        (getWidth() + width) / 2, (getHeight() + height) / 2);
                } else {
                    super.onLayoutChildren(recycler, state);
                }
            }
        });
        mItemAdapter = new ItemAdapter();
        setAdapter(mItemAdapter);
        mPresetPointItemList = mDataMgr.getItems();
    }

    private void refreshList() {
        mPresetPointItemList = mDataMgr.getItems();
        LogUtils.d(TAG, "mPresetPointItemList:" + Arrays.toString(mPresetPointItemList.toArray()));
        // Rebinds every tile, so renamed items and new paths show up.
        mItemAdapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends RecyclerView.Adapter<PresetViewHolder> {

        /**
         * Turned on by any long press; only an outside call to setShowChoose(false) turns it off.
         */
        private boolean showChoose = false;

        /**
         * Counts across the whole list, including items beyond the MAX_COUNT tiles shown.
         */
        private int getSelectSize() {
            int count = 0;
            for (PresetPointItem item : mPresetPointItemList) {
                if (item.isSelected == true) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public int getItemCount() {
            // Example: 6 points plus the add tile make 7 items, but only the first 6 are shown, so
            // the add tile drops out once the grid is full.
            return Math.min(mPresetPointItemList.size(), MAX_COUNT);
        }

        public void setShowChoose(boolean showChoose) {
            this.showChoose = showChoose;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
            final PresetPointItem item = mPresetPointItemList.get(position);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            // Each tile is a third of the inner width minus 20dp, at 16:9; e.g. an inner width of
            // 1080px at density 3 gives 360-60=300 wide and 300*9/16=168 high.
            int width = (getWidth() - getPaddingStart() - getPaddingEnd()) / 3 - DimensionUtils
                .dp2px(AppContextHolder.getAppContext(), 20);
            int height = width * 9 / 16;

            params.height = height;
            params.width = width;

            if (item.isAdd) {
                // 是添加
                if (mDataMgr.getItems().size() <= 1) {
                    holder.title.setText(R.string.often_see_location_tip3);
                } else {
                    holder.title.setText(R.string.AA2032);
                }

                holder.check.setVisibility(GONE);
                // Cancels any thumbnail load left on this recycled view, so a late image cannot
                // replace the add icon.
                com.bumptech.glide.Glide.with(getContext()).clear(holder.image);
                holder.image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_iot_add));
                holder.image.setBackground(getContext().getResources().getDrawable(R.drawable.shape_iot_preset_point_item));
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LogUtils.d(TAG, "item click");
                        if (mOnAddClickedListener != null) {
                            mOnAddClickedListener.onAddClicked();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Removes a long-click handler that a recycled point tile may still carry.
                holder.image.setOnLongClickListener(null);
            } else {
                if (showChoose) {
                    holder.check.setVisibility(VISIBLE);
                    holder.check.setSelected(item.isSelected);
                } else {
                    holder.check.setVisibility(GONE);
                }
                holder.title.setText(item.name);
                com.bumptech.glide.Glide.with(getContext())
                        .load(item.path)
                        .c0(R.drawable.header_icon)
                        .i(com.bumptech.glide.load.engine.h_2.b)
                        .into(holder.image);
                // Drops the add-tile background that a recycled view may carry.
                holder.image.setBackground(null);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The click handler reads showChoose when it runs, so the same tile toggles its
                // selection in choose mode and otherwise reports the item.
                holder.image.setOnClickListener(v -> {
                    LogUtils.d(TAG, "recycler item click isShowChoose:" + showChoose);
                    if (showChoose) {
                        item.isSelected = !item.isSelected;
                        notifyItemChanged(position);
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelectCountChanged(getSelectSize());
                        }
                    } else {
                        LogUtils.d(TAG, "recycler item shake preset click");
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(item);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // A long press turns on choose mode for all tiles (rebinding them), selects this
                // item, and then reports the position and the new count; returning true keeps a
                // click from also firing.
                holder.image.setOnLongClickListener(v -> {
                    setShowChoose(true);
                    item.isSelected = true;
                    notifyItemChanged(position);
                    if (mOnItemLongClickedListener != null) {
                        mOnItemLongClickedListener.onItemLongClicked(position);
                    }
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelectCountChanged(getSelectSize());
                    }
                    return true;
                });
            }
        }

        @NonNull
        @Override
        public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_iot_preset_point, parent, false);
            return new PresetViewHolder(view);
        }

    }

    /**
     * Looks up the thumbnail, title and check-mark views once per inflated item.
     */
    public static class PresetViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public ImageView check;

        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_location_thumb);
            title = itemView.findViewById(R.id.tv_title);
            check = itemView.findViewById(R.id.iv_item_check);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(PresetPointItem item);
    }

    public interface OnAddClickedListener {

        void onAddClicked();
    }

    public interface OnItemLongClickedListener {

        void onItemLongClicked(int position);
    }

    public interface OnSelectListener {

        void onSelectCountChanged(int count);
    }

    public interface OnDataSizeChangedListener {

        void onDataSizeChanged(int totalCount);
    }

    /**
     * Created by field initialisation, so it already exists when the constructor body calls
     * initView.
     */
    private DataManager mDataMgr = new DataManager();

    public DataManager getDataMgr() {
        return mDataMgr;
    }

    public ItemAdapter getItemAdapter() {
        return mItemAdapter;
    }

    /**
     * Owns the preset list; each change it makes calls notifyDataSetChanged or rebinds through
     * refreshList.
     */
    public class DataManager {

        public List<PresetPointItem> items;

        {
            items = new ArrayList<>();
            items.add(createDefaultItem());
        }

        /**
         * Lets the listener setter fire an immediate size report.
         */
        public static void triggerSizeChanged(DataManager dataMgr) {
            dataMgr.notifyDataSizeChanged();
        }

        /**
         * Inserting at size-1 keeps the last element in place: [A, seed] becomes [A, B, seed];
         * once 6 items not flagged isAdd exist, further adds are ignored.
         */
        public void addItem(PresetPointItem item) {
            if (isFull()) {
                return;
            }
            int insertPos = items.size() - 1;
            items.add(insertPos, item);
            mItemAdapter.notifyDataSetChanged();
            notifyDataSizeChanged();
        }

        /**
         * Returns to one seed item; only the adapter is notified here, not the size listener.
         */
        public void reset() {
            items.clear();
            items.add(createDefaultItem());
            mItemAdapter.notifyDataSetChanged();
        }

        /**
         * Does not notify the adapter, so check marks update only on the next rebind, for example
         * through setShowChoose.
         */
        public void clearSelection() {
            for (PresetPointItem item : items) {
                item.isSelected = false;
            }
        }

        /**
         * Matches on uniqueId among items not flagged isAdd; if several match, the last one wins,
         * and with no match nothing changes.
         */
        public void renameItem(int uniqueId, String title) {
            int realIdx = -1;
            PresetPointItem realItem;

            for (int i = 0; i < items.size(); i++) {
                PresetPointItem item = items.get(i);
                if (item.uniqueId == uniqueId && !item.isAdd) {
                    realIdx = i;
                }
            }

            if (realIdx == -1) {
                return;
            }

            LogUtils.d(TAG, "uniqueId:" + uniqueId + ",name:" + title);
            realItem = items.get(realIdx);
            realItem.name = title;
            refreshList();
        }

        /**
         * Same lookup as renameItem, but it sets the thumbnail path that Glide loads.
         */
        public void setItemPath(int uniqueId, String path) {
            int realIdx = -1;
            PresetPointItem realItem;

            for (int i = 0; i < items.size(); i++) {
                PresetPointItem item = items.get(i);
                if (item.uniqueId == uniqueId && !item.isAdd) {
                    realIdx = i;
                }
            }

            if (realIdx == -1) {
                return;
            }

            LogUtils.d(TAG, "uniqueId:" + uniqueId + ",path:" + path);
            realItem = items.get(realIdx);
            realItem.path = path;
            refreshList();
        }

        /**
         * The parameter shadows the field, hence this.items; removal uses PresetPointItem
         * equality, and then the adapter and the size listener are both notified.
         */
        public void removeItems(List<? extends PresetPointItem> items) {
            this.items.removeAll(items);
            mItemAdapter.notifyDataSetChanged();
            notifyDataSizeChanged();
        }

        /**
         * Returns the live list, so outside edits change what the adapter shows without any
         * notification.
         */
        public List<PresetPointItem> getItems() {
            return items;
        }

        /**
         * Example: [A, B, seed] gives 2 when the seed item is flagged isAdd.
         */
        public int getVisibleCount() {
            int count = items.size();
            for (PresetPointItem item : items) {
                if (item.isAdd) {
                    count--;
                }
            }
            return count;
        }

        /**
         * Reads through mPresetPointItemList, which refers to this same list after initView or
         * refreshList.
         */
        public List<PresetPointItem> getSelectedItems() {
            List<PresetPointItem> selectedItems = new ArrayList<>();
            for (PresetPointItem item : mPresetPointItemList) {
                if (item.isSelected) {
                    selectedItems.add(item);
                }
            }
            return selectedItems;
        }

        /**
         * Counts only items not flagged isAdd, so 6 points make the grid full whatever the total
         * list size.
         */
        public final boolean isFull() {
            return getVisibleCount() >= MAX_COUNT;
        }

        /**
         * Builds the item that seeds the list and that reset puts back, with a null first
         * argument, an empty string and true.
         */
        public final PresetPointItem createDefaultItem() {
            return new PresetPointItem(null, "", true);
        }

        /**
         * Reports the count of items not flagged isAdd, not the raw list size.
         */
        public final void notifyDataSizeChanged() {
            if (mOnDataSizeChangedListener != null) {
                mOnDataSizeChangedListener.onDataSizeChanged(getVisibleCount());
            }
        }
    }
}
