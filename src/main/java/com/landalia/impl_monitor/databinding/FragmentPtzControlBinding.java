/*
 * Gives typed access to the fourteen views of the fragment_ptz_control layout, plus static
 * factories that inflate that layout or wrap an existing tree of it. Most of the views come in
 * pairs, one name ending in Gunball and one without, each pair with its own container, disable
 * bar, IoTChangeFocusView and two text views. The factories all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_ptz_control. The
 * no-component overloads forward DataBindingUtil.getDefaultComponent() to the deprecated overloads
 * that take a component.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.direction_control.IoTChangeFocusView;
import com.landalia.impl_monitor.R;

public abstract class FragmentPtzControlBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGunballPtz;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ConstraintLayout clPtzLayout;

  @NonNull
  public final ConstraintLayout clPtzNormal;

  @NonNull
  public final AppCompatImageView ivPtzClose;

  @NonNull
  public final LinearLayoutCompat llDisablePtzGunball;

  @NonNull
  public final LinearLayoutCompat llDisablePtzNormal;

  @NonNull
  public final IoTChangeFocusView ptzGunball;

  @NonNull
  public final IoTChangeFocusView ptzView;

  @NonNull
  public final AppCompatTextView tvPreset;

  @NonNull
  public final AppCompatTextView tvPresetGunball;

  @NonNull
  public final AppCompatTextView tvPtzCheck;

  @NonNull
  public final AppCompatTextView tvPtzCheckGunball;

  @NonNull
  public final View viewGuide;

  /**
   * The subclass must pass its slots in this parameter order. Four ConstraintLayouts, two
   * IoTChangeFocusViews and four AppCompatTextViews share types, so a swap would compile but
   * attach a field to the wrong widget.
   */
  public FragmentPtzControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGunballPtz, ConstraintLayout clLayout, ConstraintLayout clPtzLayout,
      ConstraintLayout clPtzNormal, AppCompatImageView ivPtzClose,
      LinearLayoutCompat llDisablePtzGunball, LinearLayoutCompat llDisablePtzNormal,
      IoTChangeFocusView ptzGunball, IoTChangeFocusView ptzView, AppCompatTextView tvPreset,
      AppCompatTextView tvPresetGunball, AppCompatTextView tvPtzCheck,
      AppCompatTextView tvPtzCheckGunball, View viewGuide) {
    // The subclass passes 0 as _localFieldCount, since no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.clGunballPtz = clGunballPtz;
    this.clLayout = clLayout;
    this.clPtzLayout = clPtzLayout;
    this.clPtzNormal = clPtzNormal;
    this.ivPtzClose = ivPtzClose;
    this.llDisablePtzGunball = llDisablePtzGunball;
    this.llDisablePtzNormal = llDisablePtzNormal;
    this.ptzGunball = ptzGunball;
    this.ptzView = ptzView;
    this.tvPreset = tvPreset;
    this.tvPresetGunball = tvPresetGunball;
    this.tvPtzCheck = tvPtzCheck;
    this.tvPtzCheckGunball = tvPtzCheckGunball;
    this.viewGuide = viewGuide;
  }

  public static FragmentPtzControlBinding bind(@NonNull View root) {
    // Only valid on the top view of an inflated fragment_ptz_control; the layout id chosen below
    // decides how the tree is mapped.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPtzControlBinding bind(@NonNull View root,
      @Nullable Object _bindingComponent) {
    return (FragmentPtzControlBinding)bind(_bindingComponent, root, R.layout.fragment_ptz_control);
  }

  @Deprecated
  @NonNull
  public static FragmentPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the new view to root; false uses root only for layout params.
    return ViewDataBinding.<FragmentPtzControlBinding>inflateInternal(inflater, R.layout.fragment_ptz_control, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentPtzControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPtzControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent means the root element's layout_ attributes have no parent to build params
    // from until the view is added somewhere.
    return ViewDataBinding.<FragmentPtzControlBinding>inflateInternal(inflater, R.layout.fragment_ptz_control, null, false, _bindingComponent);
  }
}
