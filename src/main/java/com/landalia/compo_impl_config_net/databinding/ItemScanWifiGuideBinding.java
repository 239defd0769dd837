/*
 * Declares typed handles for the two views of item_scan_wifi_guide, a LottieAnimationView and an
 * AppCompatTextView, and the static factories that produce a binding for that layout. The public
 * overloads supply DataBindingUtil's default component and defer to the deprecated ones. Those
 * either bind an existing view or inflate the layout through ViewDataBinding helpers, and cast the
 * result to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;

import com.landalia.compo_impl_config_net.R;

public abstract class ItemScanWifiGuideBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animScanQrcode;

  @NonNull
  public final AppCompatTextView tvGetWifiPwdTip;

  public ItemScanWifiGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animScanQrcode, AppCompatTextView tvGetWifiPwdTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animScanQrcode = animScanQrcode;
    this.tvGetWifiPwdTip = tvGetWifiPwdTip;
  }

  public static ItemScanWifiGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScanWifiGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScanWifiGuideBinding)bind(component, view, R.layout.item_scan_wifi_guide);
  }

  @NonNull
  public static ItemScanWifiGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only provides layout
    // parameters when it is not null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScanWifiGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ItemScanWifiGuideBinding)inflateInternal(inflater, R.layout.item_scan_wifi_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScanWifiGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScanWifiGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller places the returned root itself.
    return (ItemScanWifiGuideBinding)inflateInternal(inflater, R.layout.item_scan_wifi_guide, null, false, component);
  }
}
