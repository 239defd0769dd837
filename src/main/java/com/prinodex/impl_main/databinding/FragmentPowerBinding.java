/*
 * Holds typed references to the id-bearing views of the fragment_power layout and offers static
 * factories that either inflate that layout or bind a view tree already inflated from it. Each
 * factory without a component argument fetches DataBindingUtil's default component and forwards to
 * its deprecated twin. The twin hands R.layout.fragment_power to ViewDataBinding, which returns
 * the binding whose constructor fills the public final fields. Callers read those fields directly
 * once a factory returns. The class keeps no other state of its own.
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

import com.landalia.device_setting.tdevice.view.LineChartView;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentPowerBinding extends ViewDataBinding {
  /**
   * Fields are ordered alphabetically by name, and the constructor takes its view arguments in
   * that same order, so a new view must be inserted at the matching position in both lists.
   */
  @NonNull
  public final ConstraintLayout clBatteryChart;

  @NonNull
  public final ConstraintLayout clChargLayout;

  @NonNull
  public final ConstraintLayout clHourLayout;

  @NonNull
  public final ConstraintLayout clNetworkError;

  @NonNull
  public final LinearLayoutCompat clTab;

  @NonNull
  public final ConstraintLayout clWeekLayout;

  /**
   * A LineChartView from the device_setting module; this class only keeps the reference and leaves
   * all chart calls to callers.
   */
  @NonNull
  public final LineChartView lcRssiChart;

  @NonNull
  public final View lineAlarmTimeHint;

  @NonNull
  public final View lineTotalWakeTime;

  @NonNull
  public final AppCompatImageView lvCharging;

  @NonNull
  public final AppCompatImageView lvNetworkError;

  @NonNull
  public final TextView tvActiveMsg;

  @NonNull
  public final AppCompatTextView tvAlarmCounts;

  @NonNull
  public final AppCompatTextView tvAlarmCountsHint;

  @NonNull
  public final AppCompatTextView tvAlarmTime;

  @NonNull
  public final AppCompatTextView tvAlarmTimeHint;

  @NonNull
  public final AppCompatTextView tvChargingState;

  @NonNull
  public final AppCompatTextView tvCurrentState;

  @NonNull
  public final AppCompatTextView tvPowerTitle;

  @NonNull
  public final TextView tvSysMsg;

  /**
   * Typed as GwCommonTitleView, not TextView, so callers use that widget's own methods on it.
   */
  @NonNull
  public final GwCommonTitleView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotalWakeTime;

  @NonNull
  public final AppCompatTextView tvTotalWakeTimeHint;

  @NonNull
  public final View viewActiveLine;

  @NonNull
  public final View viewSystemLine;

  /**
   * _localFieldCount goes straight to the base class; the views arrive already found, so this
   * constructor only stores them and does no lookup or null checks of its own.
   */
  public FragmentPowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBatteryChart, ConstraintLayout clChargLayout, ConstraintLayout clHourLayout,
      ConstraintLayout clNetworkError, LinearLayoutCompat clTab, ConstraintLayout clWeekLayout,
      LineChartView lcRssiChart, View lineAlarmTimeHint, View lineTotalWakeTime,
      AppCompatImageView lvCharging, AppCompatImageView lvNetworkError, TextView tvActiveMsg,
      AppCompatTextView tvAlarmCounts, AppCompatTextView tvAlarmCountsHint,
      AppCompatTextView tvAlarmTime, AppCompatTextView tvAlarmTimeHint,
      AppCompatTextView tvChargingState, AppCompatTextView tvCurrentState,
      AppCompatTextView tvPowerTitle, TextView tvSysMsg, GwCommonTitleView tvTitle,
      AppCompatTextView tvTotalWakeTime, AppCompatTextView tvTotalWakeTimeHint, View viewActiveLine,
      View viewSystemLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBatteryChart = clBatteryChart;
    this.clChargLayout = clChargLayout;
    this.clHourLayout = clHourLayout;
    this.clNetworkError = clNetworkError;
    this.clTab = clTab;
    this.clWeekLayout = clWeekLayout;
    this.lcRssiChart = lcRssiChart;
    this.lineAlarmTimeHint = lineAlarmTimeHint;
    this.lineTotalWakeTime = lineTotalWakeTime;
    this.lvCharging = lvCharging;
    this.lvNetworkError = lvNetworkError;
    this.tvActiveMsg = tvActiveMsg;
    this.tvAlarmCounts = tvAlarmCounts;
    this.tvAlarmCountsHint = tvAlarmCountsHint;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmTimeHint = tvAlarmTimeHint;
    this.tvChargingState = tvChargingState;
    this.tvCurrentState = tvCurrentState;
    this.tvPowerTitle = tvPowerTitle;
    this.tvSysMsg = tvSysMsg;
    this.tvTitle = tvTitle;
    this.tvTotalWakeTime = tvTotalWakeTime;
    this.tvTotalWakeTimeHint = tvTotalWakeTimeHint;
    this.viewActiveLine = viewActiveLine;
    this.viewSystemLine = viewSystemLine;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; use the overload taking a parent when the root's layout params matter.
   */
  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater) {
     // The default component may be null, which the receiving overload accepts since its component
     // parameter is @Nullable.
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root view is inflated detached; inflateInternal returns the
    // binding for this layout id.
    return ViewDataBinding.<FragmentPowerBinding>inflateInternal(inflater, R.layout.fragment_power, null, false, component);
  }

  /**
   * For a tree already inflated from fragment_power, binding it instead of inflating a new one.
   */
  public static FragmentPowerBinding bind(@NonNull View view) {
     return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPowerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from the layout id and returns a general ViewDataBinding, so the cast
    // narrows it to this type.
    return (FragmentPowerBinding)bind(component, view, R.layout.fragment_power);
  }

  /**
   * Passing the container lets the inflater build layout params for the root; attachToRoot true
   * also adds the root to that container, as LayoutInflater.inflate does.
   */
  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same inflation path as the detached overload, with the caller's parent and attach flag
    // passed through unchanged.
    return ViewDataBinding.<FragmentPowerBinding>inflateInternal(inflater, R.layout.fragment_power, root, attachToRoot, component);
  }
}
