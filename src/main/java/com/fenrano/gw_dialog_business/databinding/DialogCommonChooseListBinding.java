/*
 * Holds final references to the title bar, close icon, title text and data RecyclerView of the
 * dialog_common_choose_list layout, and provides static factories that inflate or bind it. The
 * non-deprecated overloads supply the default component and call the deprecated ones. Those pass
 * R.layout.dialog_common_choose_list to the ViewDataBinding helpers and cast the returned concrete
 * binding. A caller typically fills rvData with an adapter after inflating.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.gw_dialog_business.R;

/**
 * Instances come only from the static factories, which return the concrete subclass mapped to this
 * layout.
 */
public abstract class DialogCommonChooseListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the four views the concrete subclass found, in field-name order, each assigned once.
   */
  public DialogCommonChooseListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTitle, AppCompatImageView ivClose,
      RecyclerView rvData, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.rvData = rvData;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds a view inflated from dialog_common_choose_list, using the default component.
   */
  public static DialogCommonChooseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params, and the tree is not added to it.
   */
  @NonNull
  public static DialogCommonChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonChooseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout resource is mapped to this binding's concrete subclass.
    return (DialogCommonChooseListBinding)bind(component, view, R.layout.dialog_common_choose_list);
  }

  @Deprecated
  @NonNull
  public static DialogCommonChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCommonChooseListBinding)inflateInternal(inflater, R.layout.dialog_common_choose_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static DialogCommonChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null root and attachToRoot false.
    return (DialogCommonChooseListBinding)inflateInternal(inflater, R.layout.dialog_common_choose_list, null, false, component);
  }
}
