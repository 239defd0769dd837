/*
 * Declares fifteen typed view references for layout_title_center and the static factories that
 * produce a binding for it. Each inflate overload ends in inflateInternal with
 * R.layout.layout_title_center. Each bind overload hands an existing view and the same layout id
 * to the base class and casts what comes back. Overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent(). The fields are final and assigned once, by the
 * constructor the concrete binding calls after locating the views.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.widget_battery.BatteryStateView;
import com.landalia.widget_common.recycleview.NoClickRecyclerView;

public abstract class LayoutTitleCenterBinding extends ViewDataBinding {
  @NonNull
  public final BatteryStateView batteryView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDeviceName;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivDown;

  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final AppCompatImageView ivWorkMode;

  @NonNull
  public final LinearLayout llSignalSpeed;

  @NonNull
  public final NoClickRecyclerView rvDeviceIcon;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvEventTitle;

  @NonNull
  public final AppCompatTextView tvKb;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvWatchSpeed;

  /**
   * Parameters follow the alphabetical order of the field names, so views must be passed in that
   * order. Swapping two neighbours of the same type, such as tvKb and tvSpeed, still compiles but
   * points each field at the other view.
   */
  public LayoutTitleCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryStateView batteryView, ConstraintLayout clBottom, ConstraintLayout clDeviceName,
      ConstraintLayout clTitle, AppCompatImageView ivDown, ImageView ivSingle,
      AppCompatImageView ivWorkMode, LinearLayout llSignalSpeed, NoClickRecyclerView rvDeviceIcon,
      AppCompatTextView tvBattery, AppCompatTextView tvDeviceName, AppCompatTextView tvEventTitle,
      AppCompatTextView tvKb, AppCompatTextView tvSpeed, AppCompatTextView tvWatchSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.clBottom = clBottom;
    this.clDeviceName = clDeviceName;
    this.clTitle = clTitle;
    this.ivDown = ivDown;
    this.ivSingle = ivSingle;
    this.ivWorkMode = ivWorkMode;
    this.llSignalSpeed = llSignalSpeed;
    this.rvDeviceIcon = rvDeviceIcon;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvEventTitle = tvEventTitle;
    this.tvKb = tvKb;
    this.tvSpeed = tvSpeed;
    this.tvWatchSpeed = tvWatchSpeed;
  }

  @NonNull
  public static LayoutTitleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last installed, or
    // null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view is added to root only when root is non-null and attachToRoot is true; otherwise
    // root at most lends layout parameters.
    return ViewDataBinding.<LayoutTitleCenterBinding>inflateInternal(inflater, R.layout.layout_title_center, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTitleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTitleCenterBinding>inflateInternal(inflater, R.layout.layout_title_center, null, false, component);
  }

  public static LayoutTitleCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTitleCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class returns a generic binding for the layout id, which this cast narrows.
    return (LayoutTitleCenterBinding)bind(component, view, R.layout.layout_title_center);
  }
}
