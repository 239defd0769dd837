/*
 * Supplies static bind and inflate entry points for layout_ptz_control. Overloads without a
 * component fetch DataBindingUtil's default component and call the deprecated variants that take
 * one. Those give R.layout.layout_ptz_control to ViewDataBinding's bind or inflateInternal and
 * cast the resulting concrete binding to this type. No view fields are exposed, and no state is
 * held beyond the base class.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for layout_ptz_control. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutPtzControlBinding extends ViewDataBinding {
    /**
     * Called only by the concrete subclass, which passes zero observable slots.
     */
    public LayoutPtzControlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Expects the root view of an inflated layout_ptz_control; the default component is null if
     * none was set.
     */
    public static LayoutPtzControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPtzControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the view joins root; if false, root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPtzControlBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutPtzControlBinding)bind(component, view, R.layout.layout_ptz_control);
    }

    @Deprecated
    @NonNull
    public static LayoutPtzControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPtzControlBinding)inflateInternal(inflater, R.layout.layout_ptz_control, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPtzControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the root's layout_* attributes are not applied, and the caller must
        // attach the returned view itself.
        return (LayoutPtzControlBinding)inflateInternal(inflater, R.layout.layout_ptz_control, null, false, component);
    }
}
