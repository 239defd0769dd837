/*
 * Declares the typed view holder for R.layout.activity_choose_link_type, with static helpers that
 * inflate that layout or attach to a root that is already inflated.
 * ActivityChooseLinkTypeBindingImpl supplies the concrete binding logic.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Holds the two included option bindings and the title of layout R.layout.activity_choose_link_type.
 */
public abstract class ActivityChooseLinkTypeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutConfigTypeBinding layoutConfigBy4g;

  @NonNull
  public final LayoutConfigTypeBinding layoutConfigByWifi;

  @NonNull
  public final GwCommonTitleView tlTitle;

  /**
   * Stores the three objects unchanged. _localFieldCount is the number of observed fields, and
   * ActivityChooseLinkTypeBindingImpl passes 2.
   */
  public ActivityChooseLinkTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutConfigTypeBinding layoutConfigBy4g, LayoutConfigTypeBinding layoutConfigByWifi,
      GwCommonTitleView tlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConfigBy4g = layoutConfigBy4g;
    this.layoutConfigByWifi = layoutConfigByWifi;
    this.tlTitle = tlTitle;
  }

  /**
   * Uses the default DataBindingComponent, which stays null unless one has been set through
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityChooseLinkTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is in no ViewGroup.
   */
  @NonNull
  public static ActivityChooseLinkTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseLinkTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChooseLinkTypeBinding)ViewDataBinding.<ActivityChooseLinkTypeBinding>inflateInternal(inflater, R.layout.activity_choose_link_type, null, false, component);
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When root is null, the result
   * stands alone.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseLinkTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChooseLinkTypeBinding)ViewDataBinding.<ActivityChooseLinkTypeBinding>inflateInternal(inflater, R.layout.activity_choose_link_type, root, attachToRoot, component);
  }

  /**
   * Attaches to a view that was inflated elsewhere, using the default component.
   */
  public static ActivityChooseLinkTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseLinkTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.activity_choose_link_type, or the cast to this type does not hold.
    return (ActivityChooseLinkTypeBinding)bind(component, view, R.layout.activity_choose_link_type);
  }
}
