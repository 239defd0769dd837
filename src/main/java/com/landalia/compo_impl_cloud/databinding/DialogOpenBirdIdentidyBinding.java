/*
 * Declares the typed binding for dialog_open_bird_identidy, holding an ImageView, a TextView and a
 * PayInterestsView as final fields. The static factories create or attach instances. The short
 * forms supply DataBindingUtil's default component and forward to the deprecated ones, which pass
 * this layout's id to ViewDataBinding and cast the result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.landalia.pay_interests.PayInterestsView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the open-bird-identify dialog: close icon, title and the pay-interests view.
 */
public abstract class DialogOpenBirdIdentidyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as PayInterestsView, so callers can reach that view's own methods here without casting.
   */
  @NonNull
  public final PayInterestsView viewPayInterests;

  /**
   * The local field count from the subclass is handed to the parent unchanged; the implementation
   * passes 0.
   */
  public DialogOpenBirdIdentidyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvTitle, PayInterestsView viewPayInterests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.viewPayInterests = viewPayInterests;
  }

  public static DialogOpenBirdIdentidyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOpenBirdIdentidyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding's root is the newly inflated view; it joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOpenBirdIdentidyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogOpenBirdIdentidyBinding)bind(component, view, R.layout.dialog_open_bird_identidy);
  }

  @Deprecated
  @NonNull
  public static DialogOpenBirdIdentidyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogOpenBirdIdentidyBinding)inflateInternal(inflater, R.layout.dialog_open_bird_identidy, root, attachToRoot, component);
  }
}
