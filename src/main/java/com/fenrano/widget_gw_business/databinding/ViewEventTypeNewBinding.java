/*
 * Declares a typed handle to the view_event_type_new layout, which exposes only one view with an
 * id, flowType. Its static bind and inflate overloads pass R.layout.view_event_type_new to
 * ViewDataBinding's bind or inflateInternal to get the concrete subclass. The shorter overloads
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;
import com.landalia.widget_common.widget.FlowLayout;

public abstract class ViewEventTypeNewBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowType;

  /**
   * Stores the FlowLayout the subclass casts from slot 1. The subclass passes 0 for
   * _localFieldCount because nothing is observed.
   */
  public ViewEventTypeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowType = flowType;
  }

  /**
   * The view must be the root of a tree inflated from view_event_type_new.
   */
  public static ViewEventTypeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root, while false only borrows root's layout params.
   */
  @NonNull
  public static ViewEventTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventTypeNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewEventTypeNewBinding)bind(component, view, R.layout.view_event_type_new);
  }

  @Deprecated
  @NonNull
  public static ViewEventTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewEventTypeNewBinding)ViewDataBinding.<ViewEventTypeNewBinding>inflateInternal(inflater, R.layout.view_event_type_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ViewEventTypeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEventTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewEventTypeNewBinding)ViewDataBinding.<ViewEventTypeNewBinding>inflateInternal(inflater, R.layout.view_event_type_new, null, false, component);
  }
}
