/*
 * Gives typed access to the nine id-bearing views of R.layout.layout_device_connect. These include
 * two Lottie animation views, two image views, two text views, and container layouts of two types.
 * Callers obtain it by inflating the layout or by attaching to a view already inflated from it.
 * Every overload without a component argument fills in DataBindingUtil.getDefaultComponent() and
 * defers to a deprecated overload. That overload passes the layout id to ViewDataBinding and casts
 * the result to this type. The fields are assigned only in the constructor, whose parameter order
 * must line up with the casts in LayoutDeviceConnectBindingImpl.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;

/**
 * Holds nine id-bearing views of R.layout.layout_device_connect: two Lottie animations, their image and text
 * companions, and container layouts.
 */
public abstract class LayoutDeviceConnectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDudu;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llDeviceDudu;

  @NonNull
  public final ConstraintLayout llLight;

  @NonNull
  public final LinearLayout llLightNotFlick;

  @NonNull
  public final LottieAnimationView lottieDudu;

  @NonNull
  public final LottieAnimationView lottieLight;

  @NonNull
  public final TextView tvDeviceDudu;

  @NonNull
  public final TextView tvTitle;

  public LayoutDeviceConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDudu, ImageView ivVideo, LinearLayout llDeviceDudu, ConstraintLayout llLight,
      LinearLayout llLightNotFlick, LottieAnimationView lottieDudu, LottieAnimationView lottieLight,
      TextView tvDeviceDudu, TextView tvTitle) {
    // The fields are final and set only here, so replacing a view means inflating or binding the
    // layout anew.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDudu = ivDudu;
    this.ivVideo = ivVideo;
    this.llDeviceDudu = llDeviceDudu;
    this.llLight = llLight;
    this.llLightNotFlick = llLightNotFlick;
    this.lottieDudu = lottieDudu;
    this.lottieLight = lottieLight;
    this.tvDeviceDudu = tvDeviceDudu;
    this.tvTitle = tvTitle;
  }

  public static LayoutDeviceConnectBinding bind(@NonNull View view) {
    // Expects a view inflated from R.layout.layout_device_connect; binding any other view makes
    // the cast in the two-argument bind fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, which then must not be null;
    // with false, root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for a view of R.layout.layout_device_connect is of this class.
    return (LayoutDeviceConnectBinding)bind(component, view, R.layout.layout_device_connect);
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_device_connect through DataBindingUtil and returns
    // its binding, which the cast narrows to this type.
    return (LayoutDeviceConnectBinding)inflateInternal(inflater, R.layout.layout_device_connect, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) but with the default component supplied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout params on the root element of R.layout.layout_device_connect are ignored.
    return (LayoutDeviceConnectBinding)inflateInternal(inflater, R.layout.layout_device_connect, null, false, component);
  }
}
