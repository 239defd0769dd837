/*
 * Typed view holder for the activity_auto_connect_dev_wifi layout, exposing an AppCompat image, a
 * Lottie animation view, a LinearLayout, three AppCompat text views and a title view as final
 * fields. Static methods inflate the layout or bind an existing view of it. Short overloads add
 * DataBindingUtil's default component and delegate to longer ones, which pass
 * R.layout.activity_auto_connect_dev_wifi to the ViewDataBinding helpers and cast the result.
 * Fields are assigned once in the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityAutoConnectDevWifiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivDevImg;

  @NonNull
  public final LottieAnimationView animAutoConnect;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final AppCompatTextView tvConnectTip;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final AppCompatTextView tvSearchWifi;

  /**
   * Despite the tv prefix, this field holds a GwCommonTitleView, not a text view.
   */
  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Stores views resolved by the layout implementation, which must pass its slots in exactly this
   * parameter order; _localFieldCount goes to ViewDataBinding and is 0 from that implementation.
   */
  public ActivityAutoConnectDevWifiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView aivDevImg, LottieAnimationView animAutoConnect,
      LinearLayout llRetry, AppCompatTextView tvConnectTip, AppCompatTextView tvRetry,
      AppCompatTextView tvSearchWifi, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivDevImg = aivDevImg;
    this.animAutoConnect = animAutoConnect;
    this.llRetry = llRetry;
    this.tvConnectTip = tvConnectTip;
    this.tvRetry = tvRetry;
    this.tvSearchWifi = tvSearchWifi;
    this.tvTitle = tvTitle;
  }

  /**
   * For a view inflated elsewhere; the cast in the called overload only succeeds when that view
   * was built from activity_auto_connect_dev_wifi.
   */
  public static ActivityAutoConnectDevWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the caller must add the returned root view itself, and root only
   * contributes layout parameters.
   */
  @NonNull
  public static ActivityAutoConnectDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAutoConnectDevWifiBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAutoConnectDevWifiBinding)bind(component, view, R.layout.activity_auto_connect_dev_wifi);
  }

  @Deprecated
  @NonNull
  public static ActivityAutoConnectDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAutoConnectDevWifiBinding)inflateInternal(inflater, R.layout.activity_auto_connect_dev_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAutoConnectDevWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the layout root's own layout parameters
   * stay unapplied until the view is added to a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityAutoConnectDevWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAutoConnectDevWifiBinding)inflateInternal(inflater, R.layout.activity_auto_connect_dev_wifi, null, false, component);
  }
}
