/*
 * Exposes static bind and inflate helpers for layout_ptz_pressed. The overloads without a
 * component take DataBindingUtil's default component and forward to the deprecated variants that
 * accept one. Those hand R.layout.layout_ptz_pressed to ViewDataBinding's bind or inflateInternal
 * and cast the concrete binding returned. The class has no view fields and no variables.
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
 * Binding for layout_ptz_pressed. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutPtzPressedBinding extends ViewDataBinding {
    /**
     * Subclass-only constructor; the count is the number of observable slots, zero in the concrete
     * class.
     */
    public LayoutPtzPressedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The view has to be the root of a layout_ptz_pressed; the default component is null unless
     * one was installed.
     */
    public static LayoutPtzPressedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPtzPressedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false takes only layout parameters
        // from root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPtzPressedBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutPtzPressedBinding)bind(component, view, R.layout.layout_ptz_pressed);
    }

    @Deprecated
    @NonNull
    public static LayoutPtzPressedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPtzPressedBinding)inflateInternal(inflater, R.layout.layout_ptz_pressed, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPtzPressedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPtzPressedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so layout_* attributes on the root are ignored and the view comes
        // back detached.
        return (LayoutPtzPressedBinding)inflateInternal(inflater, R.layout.layout_ptz_pressed, null, false, component);
    }
}
