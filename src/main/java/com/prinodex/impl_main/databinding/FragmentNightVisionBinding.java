/*
 * Abstract binding base for the night-vision fragment layout. It holds an image view, a list and a
 * title view as public final fields set by a subclass constructor. Its static inflate and bind
 * factories resolve the fragment_night_vision layout through ViewDataBinding. Each short form
 * supplies DataBindingUtil's default component and forwards to a deprecated overload that takes
 * the component explicitly.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNightVisionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivNightMode;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNightMode;
  @NonNull
  public final com.landalia.widget_common.titleview.GwCommonTitleView tvTitle;

  /**
   * Parameter order (image, list, title) is the contract the subclass must follow when passing its
   * located views.
   */
  public FragmentNightVisionBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivNightMode, androidx.recyclerview.widget.RecyclerView rvNightMode, com.landalia.widget_common.titleview.GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNightMode = ivNightMode;
    this.rvNightMode = rvNightMode;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentNightVisionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload, so the result is neither attached nor sized by a
    // container.
    return FragmentNightVisionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot are passed through unchanged to the layout inflation.
    return ViewDataBinding.<FragmentNightVisionBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_night_vision, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNightVisionBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_night_vision, null, false, component);
  }

  public static FragmentNightVisionBinding bind(@NonNull View view) {
    return FragmentNightVisionBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNightVisionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding is cast to this class. This holds only when bind maps the night-vision
    // layout id to a subclass of it.
    return (FragmentNightVisionBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_night_vision);
  }
}
