/*
 * Exposes the views of the fragment_time_on_off layout: a switch row, start and end time rows with
 * their text views, a week list and a title bar. Static inflate and bind overloads create the
 * binding for that layout id. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the ones that call into ViewDataBinding. A subclass supplies the
 * concrete views in the constructor's parameter order.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.device_setting.SwitchButton;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentTimeOnOffBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llEndTime;

  @NonNull
  public final LinearLayoutCompat llStartTime;

  @NonNull
  public final LinearLayoutCompat llSwitchOpen;

  @NonNull
  public final RecyclerView rvWeek;

  /**
   * Uses the SwitchButton class from the device_setting package, not a platform switch widget.
   */
  @NonNull
  public final SwitchButton svSwitch;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvStartTime;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * The views are stored in final fields, so each field keeps the view it received for the life of
   * the binding. A subclass must pass views in exactly this parameter order, because adjacent
   * parameters of the same type, such as the three LinearLayoutCompat rows, cannot be told apart
   * by the compiler.
   */
  public FragmentTimeOnOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llEndTime, LinearLayoutCompat llStartTime,
      LinearLayoutCompat llSwitchOpen, RecyclerView rvWeek, SwitchButton svSwitch,
      AppCompatTextView tvEndTime, AppCompatTextView tvStartTime, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.llSwitchOpen = llSwitchOpen;
    this.rvWeek = rvWeek;
    this.svSwitch = svSwitch;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates without a parent and without attaching, so the caller has to place the returned root
   * into a hierarchy.
   */
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the binding from the fragment_time_on_off layout id with a null parent and attach
    // set to false.
    return ViewDataBinding.<FragmentTimeOnOffBinding>inflateInternal(inflater, R.layout.fragment_time_on_off, null, false, component);
  }

  /**
   * When a parent is given, it supplies layout parameters for the root. attachToParent decides
   * whether the root is also added to that parent.
   */
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeOnOffBinding>inflateInternal(inflater, R.layout.fragment_time_on_off, parent, attachToParent, component);
  }

  /**
   * Binds an already inflated view tree using the default component.
   */
  public static FragmentTimeOnOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeOnOffBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for fragment_time_on_off and casts it to this type, so the view must
    // have been inflated from that layout.
    return (FragmentTimeOnOffBinding)bind(component, view, R.layout.fragment_time_on_off);
  }
}
