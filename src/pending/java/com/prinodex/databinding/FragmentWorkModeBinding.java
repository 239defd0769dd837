/*
 * Holds non-null references to the views of a work mode screen: a title, a recycler list and three
 * text views that show tips. Instances are built by the data binding library through the static
 * bind and inflate overloads, whose result is cast to this type. Overloads without a component
 * pass the library's default component.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentWorkModeBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvRecycler;

  @NonNull
  public final TextView tvBatteryTip;

  @NonNull
  public final TextView tvChargeTip;

  @NonNull
  public final TextView tvNotSleepTip;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Views arrive in alphabetical field order. The three TextView parameters share a type, so a
   * wrong order would compile but swap the tips.
   */
  public FragmentWorkModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRecycler, TextView tvBatteryTip, TextView tvChargeTip, TextView tvNotSleepTip,
      GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecycler = rvRecycler;
    this.tvBatteryTip = tvBatteryTip;
    this.tvChargeTip = tvChargeTip;
    this.tvNotSleepTip = tvNotSleepTip;
    this.tvTitle = tvTitle;
  }

  public static FragmentWorkModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Same layout integer as the inflate calls, so binding an existing view and inflating a new
    // one give the same type.
    return (FragmentWorkModeBinding)bind(component, view, 2131558874);
  }

  @Deprecated
  @NonNull
  public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the tree is not added to
    // it.
    return (FragmentWorkModeBinding)ViewDataBinding.inflateInternal(inflater, 2131558874, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given: the returned tree is detached and gets no layout parameters from a
    // container.
    return (FragmentWorkModeBinding)ViewDataBinding.inflateInternal(inflater, 2131558874, null, false, component);
  }
}
