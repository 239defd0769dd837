/*
 * Binds the main monitor layout without any view fields; only the root is reachable, through the
 * base class. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and pass
 * through to ViewDataBinding's bind or inflateInternal with R.layout.activity_main_monitor,
 * casting the result.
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
 * Binding for activity_main_monitor: the frame that holds the monitor fragment.
 */
public abstract class ActivityMainMonitorBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observed local fields; ActivityMainMonitorBindingImpl
     * passes 0.
     */
    public ActivityMainMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityMainMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_main_monitor layout.
        return (ActivityMainMonitorBinding)bind(component, view, R.layout.activity_main_monitor);
    }

    @Deprecated
    @NonNull
    public static ActivityMainMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return (ActivityMainMonitorBinding)inflateInternal(inflater, R.layout.activity_main_monitor, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root element's layout_ attributes are not applied.
        return (ActivityMainMonitorBinding)inflateInternal(inflater, R.layout.activity_main_monitor, null, false, component);
    }
}
