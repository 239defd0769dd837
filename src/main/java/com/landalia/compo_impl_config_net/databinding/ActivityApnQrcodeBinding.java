/*
 * Typed view holder for the activity_apn_qrcode layout, exposing a title view, a CheckBox, a
 * Lottie animation view, an ImageView, a LinearLayout and three TextViews as final fields. Static
 * entry points either inflate that layout or attach to an existing view of it. Each short overload
 * supplies DataBindingUtil's default component and delegates to a longer overload, which passes
 * R.layout.activity_apn_qrcode to the ViewDataBinding helpers and casts the result. The fields are
 * fixed once the constructor returns.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityApnQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView cTitle;

  @NonNull
  public final CheckBox configCb;

  /**
   * Lottie's LottieAnimationView, from the Airbnb Lottie library.
   */
  @NonNull
  public final LottieAnimationView fsvScan;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores views already resolved from the layout; the parameter order here is what the layout
   * implementation must follow when it passes its slots.
   */
  public ActivityApnQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwCommonTitleView cTitle, CheckBox configCb, LottieAnimationView fsvScan, ImageView ivQrCode,
      LinearLayout llConfirm, TextView tvConfirm, TextView tvHint, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cTitle = cTitle;
    this.configCb = configCb;
    this.fsvScan = fsvScan;
    this.ivQrCode = ivQrCode;
    this.llConfirm = llConfirm;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvTips = tvTips;
  }

  /**
   * Binds a view that was inflated elsewhere; the cast in the called overload only holds for a
   * view inflated from activity_apn_qrcode.
   */
  public static ActivityApnQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the new tree to root; false leaves the caller to add it, with root
   * giving only layout parameters.
   */
  @NonNull
  public static ActivityApnQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApnQrcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityApnQrcodeBinding)bind(component, view, R.layout.activity_apn_qrcode);
  }

  @Deprecated
  @NonNull
  public static ActivityApnQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityApnQrcodeBinding)inflateInternal(inflater, R.layout.activity_apn_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApnQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null as parent and false, so the layout root's own layout parameters are not applied
   * until the view is added somewhere.
   */
  @Deprecated
  @NonNull
  public static ActivityApnQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityApnQrcodeBinding)inflateInternal(inflater, R.layout.activity_apn_qrcode, null, false, component);
  }
}
