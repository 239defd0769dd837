/*
 * Gives typed access to the root FrameLayout, the ViewPager2 and the indicator RecyclerView of the
 * prinodex_home_banner_rv layout. Instances come from bind on an existing root view or from any of
 * the inflate overloads. Every route reaches ViewDataBinding.bind or inflateInternal with the same
 * layout id. The component-free overloads pass DataBindingUtil's default component, so both
 * creation paths share one component setting.
 */
package com.landalia.impl_dev_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landalia.impl_dev_list.R;

/**
 * Exposes the banner pager, its indicator list and the root container of prinodex_home_banner_rv.
 */
public abstract class PrinodexHomeBannerRvBinding extends ViewDataBinding {
  /**
   * The implementation fills this field with the layout's root view, so it doubles as the
   * binding's root.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final ViewPager2 vp2Banner;

  /**
   * Fields are assigned in parameter order: container, indicator, pager.
   */
  public PrinodexHomeBannerRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutContainer, RecyclerView rvIndicator, ViewPager2 vp2Banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.rvIndicator = rvIndicator;
    this.vp2Banner = vp2Banner;
  }

  /**
   * The view must be the root of prinodex_home_banner_rv.
   */
  public static PrinodexHomeBannerRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexHomeBannerRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexHomeBannerRvBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast on the expectation that this layout id maps to
    // PrinodexHomeBannerRvBinding.
    return (PrinodexHomeBannerRvBinding)bind(component, view, R.layout.prinodex_home_banner_rv);
  }

  @Deprecated
  @NonNull
  public static PrinodexHomeBannerRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated view to root as part of inflation.
    return (PrinodexHomeBannerRvBinding)inflateInternal(inflater, R.layout.prinodex_home_banner_rv, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexHomeBannerRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexHomeBannerRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, leaving the root detached.
    return (PrinodexHomeBannerRvBinding)inflateInternal(inflater, R.layout.prinodex_home_banner_rv, null, false, component);
  }
}
