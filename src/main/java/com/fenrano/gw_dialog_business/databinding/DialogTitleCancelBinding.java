/*
 * Gives typed access to the views of the dialog_title_cancel layout: a title row with back and
 * close icons, a title text, a RecyclerView, a divider and a cancel text. Instances come from the
 * static inflate overloads or from bind on a view already inflated from that layout. The library
 * builds the concrete subclass, which passes the located views to the constructor.
 */
package com.fenrano.gw_dialog_business.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogTitleCancelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvRecycler;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Each view is stored once in a final field. The root LinearLayout is not among them and is kept
   * only by the subclass.
   */
  public DialogTitleCancelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivClose, LinearLayout llTitle, RecyclerView rvRecycler, TextView tvCancel, TextView tvTitle, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llTitle = llTitle;
    this.rvRecycler = rvRecycler;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static DialogTitleCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default binding component, so it inflates the same layout as the deprecated
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogTitleCancelBinding)inflateInternal(inflater, R.layout.dialog_title_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTitleCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTitleCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached for the caller to
    // place.
    return (DialogTitleCancelBinding)inflateInternal(inflater, R.layout.dialog_title_cancel, null, false, component);
  }

  public static DialogTitleCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTitleCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_title_cancel.
    return (DialogTitleCancelBinding)bind(component, view, R.layout.dialog_title_cancel);
  }
}
