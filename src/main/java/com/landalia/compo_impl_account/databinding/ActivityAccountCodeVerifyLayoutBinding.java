/*
 * Holds typed references to the seven views of the code-verify screen layout. It offers static
 * ways to get an instance, either by inflating R.layout.activity_account_code_verify_layout or by
 * binding a view that is already inflated. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes a
 * component. That overload passes the layout id to ViewDataBinding's inflateInternal or bind and
 * casts the result to this type. A subclass constructor supplies the views, and each field is
 * final and assigned once.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.widget.verify_code.VerifyCodeView;
import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityAccountCodeVerifyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnRepeatSend;
    @NonNull
    public final VerifyCodeView etCheckCode;
    @NonNull
    public final GwCommonTitleView layoutTitle;
    @NonNull
    public final AppCompatTextView tvGoEmail;
    @NonNull
    public final AppCompatTextView tvVerifyNotice;
    @NonNull
    public final AppCompatTextView tvVerifySkip;
    @NonNull
    public final AppCompatTextView tvVerifyTitle;

    /**
     * Runs the base constructor with the root and the count of observed local fields before
     * storing the views. The implementing subclass passes 0 for that count, so it watches no
     * observable fields.
     */
    public ActivityAccountCodeVerifyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnRepeatSend, VerifyCodeView etCheckCode, GwCommonTitleView layoutTitle, AppCompatTextView tvGoEmail, AppCompatTextView tvVerifyNotice, AppCompatTextView tvVerifySkip, AppCompatTextView tvVerifyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRepeatSend = btnRepeatSend;
        this.etCheckCode = etCheckCode;
        this.layoutTitle = layoutTitle;
        this.tvGoEmail = tvGoEmail;
        this.tvVerifyNotice = tvVerifyNotice;
        this.tvVerifySkip = tvVerifySkip;
        this.tvVerifyTitle = tvVerifyTitle;
    }

    @NonNull
    public static ActivityAccountCodeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountCodeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the returned root has no parent
        // until the caller adds it to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAccountCodeVerifyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountCodeVerifyLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the binding found for the view belongs to this layout, so the view
        // passed in should be the root inflated from activity_account_code_verify_layout.
        return (ActivityAccountCodeVerifyLayoutBinding)bind(component, view, R.layout.activity_account_code_verify_layout);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountCodeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root, so root must then be
        // non-null. With false, root only supplies layout params.
        return (ActivityAccountCodeVerifyLayoutBinding)inflateInternal(inflater, R.layout.activity_account_code_verify_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountCodeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAccountCodeVerifyLayoutBinding)inflateInternal(inflater, R.layout.activity_account_code_verify_layout, null, false, component);
    }
}
