/*
 * Gives typed, final references to the twenty-one views of activity_register_set_pwd_layout, with
 * static inflate and bind entry points. The one- and three-argument forms hand DataBindingUtil's
 * default component to the deprecated forms, which inflate through inflateInternal with this
 * layout's id. bind wraps an existing view tree instead. A subclass locates the views and passes
 * them in through the constructor, and the references never change afterwards.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityRegisterSetPwdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final CheckBox cbConfirmEye;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final RelativeLayout ctPwdConfirm;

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
  public final RelativeLayout rPwd;

  @NonNull
  public final TextView setPwdTips;

  @NonNull
  public final TextView tvInputReminder;

  @NonNull
  public final TextView tvPwdLevel;

  @NonNull
  public final AppCompatTextView tvSetPwdSkip;

  @NonNull
  public final TextView tvSetPwdTitle;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Typed as plain View, so only View methods are reachable on these five fields without a cast.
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
   * Each argument is stored in the field of the same name. Five parameters are TextView and five
   * are View, so passing two of them in swapped order would still type-check and bind the wrong
   * view.
   */
  public ActivityRegisterSetPwdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFinish, CheckBox cbConfirmEye, CheckBox cbEye,
      RelativeLayout ctPwdConfirm, EditText etPwd, EditText etPwdConfirm, ImageView ivClear,
      ImageView ivConfirmClear, LinearLayout llVLevel, RelativeLayout rPwd, TextView setPwdTips,
      TextView tvInputReminder, TextView tvPwdLevel, AppCompatTextView tvSetPwdSkip,
      TextView tvSetPwdTitle, GwCommonTitleView tvTitle, View vHigh, View vLow, View vMiddle,
      View viewLineConfirm, View viewLinePwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.cbConfirmEye = cbConfirmEye;
    this.cbEye = cbEye;
    this.ctPwdConfirm = ctPwdConfirm;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.ivClear = ivClear;
    this.ivConfirmClear = ivConfirmClear;
    this.llVLevel = llVLevel;
    this.rPwd = rPwd;
    this.setPwdTips = setPwdTips;
    this.tvInputReminder = tvInputReminder;
    this.tvPwdLevel = tvPwdLevel;
    this.tvSetPwdSkip = tvSetPwdSkip;
    this.tvSetPwdTitle = tvSetPwdTitle;
    this.tvTitle = tvTitle;
    this.vHigh = vHigh;
    this.vLow = vLow;
    this.vMiddle = vMiddle;
    this.viewLineConfirm = viewLineConfirm;
    this.viewLinePwd = viewLinePwd;
  }

  /**
   * With attachToRoot true, the new tree is added to root. With false, root is used only to build
   * layout parameters.
   */
  @NonNull
  public static ActivityRegisterSetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating overloads end either here or in the other deprecated overload, and both pass
   * R.layout.activity_register_set_pwd_layout to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterSetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterSetPwdLayoutBinding>inflateInternal(inflater, R.layout.activity_register_set_pwd_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's XML layout parameters are not resolved against one, and the
   * caller attaches the returned view itself.
   */
  @NonNull
  public static ActivityRegisterSetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterSetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterSetPwdLayoutBinding>inflateInternal(inflater, R.layout.activity_register_set_pwd_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating another copy.
   */
  public static ActivityRegisterSetPwdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The superclass result is cast to this type, so the view must come from
   * activity_register_set_pwd_layout.
   */
  @Deprecated
  public static ActivityRegisterSetPwdLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRegisterSetPwdLayoutBinding)bind(component, view, R.layout.activity_register_set_pwd_layout);
  }
}
