/*
 * Binds to layout_monitor_title_bar without exposing any child views. The binding only carries the
 * root and the rebind machinery of ViewDataBinding. Its factories inflate the layout or attach to
 * an existing root. Each one passes this layout id to bind or inflateInternal, with the default
 * DataBindingUtil component unless a caller passes one to a deprecated overload.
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

/**
 * Binding for layout_monitor_title_bar, which binds no views.
 */
public abstract class LayoutMonitorTitleBarBinding extends ViewDataBinding {
    /**
     * Has no view parameters because the layout exposes no views with ids.
     */
    public LayoutMonitorTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Returns the binding already tagged on the view if there is one. Otherwise it creates one.
     */
    public static LayoutMonitorTitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflated view is attached to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on layout_monitor_title_bar resolving to this binding type.
        return (LayoutMonitorTitleBarBinding)bind(component, view, R.layout.layout_monitor_title_bar);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMonitorTitleBarBinding)inflateInternal(inflater, R.layout.layout_monitor_title_bar, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root leaves the view detached and without parent layout params.
        return (LayoutMonitorTitleBarBinding)inflateInternal(inflater, R.layout.layout_monitor_title_bar, null, false, component);
    }
}
