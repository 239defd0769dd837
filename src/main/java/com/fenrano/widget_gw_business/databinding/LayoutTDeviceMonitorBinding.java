/*
 * Declares a typed handle to the layout_t_device_monitor view tree, with one final field for each
 * view that has an id. The tree holds two GwVideoView players, each in its own ConstraintLayout
 * with a MonitorSelectView next to it, plus ivChange. Every static bind and inflate overload ends
 * in ViewDataBinding's bind or inflateInternal, keyed by R.layout.layout_t_device_monitor, which
 * returns the concrete subclass. The overloads that take no component first fetch
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gw.player.render.GwVideoView;
import com.landalia.widget_cloud_player.MonitorSelectView;
import com.fenrano.widget_gw_business.R;

public abstract class LayoutTDeviceMonitorBinding extends ViewDataBinding {
  @NonNull
  public final MonitorSelectView ballSelectBg;

  @NonNull
  public final ConstraintLayout clVideoBall;

  @NonNull
  public final ConstraintLayout clVideoNormal;

  /**
   * Root of the layout. The concrete subclass fills it from mapping slot 0 and fills the other
   * seven fields from slots 1 to 7.
   */
  @NonNull
  public final ConstraintLayout clVideoParent;

  @NonNull
  public final AppCompatImageView ivChange;

  @NonNull
  public final MonitorSelectView normalSelectBg;

  @NonNull
  public final GwVideoView videoBall;

  @NonNull
  public final GwVideoView videoNormal;

  /**
   * Only stores views that arrive already found and cast, so each field is as correct as the
   * id-to-slot table in the subclass. The subclass passes 0 for _localFieldCount because the
   * layout observes no fields.
   */
  public LayoutTDeviceMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MonitorSelectView ballSelectBg, ConstraintLayout clVideoBall,
      ConstraintLayout clVideoNormal, ConstraintLayout clVideoParent, AppCompatImageView ivChange,
      MonitorSelectView normalSelectBg, GwVideoView videoBall, GwVideoView videoNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ballSelectBg = ballSelectBg;
    this.clVideoBall = clVideoBall;
    this.clVideoNormal = clVideoNormal;
    this.clVideoParent = clVideoParent;
    this.ivChange = ivChange;
    this.normalSelectBg = normalSelectBg;
    this.videoBall = videoBall;
    this.videoNormal = videoNormal;
  }

  /**
   * The view must be the root of a tree inflated from layout_t_device_monitor, because the lookup
   * goes by that layout id.
   */
  public static LayoutTDeviceMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout params. In both cases the binding's root is the inflated layout, not root.
   */
  @NonNull
  public static LayoutTDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTDeviceMonitorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutTDeviceMonitorBinding)bind(component, view, R.layout.layout_t_device_monitor);
  }

  @Deprecated
  @NonNull
  public static LayoutTDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutTDeviceMonitorBinding)ViewDataBinding.<LayoutTDeviceMonitorBinding>inflateInternal(inflater, R.layout.layout_t_device_monitor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root gets no parent layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutTDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutTDeviceMonitorBinding)ViewDataBinding.<LayoutTDeviceMonitorBinding>inflateInternal(inflater, R.layout.layout_t_device_monitor, null, false, component);
  }
}
