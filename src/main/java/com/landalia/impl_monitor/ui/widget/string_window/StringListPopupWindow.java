/*
 * Lists WindowBaseStringItem rows vertically in a popup and reports the one tapped. The
 * constructors store the optional ItemClickListener and call initView. initView sizes the window
 * to wrap its content, inflates the layout, wires a StringListPopupWindowAdapter to the items and
 * registers this window as the adapter's click handler. Each tap is passed on through onItemClick,
 * and then the window closes.
 */
package com.landalia.impl_monitor.ui.widget.string_window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;

import java.util.List;

import logging.Logger2;

public class StringListPopupWindow extends PopupWindow implements StringListPopupWindowAdapter.OnItemClickListener {

    public StringListPopupWindowAdapter adapter;
    public List<WindowBaseStringItem> items;
    public ItemClickListener itemClickListener;

    public StringListPopupWindow(Context context, List<WindowBaseStringItem> items) {
        // No listener is set here; one can be added later with setItemClickListener.
        this(context, items, null);
    }

    public StringListPopupWindow(Context context, List<WindowBaseStringItem> items, ItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
        Logger2.debug("ListPopupWindow", "ListPopupWindow: init RecyclerView");
        initView(context, items);
    }

    @Override
    public void onItemClick(@NonNull WindowBaseStringItem item) {
        Logger2.info("ListPopupWindow", "onItemClick: item = " + item);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
        // Dismisses even when no listener is set, so any tap on a row closes the popup.
        dismiss();
    }

    public interface ItemClickListener {
        void onItemClick(@NonNull WindowBaseStringItem item);
    }

    public List<WindowBaseStringItem> getItems() {
        // Returns the list object given to initView, not a copy.
        return items;
    }



    public final void initView(Context context, List<WindowBaseStringItem> items) {
        this.items = items;
        Logger2.debug("ListPopupWindow", "init: init RecyclerView");
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout7f0c0498, null);
        setContentView(contentView);
        RecyclerView rvList = contentView.findViewById(R.id.id7f090ea3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new StringListPopupWindowAdapter(items);
        rvList.setAdapter(adapter);

        setOutsideTouchable(true);
        setFocusable(true);
        // The click handler is attached last, after the adapter is already set on the list.
        adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // Rebinds every row; use this after items change, since nothing else here redraws the
        // list.
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
