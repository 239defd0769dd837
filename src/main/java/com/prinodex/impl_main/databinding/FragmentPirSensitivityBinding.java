/*
 * Abstract binding base for the PIR-sensitivity fragment layout. It holds twelve views as public
 * final fields: an image, a description and a tip text, a seek-bar row, five level labels, the
 * seek bar, a title and a mask view. A subclass passes these into the constructor after locating
 * them in the inflated tree. The static inflate and bind factories resolve the
 * fragment_pir_sensitivity layout through ViewDataBinding. Their short forms default the component
 * from DataBindingUtil and forward to deprecated overloads that take it explicitly.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPirSensitivityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPirImg;
  @NonNull
  public final android.widget.LinearLayout llSeekBar;
  @NonNull
  public final com.landalia.device_setting.tdevice.view.AlertSeekBar seekBar;
  @NonNull
  public final android.widget.TextView tvHight;
  @NonNull
  public final android.widget.TextView tvLow;
  @NonNull
  public final android.widget.TextView tvMiddle;
  @NonNull
  public final android.widget.TextView tvPirDescription;
  @NonNull
  public final android.widget.TextView tvSuperHight;
  @NonNull
  public final android.widget.TextView tvSuperLow;
  @NonNull
  public final android.widget.TextView tvTip;
  @NonNull
  public final com.landalia.widget_common.titleview.GwCommonTitleView tvTitle;

  /**
   * Typed as a plain View, so callers get only the base View API on the mask.
   */
  @NonNull
  public final android.view.View viewMask;

  /**
   * The twelve view parameters must arrive in exactly this order. The subclass maps each one from
   * its slot index, and a swapped pair of same-typed TextViews would compile but point fields at
   * the wrong labels.
   */
  public FragmentPirSensitivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPirImg, android.widget.LinearLayout llSeekBar, com.landalia.device_setting.tdevice.view.AlertSeekBar seekBar, android.widget.TextView tvHight, android.widget.TextView tvLow, android.widget.TextView tvMiddle, android.widget.TextView tvPirDescription, android.widget.TextView tvSuperHight, android.widget.TextView tvSuperLow, android.widget.TextView tvTip, com.landalia.widget_common.titleview.GwCommonTitleView tvTitle, android.view.View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPirImg = ivPirImg;
    this.llSeekBar = llSeekBar;
    this.seekBar = seekBar;
    this.tvHight = tvHight;
    this.tvLow = tvLow;
    this.tvMiddle = tvMiddle;
    this.tvPirDescription = tvPirDescription;
    this.tvSuperHight = tvSuperHight;
    this.tvSuperLow = tvSuperLow;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless the app has set one.
    return FragmentPirSensitivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentPirSensitivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_pir_sensitivity into the given parent, attaching it only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentPirSensitivityBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_pir_sensitivity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPirSensitivityBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_pir_sensitivity, null, false, component);
  }

  public static FragmentPirSensitivityBinding bind(@NonNull View view) {
    return FragmentPirSensitivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPirSensitivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes bind returns a binding built for this layout id, which for this layout is a
    // subclass of this class.
    return (FragmentPirSensitivityBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_pir_sensitivity);
  }
}
