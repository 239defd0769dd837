/*
 * Holds typed references to the views of the item_call_setting layout: two images, a SwitchButton
 * and a TextView, each set once by the constructor. The short inflate and bind overloads supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads. Those name
 * R.layout.item_call_setting, so every entry point inflates or binds that one layout.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.SwitchButton;
import com.prinodex.impl_main.R;

public abstract class ItemCallSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeftImg;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final SwitchButton svBtn;

  @NonNull
  public final TextView tvName;

  /**
   * The local field count is passed to the base class unchanged. The subclass in this document
   * passes 0 because it observes nothing.
   */
  public ItemCallSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeftImg, ImageView ivRightImg, SwitchButton svBtn, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftImg = ivLeftImg;
    this.ivRightImg = ivRightImg;
    this.svBtn = svBtn;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the new tree to root. When it is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_call_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned tree is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_call_setting, null, false, component);
  }

  public static ItemCallSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCallSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from R.layout.item_call_setting.
    return (ItemCallSettingBinding)bind(component, view, R.layout.item_call_setting);
  }
}
