/*
 * Declares the typed holder for R.layout.activity_device_ready and the static ways to produce it
 * from an inflater or from an existing view. Callers reach the views inside the included
 * sub-layouts through those sub-bindings rather than directly. The short bind and inflate forms
 * use DataBindingUtil's default component and delegate to the deprecated forms, which cast the
 * ViewDataBinding helpers' result to this class.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.DevReadyTypeTitle;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Abstract holder for R.layout.activity_device_ready. Three fields are bindings of included layouts rather than plain
 * views: two first-step variants and the second step.
 */
public abstract class ActivityDeviceReadyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clFirstStep;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final CheckBox configCb;

  @NonNull
  public final DevReadyTypeTitle devReadyTypeTitle;

  /**
   * These three fields hold whole bindings rather than views, so a sub-layout's views are reached
   * through the sub-binding's own fields, for example those of layoutReadySecondStep.
   */
  @NonNull
  public final LayoutBatteryDevReadyFirstStepBinding layoutBatteryStep;

  @NonNull
  public final LayoutPluggedDevReadyFirstStepBinding layoutPluggedStep;

  @NonNull
  public final LayoutDevReadySecondStepBinding layoutReadySecondStep;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GwCommonTitleView tlTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNotDudu;

  /**
   * The fourteen views and sub-bindings arrive in alphabetical field order and are stored as
   * given; _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  public ActivityDeviceReadyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ConstraintLayout clFirstStep, ConstraintLayout clParent,
      CheckBox configCb, DevReadyTypeTitle devReadyTypeTitle,
      LayoutBatteryDevReadyFirstStepBinding layoutBatteryStep,
      LayoutPluggedDevReadyFirstStepBinding layoutPluggedStep,
      LayoutDevReadySecondStepBinding layoutReadySecondStep, LinearLayout llConfirm,
      TextView nextTv, NestedScrollView scrollView, GwCommonTitleView tlTitle, TextView tvHint,
      TextView tvNotDudu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.clFirstStep = clFirstStep;
    this.clParent = clParent;
    this.configCb = configCb;
    this.devReadyTypeTitle = devReadyTypeTitle;
    this.layoutBatteryStep = layoutBatteryStep;
    this.layoutPluggedStep = layoutPluggedStep;
    this.layoutReadySecondStep = layoutReadySecondStep;
    this.llConfirm = llConfirm;
    this.nextTv = nextTv;
    this.scrollView = scrollView;
    this.tlTitle = tlTitle;
    this.tvHint = tvHint;
    this.tvNotDudu = tvNotDudu;
  }

  /**
   * For a view already inflated from this layout; the existing views are wrapped, not recreated.
   */
  public static ActivityDeviceReadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ActivityDeviceReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceReadyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated R.layout.activity_device_ready.
    return (ActivityDeviceReadyBinding)bind(component, view, R.layout.activity_device_ready);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal creates, so the cast to this type
    // holds for this layout.
    return (ActivityDeviceReadyBinding)inflateInternal(inflater, R.layout.activity_device_ready, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the XML root's layout parameters are dropped
   * until the view is placed in a parent.
   */
  @NonNull
  public static ActivityDeviceReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDeviceReadyBinding)inflateInternal(inflater, R.layout.activity_device_ready, null, false, component);
  }
}
