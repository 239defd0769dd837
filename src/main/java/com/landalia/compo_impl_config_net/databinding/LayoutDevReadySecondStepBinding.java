/*
 * Gives typed access to the single id-bearing view of R.layout.layout_dev_ready_second_step. That
 * access comes either by inflating the layout or by attaching to a view already built from it. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated versions, which pass the layout id to ViewDataBinding and cast the result.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.DeviceConnectView;

/**
 * Exposes the single id-bearing view of R.layout.layout_dev_ready_second_step, a DeviceConnectView, as llConnect.
 */
public abstract class LayoutDevReadySecondStepBinding extends ViewDataBinding {
  @NonNull
  public final DeviceConnectView llConnect;

  public LayoutDevReadySecondStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DeviceConnectView llConnect) {
    // The local field count is forwarded as given; LayoutDevReadySecondStepBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llConnect = llConnect;
  }

  public static LayoutDevReadySecondStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDevReadySecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null because the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDevReadySecondStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for a view of R.layout.layout_dev_ready_second_step is of this class.
    return (LayoutDevReadySecondStepBinding)bind(component, view, R.layout.layout_dev_ready_second_step);
  }

  @Deprecated
  @NonNull
  public static LayoutDevReadySecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutDevReadySecondStepBinding)inflateInternal(inflater, R.layout.layout_dev_ready_second_step, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDevReadySecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDevReadySecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must add binding.getRoot() to a container itself.
    return (LayoutDevReadySecondStepBinding)inflateInternal(inflater, R.layout.layout_dev_ready_second_step, null, false, component);
  }
}
