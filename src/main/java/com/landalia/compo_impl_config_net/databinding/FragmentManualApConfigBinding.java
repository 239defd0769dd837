/*
 * Declares the typed binding for fragment_manual_ap_config, with a GwCommonTitleView and two
 * TextViews as final fields. Callers use the static factories: bind for an existing view, or
 * inflate with or without a parent. Each short form adds DataBindingUtil's default component and
 * forwards to a deprecated form, which passes this layout's id to the ViewDataBinding helpers and
 * casts the result.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import com.landalia.compo_impl_config_net.R;

public abstract class FragmentManualApConfigBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final TextView textTv;

  @NonNull
  public final TextView wifiRequireTv;

  /**
   * Keeps the views the subclass resolved; the component, root and local field count go to the
   * parent unchanged.
   */
  public FragmentManualApConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, GwCommonTitleView ctvTitle, TextView textTv, TextView wifiRequireTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvTitle = ctvTitle;
    this.textTv = textTv;
    this.wifiRequireTv = wifiRequireTv;
  }

  public static FragmentManualApConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManualApConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManualApConfigBinding)bind(component, view, R.layout.fragment_manual_ap_config);
  }

  @NonNull
  public static FragmentManualApConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManualApConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentManualApConfigBinding)inflateInternal(inflater, R.layout.fragment_manual_ap_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManualApConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManualApConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the view is returned on its own.
    return (FragmentManualApConfigBinding)inflateInternal(inflater, R.layout.fragment_manual_ap_config, null, false, component);
  }
}
