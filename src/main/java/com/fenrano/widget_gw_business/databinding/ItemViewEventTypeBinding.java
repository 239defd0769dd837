/*
 * Gives typed access to the four views of the item_view_event_type layout: two
 * AppCompatImageViews, an ImageView and a LinearLayout. Static entry points either inflate the
 * layout or attach to a view already inflated from it. Each one ends in the base-class bind or
 * inflateInternal with the layout id fixed, and casts the result to this type. The overloads that
 * take no component fall back to DataBindingUtil's default one.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

public abstract class ItemViewEventTypeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivEventType;

    @NonNull
    public final AppCompatImageView ivEventTypeLock;

    @NonNull
    public final ImageView ivSearchNew;

    @NonNull
    public final LinearLayout llEventType;

    /**
     * Parameters follow field declaration order, and a subclass must pass its views in that order.
     * The local field count goes unchanged to ViewDataBinding.
     */
    public ItemViewEventTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivEventType, AppCompatImageView ivEventTypeLock,
            ImageView ivSearchNew, LinearLayout llEventType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEventType = ivEventType;
        this.ivEventTypeLock = ivEventTypeLock;
        this.ivSearchNew = ivSearchNew;
        this.llEventType = llEventType;
    }

    /**
     * Binds a tree that is already inflated, using the default component.
     */
    public static ItemViewEventTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only lends layout parameters and the caller adds the view
     * itself.
     */
    @NonNull
    public static ItemViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemViewEventTypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemViewEventTypeBinding)bind(component, view, R.layout.item_view_event_type);
    }

    @Deprecated
    @NonNull
    public static ItemViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemViewEventTypeBinding)inflateInternal(inflater, R.layout.item_view_event_type, root, attachToRoot, component);
    }

    @NonNull
    public static ItemViewEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and without attaching, passing the given component through to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ItemViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemViewEventTypeBinding)inflateInternal(inflater, R.layout.item_view_event_type, null, false, component);
    }
}
