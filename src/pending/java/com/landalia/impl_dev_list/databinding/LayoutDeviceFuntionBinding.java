/*
 * Gives typed access to six views of the layout_device_funtion layout: a DeviceControlView, two
 * corner ImageViews and three FocusTextView message labels. A caller gets the binding from an
 * existing root through bind or from a new view through an inflate overload. Every overload ends
 * in ViewDataBinding.bind or inflateInternal with the same layout id. The overloads without a
 * component argument pass DataBindingUtil's default component, so a caller who wants a specific
 * component must call the deprecated variants.
 */
package com.landalia.impl_dev_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.R;
import com.landalia.impl_dev_list.ui.widget.FocusTextView;
import com.landalia.widget_device_control.DeviceControlView;

public abstract class LayoutDeviceFuntionBinding extends ViewDataBinding {
  @NonNull
  public final DeviceControlView deviceControlView;

  @NonNull
  public final ImageView iv4gCorner;

  @NonNull
  public final ImageView ivVasCorner;

  @NonNull
  public final FocusTextView tv4gMessage;

  @NonNull
  public final FocusTextView tvAiTalkMessage;

  @NonNull
  public final FocusTextView tvVasMessage;

  /**
   * The six views are stored exactly as passed, so a subclass must supply them in this parameter
   * order, which differs from the order of the layout's id slots.
   */
  public LayoutDeviceFuntionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceControlView deviceControlView, ImageView iv4gCorner, ImageView ivVasCorner,
      FocusTextView tv4gMessage, FocusTextView tvAiTalkMessage, FocusTextView tvVasMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceControlView = deviceControlView;
    this.iv4gCorner = iv4gCorner;
    this.ivVasCorner = ivVasCorner;
    this.tv4gMessage = tv4gMessage;
    this.tvAiTalkMessage = tvAiTalkMessage;
    this.tvVasMessage = tvVasMessage;
  }

  public static LayoutDeviceFuntionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceFuntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceFuntionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding built for this layout id to be a LayoutDeviceFuntionBinding.
    return (LayoutDeviceFuntionBinding)bind(component, view, R.layout.layout_device_funtion);
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceFuntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params; the view is not added to it.
    return (LayoutDeviceFuntionBinding)inflateInternal(inflater, R.layout.layout_device_funtion, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceFuntionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceFuntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment returns a detached root without parent layout params.
    return (LayoutDeviceFuntionBinding)inflateInternal(inflater, R.layout.layout_device_funtion, null, false, component);
  }
}
