/*
 * Exposes the GwVideoView and the vSelect view of item_vertical_monitor_video_view_container and
 * builds instances through static factories. Each factory ends in the base bind or inflateInternal
 * with that layout's id; overloads without a component pass DataBindingUtil's default component,
 * and the casts narrow the base return type to this class.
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

public abstract class ItemVerticalMonitorVideoViewContainerBinding extends ViewDataBinding {
    @NonNull
    public final com.gw.player.render.GwVideoView gwVideoView;

    @NonNull
    public final android.view.View vSelect;

    /**
     * Both views are found by a concrete subclass and passed in already; their order, gwVideoView
     * then vSelect, must match the subclass's call.
     */
    public ItemVerticalMonitorVideoViewContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gw.player.render.GwVideoView gwVideoView
        , android.view.View vSelect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gwVideoView = gwVideoView;
        this.vSelect = vSelect;
    }

    public static ItemVerticalMonitorVideoViewContainerBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout rather than creating a new hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVerticalMonitorVideoViewContainerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVerticalMonitorVideoViewContainerBinding)bind(component, view, R.layout.item_vertical_monitor_video_view_container);
    }

    @NonNull
    public static ItemVerticalMonitorVideoViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVerticalMonitorVideoViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the new view is added to root; with a null root nothing is
        // attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVerticalMonitorVideoViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ItemVerticalMonitorVideoViewContainerBinding)inflateInternal(inflater, R.layout.item_vertical_monitor_video_view_container, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemVerticalMonitorVideoViewContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and attachToRoot false, so the returned root stays detached until the
        // caller adds it.
        return (ItemVerticalMonitorVideoViewContainerBinding)inflateInternal(inflater, R.layout.item_vertical_monitor_video_view_container, null, false, component);
    }
}
