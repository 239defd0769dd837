/*
 * Holds the call setting fragment's RecyclerView and title view, plus static factories that
 * produce this binding. The inflate overloads converge on inflateInternal with
 * R.layout.fragment_call_setting, and the bind overloads converge on the library bind with that
 * id. The shorter forms of each only add the default component. The views reach the fields through
 * the constructor, called by a subclass.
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
 * Binding for layout R.layout.fragment_call_setting. It exposes the RecyclerView and a GwCommonTitleView as plain
 * views, with no nested binding.
 */
public abstract class FragmentCallSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Subclasses pass views already located in the inflated tree. Each is stored once in a final
   * field, so the references never change afterwards.
   */
  public FragmentCallSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so all inflate overloads reach inflateInternal with R.layout.fragment_call_setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through. When attachToRoot is true, the inflated
    // layout is added to root.
    return ViewDataBinding.<FragmentCallSettingBinding>inflateInternal(inflater, R.layout.fragment_call_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached and gets no
    // container layout params.
    return ViewDataBinding.<FragmentCallSettingBinding>inflateInternal(inflater, R.layout.fragment_call_setting, null, false, component);
  }

  public static FragmentCallSettingBinding bind(@NonNull View view) {
    // Adds the default component and returns the two-argument bind's result unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.fragment_call_setting for this cast to hold.
    return (FragmentCallSettingBinding)bind(component, view, R.layout.fragment_call_setting);
  }
}
