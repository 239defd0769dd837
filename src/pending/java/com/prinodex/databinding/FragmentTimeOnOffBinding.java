/*
 * Holds typed, non-null references to the views of one screen layout: a title view, a switch row
 * with its switch, start and end time rows that each hold a text view, and a recycler list. A
 * caller gets an instance in one of two ways: by inflating the layout through a static inflate
 * overload, or by attaching to an already inflated view with bind. Both paths end in the data
 * binding library, which builds the concrete subclass and passes the located views into the
 * constructor. Every overload without a component argument fills in the library's default
 * component.
 */
package com.prinodex.databinding;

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

public abstract class FragmentTimeOnOffBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayoutCompat llEndTime;

  @NonNull
  public final LinearLayoutCompat llStartTime;

  @NonNull
  public final LinearLayoutCompat llSwitchOpen;

  @NonNull
  public final RecyclerView rvWeek;

  @NonNull
  public final SwitchButton svSwitch;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvStartTime;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * The library supplies each view already found in the inflated tree. The fields are final, so
   * they stay fixed for the life of the binding, and only the base class keeps the local
   * observable field count.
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

  public static FragmentTimeOnOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only lends layout
   * parameters, following the usual LayoutInflater rules.
   */
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeOnOffBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result. The integer is the same layout value that both inflateInternal
    // calls in this class use, so bind and inflate give the same binding type.
    return (FragmentTimeOnOffBinding)bind(component, view, 2131558864);
  }

  @Deprecated
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTimeOnOffBinding)ViewDataBinding.inflateInternal(inflater, 2131558864, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached and gets no layout
    // parameters from a container; the caller must add it to a view tree.
    return (FragmentTimeOnOffBinding)ViewDataBinding.inflateInternal(inflater, 2131558864, null, false, component);
  }
}
