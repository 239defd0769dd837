/*
 * Binding for view_config_line_second, a layout with no child views exposed, so this type carries
 * only its root and the layout id. Every bind and inflate overload ends in ViewDataBinding's bind
 * or inflateInternal with that id. The overloads without a component argument use
 * DataBindingUtil's default component.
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

public abstract class ViewConfigLineSecondBinding extends ViewDataBinding {
  /**
   * No view fields to fill, so only the component, root and local field count go to
   * ViewDataBinding.
   */
  public ViewConfigLineSecondBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewConfigLineSecondBinding bind(@NonNull View view) {
    // Delegates with the default component, so binding an already inflated row needs only its
    // view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConfigLineSecondBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class built for the view, so the cast matches it.
    return (ViewConfigLineSecondBinding)bind(component, view, R.layout.view_config_line_second);
  }

  @NonNull
  public static ViewConfigLineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewConfigLineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the row is returned unattached and root only supplies layout
    // params.
    return (ViewConfigLineSecondBinding)inflateInternal(inflater, R.layout.view_config_line_second, root, attachToRoot, component);
  }

  @NonNull
  public static ViewConfigLineSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewConfigLineSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the inflated row with no parent layout params.
    return (ViewConfigLineSecondBinding)inflateInternal(inflater, R.layout.view_config_line_second, null, false, component);
  }
}
