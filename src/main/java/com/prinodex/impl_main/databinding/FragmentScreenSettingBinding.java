/*
 * Declares the binding for R.layout.fragment_screen_setting and offers static factories that
 * either inflate that layout or bind a view already inflated from it. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and call the deprecated overloads. Those
 * pass the layout id to ViewDataBinding, which does the actual inflation or lookup.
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

/**
 * Base binding for R.layout.fragment_screen_setting. It exposes the recycler view and the title view, which the
 * subclass supplies.
 */
public abstract class FragmentScreenSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GwCommonTitleView titleView;

  /**
   * Stores both views once; the fields are final, so a binding never swaps them after
   * construction.
   */
  public FragmentScreenSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, GwCommonTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @NonNull
  public static FragmentScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds only the default component and keeps the no-parent path below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false return a root view that has no parent, so the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<FragmentScreenSettingBinding>inflateInternal(inflater, R.layout.fragment_screen_setting, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // its layout parameters.
    return ViewDataBinding.<FragmentScreenSettingBinding>inflateInternal(inflater, R.layout.fragment_screen_setting, root, attachToRoot, bindingComponent);
  }

  public static FragmentScreenSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScreenSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for view under this layout id and casts it, so view must come from
    // fragment_screen_setting for the cast to hold.
    return (FragmentScreenSettingBinding)bind(bindingComponent, view, R.layout.fragment_screen_setting);
  }
}
