/*
 * Declares the six typed view fields for R.layout.activity_receive_device_share and the static
 * inflate and bind entry points. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate to the forms that take one. Those forms call
 * inflateInternal with this layout id, while bind goes through the base bind lookup.
 * ActivityReceiveDeviceShareBindingImpl supplies the views through the constructor.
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
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the views of R.layout.activity_receive_device_share. All fields are final and set once, and are non-null
 * only while the layout keeps every one of these ids.
 */
public abstract class ActivityReceiveDeviceShareBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view exactly as passed; the base class receives the binding component, root and
   * observed-field count.
   */
  public ActivityReceiveDeviceShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GwCommonTitleView ctvTitle, ImageView shareIv, TextView tvConnect,
      TextView tvContent, TextView tvDeviceId, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvTitle = ctvTitle;
    this.shareIv = shareIv;
    this.tvConnect = tvConnect;
    this.tvContent = tvContent;
    this.tvDeviceId = tvDeviceId;
    this.tvTitle = tvTitle;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent, and nothing is attached.
   */
  @NonNull
  public static ActivityReceiveDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null, in which case attachToRoot has no parent to attach to.
   */
  @NonNull
  public static ActivityReceiveDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReceiveDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReceiveDeviceShareBinding>inflateInternal(inflater, R.layout.activity_receive_device_share, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReceiveDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach match the single-argument inflate.
    return ViewDataBinding.<ActivityReceiveDeviceShareBinding>inflateInternal(inflater, R.layout.activity_receive_device_share, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere using the default component.
   */
  public static ActivityReceiveDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiveDeviceShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Accepts only the root view of an R.layout.activity_receive_device_share hierarchy.
    return (ActivityReceiveDeviceShareBinding)bind(component, view, R.layout.activity_receive_device_share);
  }
}
