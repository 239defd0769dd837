/*
 * Abstract binding for R.layout.activity_one_key_login_set_pwd. Seventeen final fields hold its
 * views, and the constructor sets each one once, from the argument of the same name, in
 * declaration order. Overloads without a component supply DataBindingUtil.getDefaultComponent().
 * The deprecated overloads inflate the layout through inflateInternal; the two-argument form uses
 * no parent and does not attach. bind looks up the binding of a view already inflated from this
 * layout.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.activity_one_key_login_set_pwd. */
public abstract class ActivityOneKeyLoginSetPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final CheckBox cbConfirmEye;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdConfirm;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivConfirmClear;

  @NonNull
  public final LinearLayout llVLevel;

  @NonNull
  public final TextView setPwdTips;

  @NonNull
  public final TextView tvInputReminder;

  @NonNull
  public final TextView tvPwdLevel;

  /**
   * vHigh, vLow and vMiddle are typed only as View, so only View methods are open on them without
   * a cast.
   */
  @NonNull
  public final View vHigh;

  @NonNull
  public final View vLow;

  @NonNull
  public final View vMiddle;

  @NonNull
  public final View viewLineConfirm;

  @NonNull
  public final View viewLinePwd;

  /**
   * Parameters follow the fields' order, so the concrete binding must pass its casts in exactly
   * this sequence. A swapped pair of views of the same type, such as cbConfirmEye and cbEye, would
   * still compile but would land in the wrong fields.
   */
  public ActivityOneKeyLoginSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnFinish, CheckBox cbConfirmEye, CheckBox cbEye, GwCommonTitleView ctvTitle, EditText etPwd, EditText etPwdConfirm, ImageView ivClear, ImageView ivConfirmClear, LinearLayout llVLevel, TextView setPwdTips, TextView tvInputReminder, TextView tvPwdLevel, View vHigh, View vLow, View vMiddle, View viewLineConfirm, View viewLinePwd) {
    // super must come first in Java, so the final fields are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.cbConfirmEye = cbConfirmEye;
    this.cbEye = cbEye;
    this.ctvTitle = ctvTitle;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.ivClear = ivClear;
    this.ivConfirmClear = ivConfirmClear;
    this.llVLevel = llVLevel;
    this.setPwdTips = setPwdTips;
    this.tvInputReminder = tvInputReminder;
    this.tvPwdLevel = tvPwdLevel;
    this.vHigh = vHigh;
    this.vLow = vLow;
    this.vMiddle = vMiddle;
    this.viewLineConfirm = viewLineConfirm;
    this.viewLinePwd = viewLinePwd;
  }

  @NonNull
  public static ActivityOneKeyLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneKeyLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; the binding is returned in both cases.
    return ViewDataBinding.<ActivityOneKeyLoginSetPwdBinding>inflateInternal(inflater, R.layout.activity_one_key_login_set_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOneKeyLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneKeyLoginSetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the view comes back detached and its XML layout params are not applied against
    // any parent.
    return ViewDataBinding.<ActivityOneKeyLoginSetPwdBinding>inflateInternal(inflater, R.layout.activity_one_key_login_set_pwd, null, false, component);
  }

  public static ActivityOneKeyLoginSetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOneKeyLoginSetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityOneKeyLoginSetPwdBinding)bind(component, view, R.layout.activity_one_key_login_set_pwd);
  }
}
