/*
 * Gives typed access to the views of the dialog_recycler layout: a title bar with title, close and
 * confirm controls, a RecyclerView, a divider line and a close text. Callers get an instance in
 * one of two ways: the static inflate overloads create the layout, and bind wraps a view already
 * inflated from it. Both routes go through the data binding library, which creates the concrete
 * subclass and passes each located view to the constructor.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ConstraintLayout rootRvDialog;

  @NonNull
  public final RecyclerView rvDialog;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleWithClose;

  @NonNull
  public final View viewLine;

  /**
   * Stores each view reference once in a final field, so a binding stays tied to the one inflated
   * layout it was built from. The subclass supplies these views from the array that mapBindings
   * fills.
   */
  public DialogRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTitle, ImageView ivClose, ImageView ivConfirm, ConstraintLayout rootRvDialog, RecyclerView rvDialog, TextView tvClose, TextView tvTitle, TextView tvTitleWithClose, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.rootRvDialog = rootRvDialog;
    this.rvDialog = rvDialog;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.tvTitleWithClose = tvTitleWithClose;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so this overload and the deprecated one below
    // inflate the same layout and differ only in that argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogRecyclerBinding)inflateInternal(inflater, R.layout.dialog_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must place it.
    return (DialogRecyclerBinding)inflateInternal(inflater, R.layout.dialog_recycler, null, false, component);
  }

  public static DialogRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_recycler, because this cast depends on the library mapping
    // that layout id to this binding type.
    return (DialogRecyclerBinding)bind(component, view, R.layout.dialog_recycler);
  }
}
