/*
 * Declares typed handles for the title, description and image of layout_device_ready, and static
 * factories that either bind an existing view of this layout or inflate a new one. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated versions. Those
 * call ViewDataBinding helpers with the layout id and cast what they return to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class LayoutDeviceReadyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReadyImg;

  @NonNull
  public final TextView tvReadyDesc;

  @NonNull
  public final TextView tvReadyTitle;

  /**
   * LayoutDeviceReadyBindingImpl passes 0 here, as it tracks no observable fields.
   */
  public LayoutDeviceReadyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivReadyImg, TextView tvReadyDesc, TextView tvReadyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadyImg = ivReadyImg;
    this.tvReadyDesc = tvReadyDesc;
    this.tvReadyTitle = tvReadyTitle;
  }

  public static LayoutDeviceReadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceReadyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDeviceReadyBinding)bind(component, view, R.layout.layout_device_ready);
  }

  @NonNull
  public static LayoutDeviceReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; then the inflated view gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutDeviceReadyBinding)inflateInternal(inflater, R.layout.layout_device_ready, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Shortcut with no parent: the returned root is detached.
    return (LayoutDeviceReadyBinding)inflateInternal(inflater, R.layout.layout_device_ready, null, false, component);
  }
}
