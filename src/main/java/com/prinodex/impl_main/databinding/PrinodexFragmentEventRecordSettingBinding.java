/*
 * Gives typed access to prinodex_fragment_event_record_setting: the title bar, two panels with
 * their RecyclerViews, the interest row with its icon and title, and the tip containers.
 * Construction only stores the views it receives. Every inflate and bind overload reduces to
 * ViewDataBinding.bind or inflateInternal with this layout id, and uses DataBindingUtil's default
 * component when none is passed. The two-argument inflate leaves the result without a parent,
 * while the four-argument form lets the caller choose a parent and whether to attach.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.landalia.widget_common.widget.WrapContentRecyclerView;
import com.prinodex.impl_main.R;

/**
 * Handle to the eleven views of prinodex_fragment_event_record_setting that carry ids: the title,
 * the two panels with their lists, the interest row, and the three tip containers.
 */
public abstract class PrinodexFragmentEventRecordSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPayInterestsSmall;

  @NonNull
  public final LinearLayout llHighPerformanceTip;

  @NonNull
  public final LinearLayout llLowPowerTip;

  @NonNull
  public final LinearLayout llMaxRecordTimePanel;

  @NonNull
  public final LinearLayout llMinIntervalPanel;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llVasInterest;

  /**
   * These two list fields are WrapContentRecyclerView instances. The binding sets neither an
   * adapter nor a layout manager on them.
   */
  @NonNull
  public final WrapContentRecyclerView rvMaxRecordTimeList;

  @NonNull
  public final WrapContentRecyclerView rvMinIntervalList;

  @NonNull
  public final TextView tvPayInterestsTitle;

  @NonNull
  public final GwCommonTitleView vCommTitle;

  /**
   * Parameters run alphabetically by field name rather than in layout order. Two LinearLayouts
   * passed in swapped positions still compile but wire the wrong panel to each field.
   */
  public PrinodexFragmentEventRecordSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPayInterestsSmall, LinearLayout llHighPerformanceTip,
      LinearLayout llLowPowerTip, LinearLayout llMaxRecordTimePanel,
      LinearLayout llMinIntervalPanel, LinearLayout llTips, LinearLayout llVasInterest,
      WrapContentRecyclerView rvMaxRecordTimeList, WrapContentRecyclerView rvMinIntervalList,
      TextView tvPayInterestsTitle, GwCommonTitleView vCommTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPayInterestsSmall = ivPayInterestsSmall;
    this.llHighPerformanceTip = llHighPerformanceTip;
    this.llLowPowerTip = llLowPowerTip;
    this.llMaxRecordTimePanel = llMaxRecordTimePanel;
    this.llMinIntervalPanel = llMinIntervalPanel;
    this.llTips = llTips;
    this.llVasInterest = llVasInterest;
    this.rvMaxRecordTimeList = rvMaxRecordTimeList;
    this.rvMinIntervalList = rvMinIntervalList;
    this.tvPayInterestsTitle = tvPayInterestsTitle;
    this.vCommTitle = vCommTitle;
  }

  /**
   * view must be the root of prinodex_fragment_event_record_setting, or binding to this type fails.
   */
  public static PrinodexFragmentEventRecordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexFragmentEventRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged. With a non-null root and false, the view gets root's
    // layout parameters but is left for the caller to add.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexFragmentEventRecordSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // component may be null. It is passed through to ViewDataBinding.bind with this layout id, and
    // the result is cast to this type.
    return (PrinodexFragmentEventRecordSettingBinding)bind(component, view, R.layout.prinodex_fragment_event_record_setting);
  }

  @Deprecated
  @NonNull
  public static PrinodexFragmentEventRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PrinodexFragmentEventRecordSettingBinding)inflateInternal(inflater, R.layout.prinodex_fragment_event_record_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexFragmentEventRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexFragmentEventRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so no layout parameters come from a parent and
    // nothing is attached.
    return (PrinodexFragmentEventRecordSettingBinding)inflateInternal(inflater, R.layout.prinodex_fragment_event_record_setting, null, false, component);
  }
}
