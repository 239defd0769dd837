/*
 * Holds the views of the config type fragment layout: two ConfigTypeView choices, the ll5gIssue
 * row, a title and a confirm text. It also offers static factories that inflate that layout or
 * attach to a view already inflated from it. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_change_config_type, and every bind overload ends in the library bind with that
 * id. The two shorter overloads add only the default component. Which mapped view goes into which
 * field is decided by the subclass that calls the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.tdevice.change_config_type.ConfigTypeView;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

/**
 * Binding for layout R.layout.fragment_change_config_type. It exposes the two ConfigTypeView choices, the ll5gIssue row,
 * the title and the confirm text as plain views.
 */
public abstract class FragmentChangeConfigTypeBinding extends ViewDataBinding {
  @NonNull
  public final ConfigTypeView configType4g;

  @NonNull
  public final ConfigTypeView configTypeWifi;

  @NonNull
  public final LinearLayout ll5gIssue;

  @NonNull
  public final GwCommonTitleView titleConfigType;

  @NonNull
  public final TextView tvConfirmChange;

  /**
   * Parameters arrive in field order. The caller is responsible for matching each mapped view to
   * the right parameter, since the types alone cannot tell the two ConfigTypeView arguments apart.
   */
  public FragmentChangeConfigTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConfigTypeView configType4g, ConfigTypeView configTypeWifi,
      LinearLayout ll5gIssue, GwCommonTitleView titleConfigType, TextView tvConfirmChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configType4g = configType4g;
    this.configTypeWifi = configTypeWifi;
    this.ll5gIssue = ll5gIssue;
    this.titleConfigType = titleConfigType;
    this.tvConfirmChange = tvConfirmChange;
  }

  @NonNull
  public static FragmentChangeConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so every inflate path ends in inflateInternal with R.layout.fragment_change_config_type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to inflation. With attachToRoot true, the layout is
    // added to root.
    return ViewDataBinding.<FragmentChangeConfigTypeBinding>inflateInternal(inflater, R.layout.fragment_change_config_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root stays detached and has no
    // container layout params.
    return ViewDataBinding.<FragmentChangeConfigTypeBinding>inflateInternal(inflater, R.layout.fragment_change_config_type, null, false, component);
  }

  public static FragmentChangeConfigTypeBinding bind(@NonNull View view) {
    // Adds the default component and returns whatever the two-argument bind returns.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeConfigTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from R.layout.fragment_change_config_type, or the cast and lookup do not hold.
    return (FragmentChangeConfigTypeBinding)bind(component, view, R.layout.fragment_change_config_type);
  }
}
