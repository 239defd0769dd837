package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * Typed holder for the views of layout R.layout.dialog_confirm_5g_wifi. Every public field is set once in the
 * constructor and is annotated non-null, so callers need no null checks.
 */
public abstract class DialogConfirm5gWifiBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout ll5gIssue;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvIssue;
    @NonNull
    public final TextView tvWifiName;
    @NonNull
    public final TextView tvWifiPassword;

    /**
     * The view arguments are assigned in this order. The subclass must pass them in the same order
     * from its bindings array.
     */
    public DialogConfirm5gWifiBinding(Object obj, View view, int localFieldCount, LinearLayout ll5gIssue, TextView tvCancel, TextView tvConfirm, TextView tvIssue, TextView tvWifiName, TextView tvWifiPassword) {
        super(obj, view, localFieldCount);
        this.ll5gIssue = ll5gIssue;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvIssue = tvIssue;
        this.tvWifiName = tvWifiName;
        this.tvWifiPassword = tvWifiPassword;
    }

    /**
     * Binds to a view that is already inflated, using the default component. The view should be
     * the root of R.layout.dialog_confirm_5g_wifi, because the layout id chooses which binding class is built.
     */
    public static DialogConfirm5gWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogConfirm5gWifiBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only when R.layout.dialog_confirm_5g_wifi maps to this binding type.
        return (DialogConfirm5gWifiBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_confirm_5g_wifi);
    }

    @NonNull
    public static DialogConfirm5gWifiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is false, a non-null viewGroup still supplies layout params for the
     * root, but the root is not added to it.
     */
    @NonNull
    public static DialogConfirm5gWifiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogConfirm5gWifiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // Returns the same kind of binding as bind(), but creates a fresh view tree first.
        return (DialogConfirm5gWifiBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_confirm_5g_wifi, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static DialogConfirm5gWifiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (DialogConfirm5gWifiBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_confirm_5g_wifi, null, false, obj);
    }
}
