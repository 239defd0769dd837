/*
 * Gives typed access to the nine views of the item_linear_event_item layout: two TextViews, a
 * RecyclerView, three image views, two LinearLayouts and a plain View. Static entry points either
 * inflate that layout or attach to a view already inflated from it. Each one resolves to the
 * base-class bind or inflateInternal with the layout id fixed, and casts the result to this type.
 * The overloads that take no component pass DataBindingUtil's default one.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.widget_gw_business.R;

public abstract class ItemLinearEventItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivEventSelect;

    @NonNull
    public final ImageView ivEventThumb;

    @NonNull
    public final ImageView ivEventType;

    @NonNull
    public final LinearLayout llBreakEvent;

    @NonNull
    public final LinearLayout llShadowIcon;

    @NonNull
    public final RecyclerView rvEventType;

    @NonNull
    public final TextView tvEventSummary;

    @NonNull
    public final TextView tvEventTime;

    @NonNull
    public final View viewSelectMask;

    /**
     * Fields are assigned from parameters that follow alphabetical field order. A subclass must
     * pass its views in this order, which differs from the slot order used in
     * ItemLinearEventItemBindingImpl.
     */
    public ItemLinearEventItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView ivEventSelect, ImageView ivEventThumb,
            ImageView ivEventType, LinearLayout llBreakEvent, LinearLayout llShadowIcon,
            RecyclerView rvEventType, TextView tvEventSummary, TextView tvEventTime,
            View viewSelectMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEventSelect = ivEventSelect;
        this.ivEventThumb = ivEventThumb;
        this.ivEventType = ivEventType;
        this.llBreakEvent = llBreakEvent;
        this.llShadowIcon = llShadowIcon;
        this.rvEventType = rvEventType;
        this.tvEventSummary = tvEventSummary;
        this.tvEventTime = tvEventTime;
        this.viewSelectMask = viewSelectMask;
    }

    /**
     * Binds a view tree that has already been inflated, instead of inflating a new one, using the
     * default component.
     */
    public static ItemLinearEventItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the tree is added to root. When it is false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ItemLinearEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLinearEventItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLinearEventItemBinding)bind(component, view, R.layout.item_linear_event_item);
    }

    @Deprecated
    @NonNull
    public static ItemLinearEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLinearEventItemBinding)inflateInternal(inflater, R.layout.item_linear_event_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, for callers that add the root to a container
     * themselves.
     */
    @NonNull
    public static ItemLinearEventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLinearEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemLinearEventItemBinding)inflateInternal(inflater, R.layout.item_linear_event_item, null, false, component);
    }
}
