/*
 * Exposes the four MultiMonitorItem tiles of R.layout.multi_monitor_view as final fields. Its
 * static factories either inflate that layout or wrap a view already inflated from it. Each
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin. The twin calls ViewDataBinding's inflateInternal or bind with the layout id and
 * casts the result to this type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.monitor.multi_monitor.MultiMonitorItem;
import com.prinodex.impl_main.R;

/**
 * Typed holders for R.layout.multi_monitor_view: the four tiles of the multi-view grid.
 */
public abstract class MultiMonitorViewBinding extends ViewDataBinding {
  @NonNull
  public final MultiMonitorItem firstItem;

  @NonNull
  public final MultiMonitorItem secondItem;

  @NonNull
  public final MultiMonitorItem thirdItem;

  @NonNull
  public final MultiMonitorItem fourthItem;

  /**
   * Parameters arrive in alphabetical order (first, fourth, second, third), not grid order. A
   * subclass must pass each tile in its slot; because all four share one type, a swap would
   * compile and silently exchange two tiles.
   */
  protected MultiMonitorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiMonitorItem firstItem, MultiMonitorItem fourthItem, MultiMonitorItem secondItem,
      MultiMonitorItem thirdItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.fourthItem = fourthItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @NonNull
  public static MultiMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MultiMonitorViewBinding)inflateInternal(inflater, R.layout.multi_monitor_view, root, attachToRoot, component);
  }

  @NonNull
  public static MultiMonitorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached. LayoutInflater
    // then ignores its XML layout width and height, because there is no parent to build layout
    // parameters from.
    return (MultiMonitorViewBinding)inflateInternal(inflater, R.layout.multi_monitor_view, null, false, component);
  }

  public static MultiMonitorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiMonitorViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MultiMonitorViewBinding)bind(component, view, R.layout.multi_monitor_view);
  }
}
