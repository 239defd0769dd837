/*
 * Declares the single view reference of layout_vertical_monitor_videoview_container, a
 * VerticalMonitorVideoViewContainer, together with the static factories that build it. inflate
 * overloads create the tree through inflateInternal and the layout id, while bind overloads wrap a
 * view that is already inflated. Both fill a missing component with
 * DataBindingUtil.getDefaultComponent(). Only container is exposed as a field; the root view is
 * reached through the base class's getRoot().
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer;

public abstract class LayoutVerticalMonitorVideoviewContainerBinding extends ViewDataBinding {
  @NonNull
  public final VerticalMonitorVideoViewContainer container;

  /**
   * The concrete binding passes 0 for _localFieldCount, so no observed-field slots are allocated.
   */
  public LayoutVerticalMonitorVideoviewContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VerticalMonitorVideoViewContainer container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static LayoutVerticalMonitorVideoviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the new view is added to root; otherwise
    // root at most lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVerticalMonitorVideoviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVerticalMonitorVideoviewContainerBinding>inflateInternal(inflater, R.layout.layout_vertical_monitor_videoview_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVerticalMonitorVideoviewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVerticalMonitorVideoviewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless variant: the returned root stays detached, and the caller must add it to a
    // container.
    return ViewDataBinding.<LayoutVerticalMonitorVideoviewContainerBinding>inflateInternal(inflater, R.layout.layout_vertical_monitor_videoview_container, null, false, component);
  }

  public static LayoutVerticalMonitorVideoviewContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVerticalMonitorVideoviewContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the generic binding that the base class returns for the layout id.
    return (LayoutVerticalMonitorVideoviewContainerBinding)bind(component, view, R.layout.layout_vertical_monitor_videoview_container);
  }
}
