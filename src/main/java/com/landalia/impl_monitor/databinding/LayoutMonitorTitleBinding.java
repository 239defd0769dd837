/*
 * Exposes the back and setting image views of layout_monitor_title together with the nested
 * LayoutTitleCenterBinding of its included layout. The factories inflate the layout or attach to a
 * root already inflated, passing this layout id to ViewDataBinding's bind or inflateInternal. The
 * default DataBindingUtil component is used unless a deprecated overload supplies one. The
 * concrete subclass fills all three final fields and also ties the rebind cycle of titleCenter to
 * this binding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for layout_monitor_title: back and setting buttons around the included title centre.
 */
public abstract class LayoutMonitorTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final LayoutTitleCenterBinding titleCenter;

    /**
     * titleCenter is a binding object, not a view. Its own fields reach the views inside the
     * include.
     */
    public LayoutMonitorTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            ImageView ivSetting,
            LayoutTitleCenterBinding titleCenter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSetting = ivSetting;
        this.titleCenter = titleCenter;
    }

    /**
     * Reuses a binding already tagged on the view if one exists.
     */
    public static LayoutMonitorTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The view joins root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only while layout_monitor_title maps to a LayoutMonitorTitleBinding
        // subtype.
        return (LayoutMonitorTitleBinding)bind(component, view, R.layout.layout_monitor_title);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation also builds the titleCenter binding, so all three fields are ready on return.
        return (LayoutMonitorTitleBinding)inflateInternal(inflater, R.layout.layout_monitor_title, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonitorTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root the view comes back detached and without parent layout params.
        return (LayoutMonitorTitleBinding)inflateInternal(inflater, R.layout.layout_monitor_title, null, false, component);
    }
}
