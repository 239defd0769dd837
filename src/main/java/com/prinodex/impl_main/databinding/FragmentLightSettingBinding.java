/*
 * Typed holder for the two views of the fragment_light_setting layout, a title view and a
 * RecyclerView. It also offers static factories that inflate that layout or bind a root that
 * already exists. Each factory without a component supplies the default one. The longer forms pass
 * R.layout.fragment_light_setting to the data binding base class, whose concrete subclass fills
 * the final fields through the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentLightSettingBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView commonTitleView;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * _localFieldCount goes straight to the base class, and both views are stored exactly as given.
   */
  public FragmentLightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwCommonTitleView commonTitleView, RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitleView = commonTitleView;
    this.recycleView = recycleView;
  }

  /**
   * With attachToRoot true, the inflated root is added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static FragmentLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root is neither attached nor given a parent's layout parameters.
   */
  @NonNull
  public static FragmentLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate forms end in inflateInternal with R.layout.fragment_light_setting. The
   * next one fixes the parent to null and attachToRoot to false.
   */
  @Deprecated
  @NonNull
  public static FragmentLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLightSettingBinding>inflateInternal(inflater, R.layout.fragment_light_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLightSettingBinding>inflateInternal(inflater, R.layout.fragment_light_setting, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_light_setting; the result of the base class lookup is
   * cast to this type.
   */
  public static FragmentLightSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLightSettingBinding)bind(component, view, R.layout.fragment_light_setting);
  }
}
