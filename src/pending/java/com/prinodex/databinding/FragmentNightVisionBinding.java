/*
 * Stores typed references to an image view, a RecyclerView and a title view of one layout, and
 * gives static bind and inflate entry points for it. Each overload without a component fills in
 * the default one and calls the matching overload that takes a component. That overload passes the
 * fixed layout id to ViewDataBinding and casts the result. The subclass supplies the views, and
 * the fields never change after construction.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentNightVisionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivNightMode;

  @NonNull
  public final RecyclerView rvNightMode;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * The base class receives the number of local fields the subclass observes. The three views are
   * stored once in final fields.
   */
  public FragmentNightVisionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivNightMode, RecyclerView rvNightMode, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNightMode = ivNightMode;
    this.rvNightMode = rvNightMode;
    this.tvTitle = tvTitle;
  }

  /**
   * The view passed in must already be inflated from this binding's layout.
   */
  public static FragmentNightVisionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNightVisionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view from a different layout makes this cast fail.
    return (FragmentNightVisionBinding)bind(component, view, 2131558834);
  }

  @Deprecated
  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id and casts the binding the base class picks for it.
    return (FragmentNightVisionBinding)inflateInternal(inflater, 2131558834, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached anywhere.
    return (FragmentNightVisionBinding)inflateInternal(inflater, 2131558834, null, false, component);
  }
}
