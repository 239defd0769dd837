/*
 * Declares typed, final view fields for R.layout.activity_config_wifi, with static helpers that
 * inflate the layout or attach to an existing root. The constructor only stores what it is given.
 * ActivityConfigWifiBindingImpl decides which view each field holds by passing its slots in this
 * constructor's parameter order. The inflate and bind helpers cast whatever ViewDataBinding
 * returns for that layout to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Gives typed, non-null access to the 23 views with ids in layout R.layout.activity_config_wifi. The layout has no
 * variables or expressions.
 */
public abstract class ActivityConfigWifiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * This is a plain ImageView, unlike the AppCompatImageView fields below.
   */
  @NonNull
  public final ImageView cbShow;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clWifiName;

  @NonNull
  public final ConstraintLayout clWifiPwd;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final AppCompatEditText etWifi;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivDropDown;

  @NonNull
  public final AppCompatImageView ivLocationHint;

  @NonNull
  public final AppCompatImageView ivWifiClear;

  @NonNull
  public final LinearLayout llConfigWifiPwd;

  @NonNull
  public final LinearLayout llConfirm5g;

  @NonNull
  public final RelativeLayout rlEt;

  /**
   * Typed as GwCommonTitleView, so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final GwCommonTitleView tlTitle;

  @NonNull
  public final AppCompatTextView tv4GBind;

  @NonNull
  public final TextView tvConnectWifiTip;

  @NonNull
  public final AppCompatTextView tvLocationHint;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView txWifiRequire;

  /**
   * viewLine, viewMask and viewPwdLine are plain View, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewMask;

  @NonNull
  public final View viewPwdLine;

  /**
   * Parameters follow alphabetical order of the field names, and each is stored unchanged. Adding
   * a field shifts every later parameter. ActivityConfigWifiBindingImpl passes 0 for
   * _localFieldCount.
   */
  public ActivityConfigWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNext, ImageView cbShow, ConstraintLayout clRoot,
      ConstraintLayout clWifiName, ConstraintLayout clWifiPwd, AppCompatEditText etPwd,
      AppCompatEditText etWifi, AppCompatImageView ivClear, AppCompatImageView ivDropDown,
      AppCompatImageView ivLocationHint, AppCompatImageView ivWifiClear,
      LinearLayout llConfigWifiPwd, LinearLayout llConfirm5g, RelativeLayout rlEt,
      GwCommonTitleView tlTitle, AppCompatTextView tv4GBind, TextView tvConnectWifiTip,
      AppCompatTextView tvLocationHint, AppCompatTextView tvSetting, AppCompatTextView txWifiRequire,
      View viewLine, View viewMask, View viewPwdLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cbShow = cbShow;
    this.clRoot = clRoot;
    this.clWifiName = clWifiName;
    this.clWifiPwd = clWifiPwd;
    this.etPwd = etPwd;
    this.etWifi = etWifi;
    this.ivClear = ivClear;
    this.ivDropDown = ivDropDown;
    this.ivLocationHint = ivLocationHint;
    this.ivWifiClear = ivWifiClear;
    this.llConfigWifiPwd = llConfigWifiPwd;
    this.llConfirm5g = llConfirm5g;
    this.rlEt = rlEt;
    this.tlTitle = tlTitle;
    this.tv4GBind = tv4GBind;
    this.tvConnectWifiTip = tvConnectWifiTip;
    this.tvLocationHint = tvLocationHint;
    this.tvSetting = tvSetting;
    this.txWifiRequire = txWifiRequire;
    this.viewLine = viewLine;
    this.viewMask = viewMask;
    this.viewPwdLine = viewPwdLine;
  }

  /**
   * Uses the default DataBindingComponent, which stays null unless one has been set through
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is in no ViewGroup.
   */
  @NonNull
  public static ActivityConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityConfigWifiBinding)ViewDataBinding.<ActivityConfigWifiBinding>inflateInternal(inflater, R.layout.activity_config_wifi, null, false, component);
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When root is null, the result
   * stands alone.
   */
  @Deprecated
  @NonNull
  public static ActivityConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityConfigWifiBinding)ViewDataBinding.<ActivityConfigWifiBinding>inflateInternal(inflater, R.layout.activity_config_wifi, root, attachToRoot, component);
  }

  /**
   * Attaches to a view that was inflated elsewhere, using the default component.
   */
  public static ActivityConfigWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.activity_config_wifi, or the cast to this type does not hold.
    return (ActivityConfigWifiBinding)bind(component, view, R.layout.activity_config_wifi);
  }
}
