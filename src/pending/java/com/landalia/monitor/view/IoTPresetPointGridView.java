/*
 * RecyclerView that shows up to six preset-point tiles in a three-column grid, including an add
 * tile that asks the host to create a new point. Items live in the list owned by DataManager,
 * which starts with one add item; the adapter reads that same list through mPresetPointItemList,
 * so edits made through getDataMgr().getItems() appear once the adapter is notified. When the list
 * holds a single item the layout manager centres it and blocks scrolling. Taps on the add tile,
 * long presses on other tiles and item-count reports go to optional listeners.
 */
package com.landalia.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.context.AppContextHolder;
import rc.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated(since = "T平台监控已重构，见MainMonitorActivity")
public class IoTPresetPointGridView extends RecyclerView {

    /**
     * Cap applied by getItemCount; list entries beyond the sixth are kept but never bound.
     */
    private static final int MAX_COUNT = 6;

    private ItemAdapter mItemAdapter;

    private List<PresetPointItem> mPresetPointItemList = new ArrayList<>();

    /**
     * Created by field initialisation, before the constructor body runs initView, which the layout
     * manager and mPresetPointItemList depend on.
     */
    private DataManager mDataMgr = new DataManager();

    private OnAddClickedListener mOnAddClickedListener;

    private OnDataSizeChangedListener mOnDataSizeChangedListener;

    private OnItemClickedListener mOnItemClickedListener;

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
        LayoutManager lm = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {

            @Override
            public boolean canScrollHorizontally() {
                // Scrolling in either direction needs more than one item.
                return mDataMgr.getItems().size() > 1 && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return mDataMgr.getItems().size() > 1 && super.canScrollVertically();
            }

            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                // With one item the grid is skipped and that item is measured and centred. For
                // example, a 900 by 400 view and a 300 by 170 tile give left 300, top 115, right
                // 600, bottom 285.
                if (mDataMgr.getItems().size() == 1) {
                    removeAndRecycleAllViews(recycler);
                    View view = recycler.getViewForPosition(0);
                    addView(view);
                    measureChildWithMargins(view, 0, 0);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    layoutDecorated(view, (getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
                } else {
                    super.onLayoutChildren(recycler, state);
                }
            }

        };
        setLayoutManager(lm);
        mItemAdapter = new ItemAdapter();
        setAdapter(mItemAdapter);

        // Points at the manager's list instead of copying it, so the adapter and the manager read
        // one list.
        mPresetPointItemList = mDataMgr.getItems();
    }

    public DataManager getDataMgr() {
        return mDataMgr;
    }

    public void setOnAddClickedListener(OnAddClickedListener onAddClickedListener) {
        mOnAddClickedListener = onAddClickedListener;
    }

    public void setOnDataSizeChangedListener(OnDataSizeChangedListener onDataSizeChangedListener) {
        mOnDataSizeChangedListener = onDataSizeChangedListener;
        // Reports the current count at once, so a new listener learns the size without waiting for
        // a change.
        mDataMgr.dispatchSizeChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public class DataManager {
        /**
         * Public and mutable; callers add or remove items here directly.
         */
        public List<PresetPointItem> items;

        public DataManager() {
            items = new ArrayList<>();
            items.add(createAddItem());
        }

        public final List<PresetPointItem> getItems() {
            return items;
        }

        /**
         * Counts the entries that are not add items; for example [add, A, B] gives 2.
         */
        public int getRealCount() {
            int count = items.size();
            for (PresetPointItem item : items) if (item.addItem) count--;
            return count;
        }

        public final PresetPointItem createAddItem() {
            // Add marker with no image and an empty title.
            return new PresetPointItem(null, "", true);
        }

        public final void dispatchSizeChanged() {
            // Skipped when no listener is set; otherwise passes getRealCount.
            if (mOnDataSizeChangedListener != null) mOnDataSizeChangedListener.onDataSizeChanged(getRealCount());
        }

    }

    public static class PresetPointItem {
        public boolean addItem;
        public String imageUrl;
        public String title;

        public PresetPointItem(String imageUrl, String title, boolean addItem) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.addItem = addItem;
        }

    }

    public interface OnAddClickedListener {
        void onAddClicked();
    }

    public interface OnDataSizeChangedListener {
        void onDataSizeChanged(int size);
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            PresetPointItem itemData = mPresetPointItemList.get(position);
            boolean isAddItem = itemData.addItem;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Each tile takes a third of the content width minus 20dp, at 16:9. With 1080px of
            // content and 20dp at 3x density (60px), the width is 300 and the height 300*9/16 =
            // 168 after integer division.
            lp.width = (getWidth() - getPaddingStart() - getPaddingEnd()) / 3 - DimensionUtils.dpToPx(AppContextHolder.getAppContext(), 20);
            lp.height = lp.width * 9 / 16;

            if (isAddItem) {
                // The add tile's caption depends on whether it is alone in the list or sits beside
                // saved points.
                if (mDataMgr.getItems().size() <= 1) {
                    // 如果只有添加按钮
                    holder.titleView.setText("先拖动画面到你的常看位置，再点加号收藏哦~");
                } else {
                    // 有添加按钮和常看位置
                    holder.titleView.setText("常看位置");
                }
                // Clearing Glide first stops a load started for a reused holder from later
                // replacing the add icon.
                Glide.with(getContext()).clear(holder.imageView);
                holder.imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_iot_add));
                holder.imageView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_iot_preset_point_item));
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (mOnAddClickedListener != null) mOnAddClickedListener.onAddClicked();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Listeners are reset on every bind because holders are reused between add tiles
                // and point tiles.
                holder.imageView.setOnLongClickListener(null);
            } else {
                holder.titleView.setText(itemData.title);
                // Point tiles load their image, cropped, and report the bound position on a long
                // press; plain taps are cleared.
                Glide.with(getContext()).load(itemData.imageUrl).diskCacheStrategy(DiskCacheStrategy.b).into(holder.imageView);
                holder.imageView.setBackground(null);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView.setOnClickListener(null);
                holder.imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mOnItemClickedListener != null) mOnItemClickedListener.onItemClicked(position);
                        return true;
                    }
                });
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_iot_preset_point, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Never more than MAX_COUNT, whatever the list holds.
            return Math.min(mPresetPointItemList.size(), MAX_COUNT);
        }

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_iot_preset_point);
            titleView = itemView.findViewById(R.id.tv_iot_preset_point_title);
        }

    }

}
