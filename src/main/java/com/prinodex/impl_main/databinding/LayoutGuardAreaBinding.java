/*
 * Exposes the ConstraintLayout with id cl_parent from layout_guard_area as a typed field and
 * supplies static factories that inflate or bind that layout. The three overloads without a
 * component forward to the deprecated ones with DataBindingUtil.getDefaultComponent(). Those in
 * turn call inflateInternal or bind with R.layout.layout_guard_area.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutGuardAreaBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clParent;

    /**
     * clParent comes from the subclass's mapped bindings array; the layout's root view is not held
     * as a field here.
     */
    public LayoutGuardAreaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clParent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clParent = clParent;
    }

    @NonNull
    public static LayoutGuardAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGuardAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutGuardAreaBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutGuardAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutGuardAreaBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_guard_area, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutGuardAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutGuardAreaBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_guard_area, null, false, component);
    }
    @Deprecated
    public static LayoutGuardAreaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_guard_area inflation.
        return (LayoutGuardAreaBinding)bind(component, view, com.prinodex.impl_main.R.layout.layout_guard_area);
    }
}
