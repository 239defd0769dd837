/*
 * Gives typed access to the nine views of the account-entry layout, including the country
 * selector, the number input, the agreement checkbox and its protocol row. Static inflate and bind
 * overloads without a component look up DataBindingUtil.getDefaultComponent() and delegate to
 * deprecated overloads that take a component. Those overloads pass
 * R.layout.activity_account_manager_layout to ViewDataBinding and cast the result to this type.
 * The implementing subclass supplies every field, and each field is final and set once.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Each field is a concrete widget type, so callers need no findViewById casts. btnAccountNext is a
 * text view rather than a button, and llProtocol is a plain LinearLayout holding cbAgree and
 * tvProtocol.
 */
public abstract class ActivityAccountManagerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnAccountNext;
    @NonNull
    public final AppCompatCheckBox cbAgree;
    @NonNull
    public final CountryNameLayout cnlCountryName;
    @NonNull
    public final AccountInputLayout etAccountNumber;
    @NonNull
    public final GwCommonTitleView layoutTitle;
    @NonNull
    public final LinearLayout llProtocol;
    @NonNull
    public final AppCompatTextView tvAccountNotice;
    @NonNull
    public final AppCompatTextView tvAccountTitle;
    @NonNull
    public final AppCompatTextView tvProtocol;

    /**
     * Stores the nine views after the base constructor records the root and the count of observed
     * local fields. The subclass passes 0 for that count.
     */
    public ActivityAccountManagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView btnAccountNext, AppCompatCheckBox cbAgree, CountryNameLayout cnlCountryName, AccountInputLayout etAccountNumber, GwCommonTitleView layoutTitle, LinearLayout llProtocol, AppCompatTextView tvAccountNotice, AppCompatTextView tvAccountTitle, AppCompatTextView tvProtocol) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccountNext = btnAccountNext;
        this.cbAgree = cbAgree;
        this.cnlCountryName = cnlCountryName;
        this.etAccountNumber = etAccountNumber;
        this.layoutTitle = layoutTitle;
        this.llProtocol = llProtocol;
        this.tvAccountNotice = tvAccountNotice;
        this.tvAccountTitle = tvAccountTitle;
        this.tvProtocol = tvProtocol;
    }

    @NonNull
    public static ActivityAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root returned by getRoot() has
        // not yet been added to any view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAccountManagerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountManagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of activity_account_manager_layout, so that
        // the binding made for it is of this type.
        return (ActivityAccountManagerLayoutBinding)bind(component, view, R.layout.activity_account_manager_layout);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root, which must then be
        // non-null. When it is false, root only supplies layout params.
        return (ActivityAccountManagerLayoutBinding)inflateInternal(inflater, R.layout.activity_account_manager_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAccountManagerLayoutBinding)inflateInternal(inflater, R.layout.activity_account_manager_layout, null, false, component);
    }
}
