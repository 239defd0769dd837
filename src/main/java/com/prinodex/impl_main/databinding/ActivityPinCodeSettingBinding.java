/*
 * Gives typed access to the views of the activity_pin_code_setting layout, so callers reach them
 * through fields instead of looking them up by id. The static inflate overloads build the view
 * tree from that layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view
 * tree that was already inflated from it. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. The constructor
 * only stores the views it receives, and every field is final, so the references cannot change
 * after construction.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.widget.PasswordInputLayout;
import com.prinodex.impl_main.R;

public abstract class ActivityPinCodeSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llOldPasswd;

  @NonNull
  public final LinearLayout llPwdLevel;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final LinearLayout llVLevel;

  @NonNull
  public final PasswordInputLayout pilConfirmNewPasswd;

  @NonNull
  public final PasswordInputLayout pilNewPasswd;

  @NonNull
  public final PasswordInputLayout pilOldPasswd;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a view, so the views
   * inside the included title layout are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvNewPwdNotSame;

  @NonNull
  public final TextView tvPwdLevel;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final View vHigh;

  @NonNull
  public final View vLow;

  @NonNull
  public final View vMiddle;

  /**
   * _localFieldCount goes to the superclass and sets how many observable fields this binding
   * tracks; the concrete subclass passes 1, which covers the title binding.
   */
  public ActivityPinCodeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOldPasswd, LinearLayout llPwdLevel, LinearLayout llTip, LinearLayout llVLevel,
      PasswordInputLayout pilConfirmNewPasswd, PasswordInputLayout pilNewPasswd,
      PasswordInputLayout pilOldPasswd, LayoutTitleBinding title, TextView tvForgetPwd,
      TextView tvNewPwdNotSame, TextView tvPwdLevel, AppCompatTextView tvSubmit, View vHigh,
      View vLow, View vMiddle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOldPasswd = llOldPasswd;
    this.llPwdLevel = llPwdLevel;
    this.llTip = llTip;
    this.llVLevel = llVLevel;
    this.pilConfirmNewPasswd = pilConfirmNewPasswd;
    this.pilNewPasswd = pilNewPasswd;
    this.pilOldPasswd = pilOldPasswd;
    this.title = title;
    this.tvForgetPwd = tvForgetPwd;
    this.tvNewPwdNotSame = tvNewPwdNotSame;
    this.tvPwdLevel = tvPwdLevel;
    this.tvSubmit = tvSubmit;
    this.vHigh = vHigh;
    this.vLow = vLow;
    this.vMiddle = vMiddle;
  }

  @NonNull
  public static ActivityPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the returned tree has no parent, and the layout's
    // root layout parameters are not resolved against any container.
    return (ActivityPinCodeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pin_code_setting, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same delegation as the single-argument form, but the caller chooses the parent and whether
    // the tree is attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root as well as being wrapped by
    // the returned binding.
    return (ActivityPinCodeSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pin_code_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * The view passed in should be the root of a tree inflated from activity_pin_code_setting,
   * because the layout id is what the lookup in the two-argument form matches against.
   */
  public static ActivityPinCodeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinCodeSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes the layout id so the superclass lookup can choose the binding that matches this
    // layout.
    return (ActivityPinCodeSettingBinding)bind(bindingComponent, view, R.layout.activity_pin_code_setting);
  }
}
