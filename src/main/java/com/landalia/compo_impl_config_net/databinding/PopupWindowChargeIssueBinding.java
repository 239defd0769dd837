/*
 * Declares typed handles for the arrow ImageView and issue TextView of popup_window_charge_issue,
 * and static factories that bind an existing view or inflate the layout. Overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated variants. Those
 * call ViewDataBinding helpers with this layout id and cast the result to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class PopupWindowChargeIssueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvIssue;

  /**
   * Keeps the two views handed over by the subclass in final fields after the base class is set
   * up.
   */
  public PopupWindowChargeIssueBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, TextView tvIssue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvIssue = tvIssue;
  }

  /**
   * Forwards with the default component; the view must already be inflated from
   * popup_window_charge_issue.
   */
  public static PopupWindowChargeIssueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowChargeIssueBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowChargeIssueBinding)bind(component, view, R.layout.popup_window_charge_issue);
  }

  @NonNull
  public static PopupWindowChargeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowChargeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (PopupWindowChargeIssueBinding)inflateInternal(inflater, R.layout.popup_window_charge_issue, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWindowChargeIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller decides where it goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowChargeIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (PopupWindowChargeIssueBinding)inflateInternal(inflater, R.layout.popup_window_charge_issue, null, false, component);
  }
}
