/*
 * Binds the fragment_monitor_alarm layout and exposes its root FrameLayout as flRoot. All six
 * factories end in ViewDataBinding's inflateInternal or its bind with this layout's id, and the
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class FragmentMonitorAlarmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRoot;

  /**
   * Receives the root frame already found by a concrete subclass; the field count goes to the base
   * class unchanged.
   */
  public FragmentMonitorAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  @NonNull
  public static FragmentMonitorAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMonitorAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMonitorAlarmBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_monitor_alarm rather than inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMonitorAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonitorAlarmBinding>inflateInternal(inflater, R.layout.fragment_monitor_alarm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMonitorAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMonitorAlarmBinding>inflateInternal(inflater, R.layout.fragment_monitor_alarm, null, false, component);
  }

  @Deprecated
  public static FragmentMonitorAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast down to this class.
    return (FragmentMonitorAlarmBinding)bind(component, view, R.layout.fragment_monitor_alarm);
  }
}
