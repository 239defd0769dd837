/*
 * Holds the views of dialog_input_wifi_pwd, one EditText and seven TextViews, in final fields set
 * only by the constructor. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload in ViewDataBinding.bind, with this layout's id. Those without a component
 * pass DataBindingUtil.getDefaultComponent(), and each casts its result to this type.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for dialog_input_wifi_pwd. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class DialogInputWifiPwdBinding extends ViewDataBinding {
    @NonNull
    public final EditText etWifiPassword;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvIssue;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWifiName;

    @NonNull
    public final TextView tvWifiNameTitle;

    @NonNull
    public final TextView tvWifiPasswordTitle;

    /**
     * The views arrive already resolved and in parameter order; _localFieldCount passes to
     * ViewDataBinding unchanged.
     */
    public DialogInputWifiPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etWifiPassword,
            TextView tvCancel,
            TextView tvConfirm,
            TextView tvIssue,
            TextView tvTitle,
            TextView tvWifiName,
            TextView tvWifiNameTitle,
            TextView tvWifiPasswordTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etWifiPassword = etWifiPassword;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvIssue = tvIssue;
        this.tvTitle = tvTitle;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameTitle = tvWifiNameTitle;
        this.tvWifiPasswordTitle = tvWifiPasswordTitle;
    }

    public static DialogInputWifiPwdBinding bind(@NonNull View view) {
        // Binds a view tree that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // As in LayoutInflater, attachToRoot true adds the new tree to root, while false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogInputWifiPwdBinding bind(@NonNull View view, @Nullable Object component) {
        // Deprecated form that takes the component explicitly.
        return (DialogInputWifiPwdBinding)bind(component, view, R.layout.dialog_input_wifi_pwd);
    }

    @Deprecated
    @NonNull
    public static DialogInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflating overload that takes a parent meets here with the same layout id.
        return (DialogInputWifiPwdBinding)inflateInternal(inflater, R.layout.dialog_input_wifi_pwd, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogInputWifiPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root view gets no parent layout parameters.
        return (DialogInputWifiPwdBinding)inflateInternal(inflater, R.layout.dialog_input_wifi_pwd, null, false, component);
    }
}
