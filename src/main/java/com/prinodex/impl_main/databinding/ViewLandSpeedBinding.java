/*
 * Holds the four speed TextViews of R.layout.view_land_speed as final fields and offers static
 * inflate and bind factories for that layout. The factories without a component forward to
 * deprecated ones with DataBindingUtil.getDefaultComponent(). Those call
 * ViewDataBinding.inflateInternal or bind with the layout id and cast the result to this type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Typed holders for R.layout.view_land_speed: the four playback speed buttons of the landscape bar.
 */
public abstract class ViewLandSpeedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEightSpeed;

  @NonNull
  public final TextView tvFourSpeed;

  @NonNull
  public final TextView tvOneSpeed;

  @NonNull
  public final TextView tvTwoSpeed;

  /**
   * Parameters run alphabetically (eight, four, one, two), not by speed. All four are TextViews,
   * so a subclass passing them in speed order would compile and leave tvOneSpeed pointing at
   * another button.
   */
  protected ViewLandSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEightSpeed, TextView tvFourSpeed, TextView tvOneSpeed, TextView tvTwoSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEightSpeed = tvEightSpeed;
    this.tvFourSpeed = tvFourSpeed;
    this.tvOneSpeed = tvOneSpeed;
    this.tvTwoSpeed = tvTwoSpeed;
  }

  @NonNull
  public static ViewLandSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLandSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewLandSpeedBinding)inflateInternal(inflater, R.layout.view_land_speed, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLandSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLandSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewLandSpeedBinding)inflateInternal(inflater, R.layout.view_land_speed, null, false, component);
  }

  /**
   * Returns a binding for a view already inflated from view_land_speed. The cast below needs that
   * layout's binding to be this type.
   */
  public static ViewLandSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLandSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLandSpeedBinding)bind(component, view, R.layout.view_land_speed);
  }
}
