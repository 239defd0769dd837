/*
 * Declares the typed binding for dialog_master_break_event, with three TextViews and an ImageView
 * held as final fields. The constructor stores the views its subclass resolved. The static bind
 * and inflate factories create or attach instances: the short forms fill in DataBindingUtil's
 * default component and forward to the deprecated forms, which cast the ViewDataBinding result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the break-event dialog: close icon, content text and its two buttons.
 */
public abstract class DialogMasterBreakEventBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView btBlue;

  @NonNull
  public final TextView btWhite;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  /**
   * The parameter order matches slots 1 to 4 of the implementation's id table.
   */
  public DialogMasterBreakEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btBlue, TextView btWhite, ImageView ivClose, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBlue = btBlue;
    this.btWhite = btWhite;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  public static DialogMasterBreakEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMasterBreakEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMasterBreakEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that already exists; nothing is inflated.
    return (DialogMasterBreakEventBinding)bind(component, view, R.layout.dialog_master_break_event);
  }

  @Deprecated
  @NonNull
  public static DialogMasterBreakEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMasterBreakEventBinding)inflateInternal(inflater, R.layout.dialog_master_break_event, root, attachToRoot, component);
  }
}
