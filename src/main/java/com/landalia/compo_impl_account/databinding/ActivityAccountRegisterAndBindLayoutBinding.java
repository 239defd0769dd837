/*
 * Keeps typed references to the seven views of the register-and-bind layout: a country selector, a
 * number input, a next button, a skip link and text views. The three-argument and one-argument
 * inflate overloads and the one-argument bind each supply DataBindingUtil.getDefaultComponent().
 * They forward to deprecated overloads that take a component, which call ViewDataBinding with
 * R.layout.activity_account_register_and_bind_layout and cast the result. A subclass passes in the
 * views, and each is stored once in a final field.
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

import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * tvBindArea is typed as a CountryNameLayout even though its name suggests a text view, so callers
 * use it through that type's own methods.
 */
public abstract class ActivityAccountRegisterAndBindLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnBindNext;
    @NonNull
    public final AccountInputLayout etBindNumber;
    @NonNull
    public final GwCommonTitleView layoutTitle;
    @NonNull
    public final CountryNameLayout tvBindArea;
    @NonNull
    public final AppCompatTextView tvBindNotice;
    @NonNull
    public final AppCompatTextView tvBindSkip;
    @NonNull
    public final AppCompatTextView tvBindTitle;

    /**
     * Calls the base constructor with the component, the root and the observed-field count, then
     * assigns the seven views. The subclass passes 0 for that count.
     */
    public ActivityAccountRegisterAndBindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnBindNext, AccountInputLayout etBindNumber, GwCommonTitleView layoutTitle, CountryNameLayout tvBindArea, AppCompatTextView tvBindNotice, AppCompatTextView tvBindSkip, AppCompatTextView tvBindTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBindNext = btnBindNext;
        this.etBindNumber = etBindNumber;
        this.layoutTitle = layoutTitle;
        this.tvBindArea = tvBindArea;
        this.tvBindNotice = tvBindNotice;
        this.tvBindSkip = tvBindSkip;
        this.tvBindTitle = tvBindTitle;
    }

    @NonNull
    public static ActivityAccountRegisterAndBindLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountRegisterAndBindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the caller must attach the returned root
        // to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAccountRegisterAndBindLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountRegisterAndBindLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view is the root of
        // activity_account_register_and_bind_layout, so that the binding found for it is of this
        // type.
        return (ActivityAccountRegisterAndBindLayoutBinding)bind(component, view, R.layout.activity_account_register_and_bind_layout);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountRegisterAndBindLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the result is added to root, so root must be non-null. When it
        // is false, root only provides layout params.
        return (ActivityAccountRegisterAndBindLayoutBinding)inflateInternal(inflater, R.layout.activity_account_register_and_bind_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountRegisterAndBindLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityAccountRegisterAndBindLayoutBinding)inflateInternal(inflater, R.layout.activity_account_register_and_bind_layout, null, false, component);
    }
}
