/*
 * Exposes the menu CheckBox and background FrameLayout of item_vertical_full_screen_monitor_menu
 * and builds instances through static factories. Each factory ends in the base bind or
 * inflateInternal with that layout's id; the overloads without a component pass DataBindingUtil's
 * default component and the casts narrow the base return type to this class.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class ItemVerticalFullScreenMonitorMenuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox cbMenuIcon;

    @NonNull
    public final android.widget.FrameLayout flBg;

    /**
     * Views come from a concrete subclass already found; the parameter order cbMenuIcon then flBg
     * must match the order the subclass passes them.
     */
    public ItemVerticalFullScreenMonitorMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbMenuIcon
        , android.widget.FrameLayout flBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbMenuIcon = cbMenuIcon;
        this.flBg = flBg;
    }

    public static ItemVerticalFullScreenMonitorMenuBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVerticalFullScreenMonitorMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVerticalFullScreenMonitorMenuBinding)bind(component, view, R.layout.item_vertical_full_screen_monitor_menu);
    }

    @NonNull
    public static ItemVerticalFullScreenMonitorMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVerticalFullScreenMonitorMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the new view is added to root; a null root means nothing is
        // attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVerticalFullScreenMonitorMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ItemVerticalFullScreenMonitorMenuBinding)inflateInternal(inflater, R.layout.item_vertical_full_screen_monitor_menu, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemVerticalFullScreenMonitorMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // to a hierarchy.
        return (ItemVerticalFullScreenMonitorMenuBinding)inflateInternal(inflater, R.layout.item_vertical_full_screen_monitor_menu, null, false, component);
    }
}
