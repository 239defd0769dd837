/*
 * Exposes eight views of the activity_confirm_connect_line layout as typed final fields, and
 * offers static factories that produce a binding either by inflating that layout or by binding a
 * view tree that is already inflated. Unlike the activity_confirm_4g binding, every field here is
 * a plain view and none is a nested binding. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the overloads that pass the fixed layout id
 * to ViewDataBinding and cast the result.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityConfirmConnectLineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CheckBox configCb;

  @NonNull
  public final AppCompatImageView ivConnectLine;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvNoLine;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * The base class keeps the component, the root and the count of observed local fields; the
   * remaining arguments are stored as-is into the final view fields.
   */
  public ActivityConfirmConnectLineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBottom, CheckBox configCb,
      AppCompatImageView ivConnectLine, LinearLayout llConfirm, TextView nextTv, TextView tvHint,
      AppCompatTextView tvNoLine, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.configCb = configCb;
    this.ivConnectLine = ivConnectLine;
    this.llConfirm = llConfirm;
    this.nextTv = nextTv;
    this.tvHint = tvHint;
    this.tvNoLine = tvNoLine;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds a view tree that is already inflated, using the default component.
   */
  public static ActivityConfirmConnectLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmConnectLineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base choose the binding class, so the cast relies on the view coming
    // from activity_confirm_connect_line.
    return (ActivityConfirmConnectLineBinding)bind(component, view, R.layout.activity_confirm_connect_line);
  }

  @NonNull
  public static ActivityConfirmConnectLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirmConnectLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_confirm_connect_line and returns the binding for its root.
    return (ActivityConfirmConnectLineBinding)inflateInternal(inflater, R.layout.activity_confirm_connect_line, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmConnectLineBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirmConnectLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree unattached, so the caller must add
    // getRoot() to a parent itself.
    return (ActivityConfirmConnectLineBinding)inflateInternal(inflater, R.layout.activity_confirm_connect_line, null, false, component);
  }
}
