/*
 * Gives typed access to the ivBanner RoundImageView of the layout_dev_list_banner layout. A caller
 * wraps an existing root view through bind or builds a new one through an inflate overload. Every
 * path ends in ViewDataBinding.bind or inflateInternal with the same layout id. The overloads
 * without a component argument fill in DataBindingUtil's default component before delegating, so a
 * caller who wants a specific component must use the deprecated variants.
 */
package com.landalia.impl_dev_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.R;
import com.landalia.widget_common.round_image_view.RoundImageView;

public abstract class LayoutDevListBannerBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivBanner;

  /**
   * ivBanner is the only view stored; _localFieldCount is passed to ViewDataBinding as is.
   */
  public LayoutDevListBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  public static LayoutDevListBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDevListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDevListBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for this layout id to be a LayoutDevListBannerBinding.
    return (LayoutDevListBannerBinding)bind(component, view, R.layout.layout_dev_list_banner);
  }

  @Deprecated
  @NonNull
  public static LayoutDevListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params and the view is not added to
    // it.
    return (LayoutDevListBannerBinding)inflateInternal(inflater, R.layout.layout_dev_list_banner, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDevListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDevListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and has no parent-supplied layout
    // params.
    return (LayoutDevListBannerBinding)inflateInternal(inflater, R.layout.layout_dev_list_banner, null, false, component);
  }
}
