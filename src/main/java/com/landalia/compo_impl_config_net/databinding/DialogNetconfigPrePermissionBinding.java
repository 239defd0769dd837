/*
 * Abstract binding for the pre-permission dialog layout, with static factories that inflate or
 * attach that layout and return the concrete binding chosen by the data binding runtime. The
 * non-deprecated overloads supply DataBindingUtil.getDefaultComponent() and delegate to deprecated
 * ones. Only the deprecated overloads call ViewDataBinding.bind or inflateInternal with the layout
 * id and cast the result.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * Binding for R.layout.dialog_netconfig_pre_permission. Its only view reference is the root FrameLayout, flRoot.
 */
public abstract class DialogNetconfigPrePermissionBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flRoot;

    /**
     * localFieldCount is passed through to ViewDataBinding. The shown subclass passes 0 because it
     * observes no fields.
     */
    public DialogNetconfigPrePermissionBinding(Object obj, View view, int localFieldCount, FrameLayout flRoot) {
        super(obj, view, localFieldCount);
        this.flRoot = flRoot;
    }

    /**
     * Binds to a view that is already inflated, using the default component. The view must be the
     * root of R.layout.dialog_netconfig_pre_permission.
     */
    public static DialogNetconfigPrePermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * obj is the DataBindingComponent, typed as Object, and may be null.
     */
    @Deprecated
    public static DialogNetconfigPrePermissionBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only while R.layout.dialog_netconfig_pre_permission maps to this binding type.
        return (DialogNetconfigPrePermissionBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_netconfig_pre_permission);
    }

    /**
     * Inflates with no parent by forwarding to the deprecated two-argument overload with the
     * default component.
     */
    @NonNull
    public static DialogNetconfigPrePermissionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true, the root is added to viewGroup. viewGroup may be null, in which
     * case nothing is attached.
     */
    @NonNull
    public static DialogNetconfigPrePermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogNetconfigPrePermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (DialogNetconfigPrePermissionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_netconfig_pre_permission, viewGroup, attachToParent, obj);
    }

    /**
     * Passes a null parent and false for attaching, so the root gets no layout params from a
     * parent and the caller must add it to one.
     */
    @NonNull
    @Deprecated
    public static DialogNetconfigPrePermissionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (DialogNetconfigPrePermissionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_netconfig_pre_permission, null, false, obj);
    }
}
