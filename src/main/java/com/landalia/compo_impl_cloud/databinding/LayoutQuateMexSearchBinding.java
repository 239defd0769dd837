/*
 * Declares the binding type for a search layout holding one FlowLayout, flHotKey, along with the
 * static ways to get an instance. Each bind and inflate overload without a component falls through
 * to its overload with DataBindingUtil's default component. That overload hands
 * R.layout.layout_smart_guard_search to the library's bind or inflateInternal and casts the
 * result. The casts hold only when the view or inflated layout is that layout's root.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;
import com.landalia.widget_common.widget.FlowLayout;

public abstract class LayoutQuateMexSearchBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flHotKey;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; flHotKey arrives
   * already cast by the subclass.
   */
  public LayoutQuateMexSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flHotKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flHotKey = flHotKey;
  }

  public static LayoutQuateMexSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutQuateMexSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQuateMexSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting is only valid if the view is the root of layoutQuateMexSearch.
    return (LayoutQuateMexSearchBinding)bind(component, view, R.layout.layout_smart_guard_search);
  }

  @Deprecated
  @NonNull
  public static LayoutQuateMexSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutQuateMexSearchBinding)inflateInternal(inflater, R.layout.layout_smart_guard_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root to a
   * view tree itself.
   */
  @NonNull
  public static LayoutQuateMexSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutQuateMexSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutQuateMexSearchBinding)inflateInternal(inflater, R.layout.layout_smart_guard_search, null, false, component);
  }
}
