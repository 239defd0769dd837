/*
 * Lays out monitor feature buttons in a four-column vertical grid; each cell is a text label with
 * its icon above it and, for the slideshow entry, a notice text. The view and its inner adapter
 * share mMenuList. setMenuList adopts the caller's list and sorts it by index, while refreshList
 * copies into the current list; either way the adapter is then asked to rebind everything. Binding
 * records each item's position and installs a click handler that flips the item's open flag,
 * except for the slideshow entry, and reports the item to the registered listener.
 */
package com.landalia.monitor.monitor_more_menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.widget_gw_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MonitorMoreFunctionPopupMenu extends RecyclerView {

    private static final String TAG = "GridPopupMenu";

    private MenuAdapter menuItemAdapter;
    /**
     * Backs the adapter directly, because getItemCount and onBindViewHolder read whatever list is
     * held here. Changes reach the screen only after notifyData or notifyItemChanged.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    private OnItemClickedListener mOnItemClickedListener;

    /**
     * When true, the cell for the NET_REPORT entry is hidden at bind time.
     */
    private boolean isFromMultiViewActivity;
    private boolean showPop = false;

    public MonitorMoreFunctionPopupMenu(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MonitorMoreFunctionPopupMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MonitorMoreFunctionPopupMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so the adapter exists before any public method can notify it.
     */
    private void initView(Context context) {
        // 每行4列
        GridLayoutManager gridManager = new GridLayoutManager(context, 4,
                RecyclerView.VERTICAL, false);
        setLayoutManager(gridManager);
        menuItemAdapter = new MenuAdapter();
        setAdapter(menuItemAdapter);
    }

    /**
     * Returns the live list rather than a copy; edits made to it appear only after a notify call.
     */
    public List<MenuItem> getMenuList() {
        if (mMenuList == null) {
            mMenuList = new ArrayList<>();
        }
        return mMenuList;
    }

    public void notifyData() {
        if (menuItemAdapter != null) {
            Logger2.debug(TAG, "notifyData");
            setNotifyData();
        }
    }

    public void notifyItemChanged(int pos) {
        if (menuItemAdapter != null) {
            Logger2.info(TAG, "notifyItemChanged， position = " + pos);
            // The payload 0 makes no difference, because this adapter overrides only the
            // two-argument onBindViewHolder, so the item gets a full rebind.
            menuItemAdapter.notifyItemChanged(pos, 0);
        }
    }

    public void refreshList(List<MenuItem> menuList) {
        // Copies into the existing list, so a list handed in earlier through setMenuList is
        // emptied and refilled. The order given here is kept, with no sorting.
        mMenuList.clear();
        mMenuList.addAll(menuList);
        notifyData();
    }

    public void setFromMultiViewActivity(boolean fromMultiViewActivity) {
        isFromMultiViewActivity = fromMultiViewActivity;
    }

    public void setMenuList(List<MenuItem> menuList) {
        // Keeps the caller's list object and sorts it in place by index, so the caller sees the
        // new order too.
        this.mMenuList = menuList;
        Collections.sort(menuList);
        notifyData();
    }

    public void setNotifyData() {
        menuItemAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.mOnItemClickedListener = onItemClickedListener;
    }

    public void show(boolean b) {
        this.showPop = b;
    }

    public static class MenuViewHolder extends ViewHolder {
        public TextView nameView;
        public TextView noticeView;
        public FrameLayout container;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.u1);
            nameView = itemView.findViewById(R.id.V1);
            noticeView = itemView.findViewById(R.id.V);
        }
    }

    /**
     * Rebinds one cell so that its notice text picks up a changed noticeCount; on an empty list
     * nothing happens.
     */
    public void updateNoticeText(int position) {
        if (mMenuList.isEmpty()) {
            return;
        }

        notifyItemChanged(position);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(MonitorMoreFunctionPopupMenu.this.getContext()).inflate(R.layout.layout7f0c02e6, parent, false);

            MenuViewHolder holder = new MenuViewHolder(layoutView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            // Stamps the current adapter position on the item; pos is refreshed on every bind.
            final MenuItem menuItem = mMenuList.get(position);
            menuItem.setPos(position);
            if (isFromMultiViewActivity && menuItem.mode == MenuItem.NET_REPORT) {
                holder.container.setVisibility(GONE);
            } else {
                holder.container.setVisibility(VISIBLE);
            }
            Logger2.debug(TAG, "menuItem：" + menuItem + "," + position);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.nameView.getLayoutParams();
            // Each label takes a quarter of the grid's width, for example 270 px when the grid is
            // 1080 px wide.
            lp.width = MonitorMoreFunctionPopupMenu.this.getWidth() / 4;
            holder.nameView.setLayoutParams(lp);
            holder.nameView.setText(menuItem.name);
            holder.nameView.setSelected(menuItem.open);
            Drawable drawable = ContextCompat.getDrawable(MonitorMoreFunctionPopupMenu.this.getContext(), menuItem.drawableRes);

            if (drawable != null) {
                // The icon keeps its intrinsic size; setCompoundDrawables needs these bounds in
                // order to draw it.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                Logger2.info(TAG, "getMinimumHeight = " + drawable.getMinimumHeight());
                holder.nameView.setCompoundDrawables(null, drawable, null, null);
                // 提示文字的高度与图标一致
                if (drawable.getMinimumHeight() != 0) {
                    // Reached only for a nonzero minimum height; otherwise the notice text keeps
                    // its layout height.
                    ViewGroup.LayoutParams params = holder.noticeView.getLayoutParams();
                    params.height = drawable.getMinimumHeight();
                    holder.noticeView.setLayoutParams(params);
                }
            }
            // Counts below 1 show nothing; otherwise the count gets an s suffix, so a count of 5
            // shows as 5s.
            holder.noticeView.setText(menuItem.noticeCount < 1 ? "" : String.format("%ss", menuItem.noticeCount));
            // Only the SLIDE_SHOW cell shows the notice text.
            if (menuItem.mode == MenuItem.SLIDE_SHOW) {
                holder.noticeView.setVisibility(VISIBLE);
            } else {
                holder.noticeView.setVisibility(GONE);
            }
            Logger2.info(TAG, "notice getMinimumWidth = " + holder.noticeView.getHeight());
            // The handler captures this item and this holder. The slideshow entry never toggles,
            // so its open flag and selection stay fixed. Every other entry flips open and its
            // selected look, and the listener receives the item carrying the new value.
            holder.nameView.setOnClickListener(v -> {
                if (menuItem.mode != MenuItem.SLIDE_SHOW) {
                    menuItem.open = !menuItem.open;
                    holder.nameView.setSelected(menuItem.open);
                }
                Logger2.debug(TAG, "onBindViewHolder menuItem:" + menuItem + "," + holder.nameView.isSelected());
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(menuItem);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


        }

        @Override
        public int getItemCount() {
            return mMenuList.size();
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(MenuItem clickedItem);
    }

    /**
     * One grid entry. index decides the sort order, open drives the label's selected look, and
     * mode marks special handling, with NET_REPORT and SLIDE_SHOW being the two modes the grid
     * checks.
     */
    public static class MenuItem implements Comparable<MenuItem> {

        public int index;
        public int drawableRes;
        public String name;
        public int mode, pos;
        public int noticeCount;
        // open表示该功能是否开启中
        // open = true表示开启
        // open = false表示关闭
        public boolean open;
        public static final int NET_REPORT = 9;
        public static final int SLIDE_SHOW = 13;

        public MenuItem(int index, @DrawableRes int drawableRes, String name, int mode, boolean open) {
            this.index = index;
            this.drawableRes = drawableRes;
            this.name = name;
            this.mode = mode;
            this.open = open;
        }

        /**
         * Orders by ascending index; equal indices return 0.
         */
        @Override
        public int compareTo(MenuItem menuItem) {
            return Integer.compare(this.index, menuItem.index);
        }

        public boolean isOpen() {
            return open;
        }

        public void setPos(int p) {
            this.pos = p;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MenuItem menuItem = (MenuItem) o;
            // Equality ignores pos and noticeCount but includes open, so toggling an item changes
            // what it equals; hashCode uses the same five fields.
            return index == menuItem.index && drawableRes == menuItem.drawableRes && mode == menuItem.mode && open == menuItem.open && Objects.equals(name, menuItem.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(index, drawableRes, name, mode, open);
        }

        @Override
        public String toString() {
            return "MenuItem{" +
                    "index=" + index +
                    ", drawableRes=" + drawableRes +
                    ", name='" + name + '\'' +
                    ", mode=" + mode +
                    ", open=" + open +
                    ", notice='" + noticeCount + '\'' +
                    ", pos=" + pos +
                    '}';
        }
    }

}
