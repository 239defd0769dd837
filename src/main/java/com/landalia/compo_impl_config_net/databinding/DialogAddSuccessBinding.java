/*
 * Gives typed access to four views of the dialog_add_success layout: one ImageView and three
 * TextViews. The static inflate and bind overloads pass the dialog_add_success resource id to
 * ViewDataBinding. The concrete subclass fills the public final fields through the constructor,
 * and callers read them once the binding is returned.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class DialogAddSuccessBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final TextView tvDevName;
    @NonNull
    public final TextView tvLater;
    @NonNull
    public final TextView tvToMonitor;

    /**
     * Three of the parameters are TextViews, so only their position decides which one becomes
     * tvDevName, tvLater or tvToMonitor. A wrong order would compile without error.
     */
    public DialogAddSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivCamera, TextView tvDevName, TextView tvLater, TextView tvToMonitor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCamera = ivCamera;
        this.tvDevName = tvDevName;
        this.tvLater = tvLater;
        this.tvToMonitor = tvToMonitor;
    }

    @NonNull
    public static DialogAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is false, the inflated view is not added
        // to root and only takes its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by resource id and returns the binding for that layout.
        return ViewDataBinding.<DialogAddSuccessBinding>inflateInternal(inflater, R.layout.dialog_add_success, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the result is detached and has no parent layout params.
     */
    @NonNull
    public static DialogAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogAddSuccessBinding>inflateInternal(inflater, R.layout.dialog_add_success, null, false, component);
    }

    /**
     * Wraps a view that is already inflated; the view must be the root of dialog_add_success.
     */
    public static DialogAddSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAddSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogAddSuccessBinding)bind(component, view, R.layout.dialog_add_success);
    }
}
