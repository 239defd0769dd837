/*
 * Declares the four typed view references of layout_ptz_guide and the static factories that
 * produce them. Each inflate overload ends in inflateInternal with R.layout.layout_ptz_guide, and
 * each bind overload asks the base class to bind an already inflated view, then casts the result.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The final
 * fields are set once, by the constructor the concrete binding calls after locating the views.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.widget_cloud_player.MonitorSelectView;

public abstract class LayoutPtzGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGuideView;

  @NonNull
  public final MonitorSelectView ptzSelect;

  @NonNull
  public final AppCompatTextView tvPtzGuide;

  @NonNull
  public final View viewGuide;

  /**
   * Stores the views passed in by the concrete binding; _localFieldCount sizes the base class's
   * table of observed fields, and the subclass passes 0.
   */
  public LayoutPtzGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGuideView, MonitorSelectView ptzSelect, AppCompatTextView tvPtzGuide,
      View viewGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGuideView = clGuideView;
    this.ptzSelect = ptzSelect;
    this.tvPtzGuide = tvPtzGuide;
    this.viewGuide = viewGuide;
  }

  @NonNull
  public static LayoutPtzGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the new view, and the caller
    // still has to add it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPtzGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPtzGuideBinding>inflateInternal(inflater, R.layout.layout_ptz_guide, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPtzGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPtzGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view carries no container layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<LayoutPtzGuideBinding>inflateInternal(inflater, R.layout.layout_ptz_guide, null, false, component);
  }

  public static LayoutPtzGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPtzGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutPtzGuideBinding)bind(component, view, R.layout.layout_ptz_guide);
  }
}
