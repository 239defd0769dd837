/*
 * Exposes the views of the activity_confirm_4g layout as typed final fields, and offers static
 * factories that either inflate that layout or bind a view tree that is already inflated. Each
 * overload without a component argument fetches DataBindingUtil's default component and forwards
 * to its twin that takes a component. That twin passes the fixed layout id to ViewDataBinding's
 * bind or inflateInternal and casts the result. Two of the fields hold bindings of included
 * layouts rather than views, so callers reach the nested hint views through those bindings.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityConfirm4gBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CheckBox configCb;

  /**
   * This is a nested binding, not a view: the subclass builds it from the included
   * activity_confirm_4g_hint2 layout, so the views of that layout are its own fields.
   */
  @NonNull
  public final ActivityConfirm4gHint2Binding confirm4gFlow;

  /**
   * This is likewise a nested binding, built from the included activity_confirm_4g_hint1 layout.
   */
  @NonNull
  public final ActivityConfirm4gHint1Binding confirm4gFragment;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * _localFieldCount reserves one slot in the base class for each observed field; the subclass
   * passes 2, one for each included binding.
   */
  public ActivityConfirm4gBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, CheckBox configCb, ActivityConfirm4gHint2Binding confirm4gFlow,
      ActivityConfirm4gHint1Binding confirm4gFragment, TextView nextTv, TextView tvHint,
      GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.configCb = configCb;
    this.confirm4gFlow = confirm4gFlow;
    this.confirm4gFragment = confirm4gFragment;
    this.nextTv = nextTv;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  public static ActivityConfirm4gBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirm4gBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base pick the binding class for this layout, so the cast relies on
    // the view coming from activity_confirm_4g.
    return (ActivityConfirm4gBinding)bind(component, view, R.layout.activity_confirm_4g);
  }

  @NonNull
  public static ActivityConfirm4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityConfirm4gBinding)inflateInternal(inflater, R.layout.activity_confirm_4g, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirm4gBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree unattached, so the caller must
    // add getRoot() to a parent itself.
    return (ActivityConfirm4gBinding)inflateInternal(inflater, R.layout.activity_confirm_4g, null, false, component);
  }
}
