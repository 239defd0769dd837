/*
 * Holds typed references to the id-bearing views of the fragment_rssi layout, among them a Lottie
 * animation view and a LineChartView, and offers static factories that inflate the layout or bind
 * a tree already inflated from it. The overloads without a component fetch DataBindingUtil's
 * default component and forward to deprecated overloads. Those pass R.layout.fragment_rssi to
 * ViewDataBinding, which returns the binding whose constructor fills the fields. The fields are
 * final, so each view reference stays the same for the binding's lifetime.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.device_setting.tdevice.view.LineChartView;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentRssiBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order and the constructor takes them in that same order, so a
   * subclass passing views must match it one to one.
   */
  @NonNull
  public final ConstraintLayout clHourLayout;

  @NonNull
  public final ConstraintLayout clNetworkError;

  @NonNull
  public final ConstraintLayout clRssiChart;

  @NonNull
  public final ConstraintLayout clRssiLayout;

  @NonNull
  public final LinearLayoutCompat clTab;

  @NonNull
  public final ConstraintLayout clTestRssiLayout;

  @NonNull
  public final ConstraintLayout clWeekLayout;

  /**
   * Animation view from the Lottie library; this class only holds the reference, leaving starting
   * or stopping the animation to callers.
   */
  @NonNull
  public final LottieAnimationView ivRssiLoading;

  /**
   * A LineChartView from the device_setting module, kept here only as a reference.
   */
  @NonNull
  public final LineChartView lcRssiChart;

  @NonNull
  public final AppCompatImageView lvNetworkError;

  @NonNull
  public final TextView tvActiveMsg;

  @NonNull
  public final AppCompatTextView tvCurrentState;

  @NonNull
  public final AppCompatTextView tvRssi;

  @NonNull
  public final AppCompatTextView tvRssiHint;

  @NonNull
  public final AppCompatTextView tvRssiTest;

  @NonNull
  public final AppCompatTextView tvRssiTitle;

  @NonNull
  public final TextView tvSysMsg;

  @NonNull
  public final AppCompatTextView tvTestTime;

  /**
   * Typed as GwCommonTitleView rather than TextView.
   */
  @NonNull
  public final GwCommonTitleView tvTitle;

  @NonNull
  public final View viewActiveLine;

  @NonNull
  public final View viewSystemLine;

  /**
   * _localFieldCount goes straight to the base class; the view arguments are stored as given,
   * without lookup or checks.
   */
  public FragmentRssiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHourLayout, ConstraintLayout clNetworkError, ConstraintLayout clRssiChart,
      ConstraintLayout clRssiLayout, LinearLayoutCompat clTab, ConstraintLayout clTestRssiLayout,
      ConstraintLayout clWeekLayout, LottieAnimationView ivRssiLoading, LineChartView lcRssiChart,
      AppCompatImageView lvNetworkError, TextView tvActiveMsg, AppCompatTextView tvCurrentState,
      AppCompatTextView tvRssi, AppCompatTextView tvRssiHint, AppCompatTextView tvRssiTest,
      AppCompatTextView tvRssiTitle, TextView tvSysMsg, AppCompatTextView tvTestTime,
      GwCommonTitleView tvTitle, View viewActiveLine, View viewSystemLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHourLayout = clHourLayout;
    this.clNetworkError = clNetworkError;
    this.clRssiChart = clRssiChart;
    this.clRssiLayout = clRssiLayout;
    this.clTab = clTab;
    this.clTestRssiLayout = clTestRssiLayout;
    this.clWeekLayout = clWeekLayout;
    this.ivRssiLoading = ivRssiLoading;
    this.lcRssiChart = lcRssiChart;
    this.lvNetworkError = lvNetworkError;
    this.tvActiveMsg = tvActiveMsg;
    this.tvCurrentState = tvCurrentState;
    this.tvRssi = tvRssi;
    this.tvRssiHint = tvRssiHint;
    this.tvRssiTest = tvRssiTest;
    this.tvRssiTitle = tvRssiTitle;
    this.tvSysMsg = tvSysMsg;
    this.tvTestTime = tvTestTime;
    this.tvTitle = tvTitle;
    this.viewActiveLine = viewActiveLine;
    this.viewSystemLine = viewSystemLine;
  }

  /**
   * Inflates detached: with no parent the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentRssiBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRssiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root unattached; inflateInternal returns the binding for this
    // layout id.
    return ViewDataBinding.<FragmentRssiBinding>inflateInternal(inflater, R.layout.fragment_rssi, null, false, component);
  }

  /**
   * Binds a tree already inflated from fragment_rssi instead of inflating a new one.
   */
  public static FragmentRssiBinding bind(@NonNull View view) {
     return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRssiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding the base bind returns for the layout id.
    return (FragmentRssiBinding)bind(component, view, R.layout.fragment_rssi);
  }

  /**
   * With a parent, the inflater builds layout params for the root; attachToRoot true also adds the
   * root to that parent.
   */
  @NonNull
  public static FragmentRssiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRssiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same inflation path as the detached overload, passing the caller's parent and attach flag
    // through unchanged.
    return ViewDataBinding.<FragmentRssiBinding>inflateInternal(inflater, R.layout.fragment_rssi, root, attachToRoot, component);
  }
}
