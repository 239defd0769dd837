/*
 * Holds typed references to three views of one fragment layout: a RecyclerView, a title view and a
 * hint text view. It also offers static helpers that either inflate that layout or attach to an
 * already inflated view. Each helper that has no component argument fills in the default
 * component. It then passes through to ViewDataBinding's bind or inflateInternal with the same
 * fixed layout id and casts the result to this type.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentNetworkOperatorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOperator;

  @NonNull
  public final GwCommonTitleView titleTimeProtect;

  @NonNull
  public final AppCompatTextView tvSelectOperatorHint;

  /**
   * _localFieldCount is how many observable fields the subclass watches. The view arguments arrive
   * already cast by the subclass, and each is stored once in a final field.
   */
  public FragmentNetworkOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvOperator, GwCommonTitleView titleTimeProtect,
      AppCompatTextView tvSelectOperatorHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOperator = rvOperator;
    this.titleTimeProtect = titleTimeProtect;
    this.tvSelectOperatorHint = tvSelectOperatorHint;
  }

  /**
   * The view must come from the layout this class expects, or the cast in the two-argument bind
   * fails.
   */
  public static FragmentNetworkOperatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is still used for layout parameters but the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNetworkOperatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base lookup returning this binding type for this layout id.
    return (FragmentNetworkOperatorBinding)bind(component, view, 2131558832);
  }

  @Deprecated
  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentNetworkOperatorBinding)inflateInternal(inflater, 2131558832, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters and is not
    // attached anywhere.
    return (FragmentNetworkOperatorBinding)inflateInternal(inflater, 2131558832, null, false, component);
  }
}
