/*
 * Typed view holder for the activity_choose_config_type layout, exposing three ConstraintLayouts,
 * three nested LayoutConfigTypeBinding objects and a title view as final fields. Static methods
 * either inflate the layout or attach to a view already inflated from it. Short overloads add
 * DataBindingUtil's default component and delegate to longer ones, which pass
 * R.layout.activity_choose_config_type to the ViewDataBinding helpers and cast the result to this
 * type. The fields are set once in the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityChooseConfigTypeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardConfigByBle;

  @NonNull
  public final ConstraintLayout cardConfigByLine;

  @NonNull
  public final ConstraintLayout cardConfigByWifi;

  /**
   * A nested binding rather than a view; the views inside it are reached through that binding's
   * own fields.
   */
  @NonNull
  public final LayoutConfigTypeBinding layoutBleConfig;

  @NonNull
  public final LayoutConfigTypeBinding layoutLineConfig;

  @NonNull
  public final LayoutConfigTypeBinding layoutWifiConfig;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Stores the three ConstraintLayouts, the three nested bindings and the title view in parameter
   * order; _localFieldCount is handed to ViewDataBinding, which sizes its observed-field tracking
   * from it.
   */
  public ActivityChooseConfigTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardConfigByBle, ConstraintLayout cardConfigByLine,
      ConstraintLayout cardConfigByWifi, LayoutConfigTypeBinding layoutBleConfig,
      LayoutConfigTypeBinding layoutLineConfig, LayoutConfigTypeBinding layoutWifiConfig,
      GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardConfigByBle = cardConfigByBle;
    this.cardConfigByLine = cardConfigByLine;
    this.cardConfigByWifi = cardConfigByWifi;
    this.layoutBleConfig = layoutBleConfig;
    this.layoutLineConfig = layoutLineConfig;
    this.layoutWifiConfig = layoutWifiConfig;
    this.tvTitle = tvTitle;
  }

  /**
   * Attaches to an existing view; the cast in the called overload only holds when that view was
   * inflated from activity_choose_config_type.
   */
  public static ActivityChooseConfigTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the new tree to root; false leaves adding it to the caller, with root
   * used only for layout parameters.
   */
  @NonNull
  public static ActivityChooseConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseConfigTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityChooseConfigTypeBinding)bind(component, view, R.layout.activity_choose_config_type);
  }

  @Deprecated
  @NonNull
  public static ActivityChooseConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChooseConfigTypeBinding)inflateInternal(inflater, R.layout.activity_choose_config_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attachToRoot false, so the layout root's own layout parameters are not
   * applied until the caller places the view in a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityChooseConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChooseConfigTypeBinding)inflateInternal(inflater, R.layout.activity_choose_config_type, null, false, component);
  }
}
