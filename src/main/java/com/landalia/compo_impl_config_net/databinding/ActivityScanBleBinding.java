/*
 * Declares typed fields for four views of R.layout.activity_scan_ble and static helpers to inflate
 * or bind that layout. Each short inflate or bind overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the overload that takes a component. That
 * overload passes R.layout.activity_scan_ble to the base class. ActivityScanBleBindingImpl is the
 * subclass that constructs it.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the four views of R.layout.activity_scan_ble with ids. Fields are final and assigned only in
 * the constructor.
 */
public abstract class ActivityScanBleBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationScan;

  @NonNull
  public final GwCommonTitleView ctTitle;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final AppCompatTextView tvNotMyDevice;

  /**
   * Assigns the four views in parameter order after the base constructor has taken the component,
   * root and observed-field count.
   */
  public ActivityScanBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationScan, GwCommonTitleView ctTitle, RecyclerView rvDevice,
      AppCompatTextView tvNotMyDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationScan = animationScan;
    this.ctTitle = ctTitle;
    this.rvDevice = rvDevice;
    this.tvNotMyDevice = tvNotMyDevice;
  }

  /**
   * Delegates through the two-argument overload with the default component.
   */
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated views are added to root as children.
   */
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanBleBinding>inflateInternal(inflater, R.layout.activity_scan_ble, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityScanBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached hierarchy for the caller to place.
    return ViewDataBinding.<ActivityScanBleBinding>inflateInternal(inflater, R.layout.activity_scan_ble, null, false, component);
  }

  /**
   * Wraps an existing view hierarchy with the default component.
   */
  public static ActivityScanBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBleBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root of an R.layout.activity_scan_ble hierarchy can be bound.
    return (ActivityScanBleBinding)bind(component, view, R.layout.activity_scan_ble);
  }
}
