/*
 * Declares the binding type for the window_playback_rate layout, exposing its four TextViews as
 * final fields. The inflate overloads route through inflateInternal with that layout id, and when
 * no component is given they use DataBindingUtil's default component. The bind overloads wrap an
 * existing view the same way, and subclasses supply the views through the constructor.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public abstract class WindowPlaybackRateBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvEightSpeed;

  @NonNull
  public final TextView tvFourSpeed;

  @NonNull
  public final TextView tvOneSpeed;

  @NonNull
  public final TextView tvTwoSpeed;

  /**
   * Views are stored exactly as passed, so a subclass must pass them in this parameter order;
   * _localFieldCount goes to ViewDataBinding.
   */
  public WindowPlaybackRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEightSpeed, TextView tvFourSpeed, TextView tvOneSpeed, TextView tvTwoSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEightSpeed = tvEightSpeed;
    this.tvFourSpeed = tvFourSpeed;
    this.tvOneSpeed = tvOneSpeed;
    this.tvTwoSpeed = tvTwoSpeed;
  }

  @NonNull
  public static WindowPlaybackRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowPlaybackRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with a null root nothing is
    // attached.
    return ViewDataBinding.<WindowPlaybackRateBinding>inflateInternal(inflater, R.layout.window_playback_rate, root, attachToRoot, component);
  }

  @NonNull
  public static WindowPlaybackRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowPlaybackRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<WindowPlaybackRateBinding>inflateInternal(inflater, R.layout.window_playback_rate, null, false, component);
  }

  public static WindowPlaybackRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WindowPlaybackRateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.window_playback_rate, since the result is cast to this type.
    return (WindowPlaybackRateBinding)bind(component, view, R.layout.window_playback_rate);
  }
}
