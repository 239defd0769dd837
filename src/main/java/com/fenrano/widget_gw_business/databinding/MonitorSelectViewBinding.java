/*
 * Declares a typed handle to the monitor_select_view layout, with the ivPtzSelect image, the
 * vAnimalPath view and the plain viewSelectBg view kept as final fields. The bind and inflate
 * overloads all end in ViewDataBinding's bind or inflateInternal, keyed by
 * R.layout.monitor_select_view, which returns the concrete subclass. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.widget.AnimalPathView;
import com.fenrano.widget_gw_business.R;

public abstract class MonitorSelectViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivPtzSelect;

  @NonNull
  public final AnimalPathView vAnimalPath;

  /**
   * Typed only as View, so any subclass-specific call needs a cast.
   */
  @NonNull
  public final View viewSelectBg;

  /**
   * Stores views that arrive already cast. The root layout gets no public field here and is held
   * by the subclass instead.
   */
  public MonitorSelectViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivPtzSelect, AnimalPathView vAnimalPath, View viewSelectBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPtzSelect = ivPtzSelect;
    this.vAnimalPath = vAnimalPath;
    this.viewSelectBg = viewSelectBg;
  }

  /**
   * The view must be the root of a tree inflated from monitor_select_view.
   */
  public static MonitorSelectViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root, while false uses root only for layout params.
   */
  @NonNull
  public static MonitorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MonitorSelectViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MonitorSelectViewBinding)bind(component, view, R.layout.monitor_select_view);
  }

  @Deprecated
  @NonNull
  public static MonitorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MonitorSelectViewBinding)ViewDataBinding.<MonitorSelectViewBinding>inflateInternal(inflater, R.layout.monitor_select_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static MonitorSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MonitorSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MonitorSelectViewBinding)ViewDataBinding.<MonitorSelectViewBinding>inflateInternal(inflater, R.layout.monitor_select_view, null, false, component);
  }
}
