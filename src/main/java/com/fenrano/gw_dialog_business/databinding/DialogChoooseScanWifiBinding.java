/*
 * Exposes final references to the eight views of the dialog_chooose_scan_wifi layout, among them a
 * LottieAnimationView and a RecyclerView, together with static factories that inflate or attach
 * it. The non-deprecated bind and inflate overloads fill in the default component and delegate to
 * deprecated overloads. Those pass R.layout.dialog_chooose_scan_wifi to the ViewDataBinding
 * helpers and cast the concrete binding they return.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogChoooseScanWifiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llNotingWifi;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final RecyclerView rcWifiList;

  @NonNull
  public final TextView tvFilterWifiHint;

  @NonNull
  public final TextView tvInsertWifi;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView wifiTitle;

  /**
   * Stores each view found by the concrete subclass exactly once. Arguments follow field-name
   * order, and the subclass matches them to the right array slots.
   */
  public DialogChoooseScanWifiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayoutCompat llNotingWifi,
      LottieAnimationView lottieLoading, RecyclerView rcWifiList, TextView tvFilterWifiHint,
      TextView tvInsertWifi, TextView tvRefresh, TextView wifiTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llNotingWifi = llNotingWifi;
    this.lottieLoading = lottieLoading;
    this.rcWifiList = rcWifiList;
    this.tvFilterWifiHint = tvFilterWifiHint;
    this.tvInsertWifi = tvInsertWifi;
    this.tvRefresh = tvRefresh;
    this.wifiTitle = wifiTitle;
  }

  /**
   * Wraps a view already inflated from dialog_chooose_scan_wifi, using the default component from
   * DataBindingUtil.
   */
  public static DialogChoooseScanWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true the inflated tree is added to root. If it is false, root only supplies
   * layout params.
   */
  @NonNull
  public static DialogChoooseScanWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChoooseScanWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout resource is mapped to this binding's concrete subclass.
    return (DialogChoooseScanWifiBinding)bind(component, view, R.layout.dialog_chooose_scan_wifi);
  }

  @Deprecated
  @NonNull
  public static DialogChoooseScanWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogChoooseScanWifiBinding)inflateInternal(inflater, R.layout.dialog_chooose_scan_wifi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() to a container or dialog.
   */
  @NonNull
  public static DialogChoooseScanWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChoooseScanWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null root and attachToRoot false.
    return (DialogChoooseScanWifiBinding)inflateInternal(inflater, R.layout.dialog_chooose_scan_wifi, null, false, component);
  }
}
