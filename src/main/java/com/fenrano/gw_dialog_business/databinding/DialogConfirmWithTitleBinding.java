/*
 * Holds typed references to three text views and supplies static factories that either inflate
 * R.layout.dialog_confirm_with_title or wrap a view already built from it. Every inflate path ends
 * in inflateInternal with that layout id, and both bind overloads end in the base bind call with
 * the same id. The overloads without a component pass DataBindingUtil's default one to their
 * deprecated counterparts. DialogConfirmWithTitleBindingImpl fills the fields once, through the
 * constructor.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogConfirmWithTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * The count passed on sizes the observable fields the binding tracks, and
   * DialogConfirmWithTitleBindingImpl passes 0.
   */
  public DialogConfirmWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvConfirm, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogConfirmWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogConfirmWithTitleBinding)inflateInternal(inflater, R.layout.dialog_confirm_with_title, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConfirmWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConfirmWithTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form inflates without a parent and never attaches, so the caller must add the returned
    // root view itself.
    return (DialogConfirmWithTitleBinding)inflateInternal(inflater, R.layout.dialog_confirm_with_title, null, false, component);
  }

  public static DialogConfirmWithTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConfirmWithTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogConfirmWithTitleBinding)bind(component, view, R.layout.dialog_confirm_with_title);
  }
}
