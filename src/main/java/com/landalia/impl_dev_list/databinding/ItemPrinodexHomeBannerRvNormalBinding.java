/*
 * Gives typed access to the vNormal and vSelected views of the item_prinodex_home_banner_rv_normal
 * layout. An instance comes either from an existing root view through bind or from a fresh
 * inflation through one of the inflate overloads. Every overload ends in ViewDataBinding.bind or
 * inflateInternal with the same layout resource id. The overloads that take no component look up
 * DataBindingUtil's default component and pass it on, so both paths use the same component
 * setting.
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

public abstract class ItemPrinodexHomeBannerRvNormalBinding extends ViewDataBinding {
  @NonNull
  public final View vNormal;

  @NonNull
  public final View vSelected;

  /**
   * The view arguments are stored in parameter order, so a subclass must pass vNormal before
   * vSelected; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ItemPrinodexHomeBannerRvNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View vNormal, View vSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vNormal = vNormal;
    this.vSelected = vSelected;
  }

  /**
   * The view must be the root of item_prinodex_home_banner_rv_normal. The default binding component
   * is used.
   */
  public static ItemPrinodexHomeBannerRvNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPrinodexHomeBannerRvNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrinodexHomeBannerRvNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id given here decides which binding class is built for the view, and the cast
    // expects that class to be this type.
    return (ItemPrinodexHomeBannerRvNormalBinding)bind(component, view, R.layout.item_prinodex_home_banner_rv_normal);
  }

  @Deprecated
  @NonNull
  public static ItemPrinodexHomeBannerRvNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; either way the binding for the
    // layout's root view is returned.
    return (ItemPrinodexHomeBannerRvNormalBinding)inflateInternal(inflater, R.layout.item_prinodex_home_banner_rv_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrinodexHomeBannerRvNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPrinodexHomeBannerRvNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached, without layout params
    // from any parent.
    return (ItemPrinodexHomeBannerRvNormalBinding)inflateInternal(inflater, R.layout.item_prinodex_home_banner_rv_normal, null, false, component);
  }
}
