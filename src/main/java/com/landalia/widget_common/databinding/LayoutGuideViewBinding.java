/*
 * Binding type for layout_guide_view, exposing its guide view and root layout. The three plain
 * factories pass DataBindingUtil's default component to the deprecated overloads, which inflate or
 * bind by R.layout.layout_guide_view. For that layout id, DataBinderMapperImpl builds the concrete
 * LayoutGuideViewBindingImpl.
 */
package com.landalia.widget_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.R;
import com.landalia.widget_common.custom_guide.CustomGuideView;

public abstract class LayoutGuideViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomGuideView viewGuide;

  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * LayoutGuideViewBindingImpl passes 0.
   */
  public LayoutGuideViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomGuideView viewGuide, ConstraintLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewGuide = viewGuide;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static LayoutGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutGuideViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root.
    return ViewDataBinding.<LayoutGuideViewBinding>inflateInternal(inflater, R.layout.layout_guide_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return ViewDataBinding.<LayoutGuideViewBinding>inflateInternal(inflater, R.layout.layout_guide_view, null, false, component);
  }

  @Deprecated
  public static LayoutGuideViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the tag "layout/layout_guide_view_0", otherwise DataBinderMapperImpl
    // throws IllegalArgumentException.
    return (LayoutGuideViewBinding)bind(component, view, R.layout.layout_guide_view);
  }
}
