/*
 * Holds the close screen fragment's RecyclerView for close times and its title view, plus static
 * factories that produce this binding. The inflate overloads converge on inflateInternal with
 * R.layout.fragment_close_screen, and the bind overloads converge on the library bind with that
 * id. The shorter forms only add the default component. A subclass passes the views to the
 * constructor, and the final fields keep them.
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
 * Binding for layout R.layout.fragment_close_screen. It exposes the RecyclerView rvCloseTime and a GwCommonTitleView
 * as plain views.
 */
public abstract class FragmentCloseScreenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCloseTime;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Subclasses pass the list and title views already found in the inflated tree. Each is stored
   * once and never reassigned.
   */
  public FragmentCloseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCloseTime, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCloseTime = rvCloseTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCloseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so every inflate path ends in inflateInternal with R.layout.fragment_close_screen.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through. With attachToRoot true, the inflated layout
    // is added to root.
    return ViewDataBinding.<FragmentCloseScreenBinding>inflateInternal(inflater, R.layout.fragment_close_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root comes back detached and without container
    // layout params.
    return ViewDataBinding.<FragmentCloseScreenBinding>inflateInternal(inflater, R.layout.fragment_close_screen, null, false, component);
  }

  public static FragmentCloseScreenBinding bind(@NonNull View view) {
    // Adds the default component and returns whatever the two-argument bind returns.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloseScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.fragment_close_screen for this cast to hold.
    return (FragmentCloseScreenBinding)bind(component, view, R.layout.fragment_close_screen);
  }
}
