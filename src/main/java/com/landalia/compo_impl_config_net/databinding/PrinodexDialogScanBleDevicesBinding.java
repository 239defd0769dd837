/*
 * Binds the prinodex_dialog_scan_ble_devices layout and exposes its root FrameLayout as flRoot.
 * Every bind and inflate overload ends in ViewDataBinding's bind or inflateInternal with this
 * layout's id and casts the result to this type. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class PrinodexDialogScanBleDevicesBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the layout maps to it, so it is never reassigned
   * after binding.
   */
  @NonNull
  public final FrameLayout flRoot;

  public PrinodexDialogScanBleDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  public static PrinodexDialogScanBleDevicesBinding bind(@NonNull View view) {
    // Uses the app-wide default component, so callers that bind an already inflated view need
    // nothing else.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexDialogScanBleDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is built for the view, so the cast matches that
    // class.
    return (PrinodexDialogScanBleDevicesBinding)bind(component, view, R.layout.prinodex_dialog_scan_ble_devices);
  }

  @NonNull
  public static PrinodexDialogScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same path as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is returned unattached and root only supplies
    // layout params.
    return (PrinodexDialogScanBleDevicesBinding)inflateInternal(inflater, R.layout.prinodex_dialog_scan_ble_devices, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexDialogScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogScanBleDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root view gets no parent layout params and stays
    // detached.
    return (PrinodexDialogScanBleDevicesBinding)inflateInternal(inflater, R.layout.prinodex_dialog_scan_ble_devices, null, false, component);
  }
}
