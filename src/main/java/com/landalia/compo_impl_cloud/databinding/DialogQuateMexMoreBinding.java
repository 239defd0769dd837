/*
 * Declares the typed binding for dialog_smart_guard_more, with an ImageView and a RecyclerView as
 * final fields. Besides the bind factory and the root-taking inflate factory, it offers a pair of
 * inflate factories that take no root. Every short form supplies DataBindingUtil's default
 * component and forwards to a deprecated form, which calls the ViewDataBinding helper with this
 * layout's id and casts the result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives typed access to the smart guard "more" menu dialog: its close button and menu list.
 */
public abstract class DialogQuateMexMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvMore;

  /**
   * Stores the views the subclass resolved from id slots 1 and 2.
   */
  public DialogQuateMexMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView rvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvMore = rvMore;
  }

  /**
   * Binds an already inflated view using the default binding component.
   */
  public static DialogQuateMexMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuateMexMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogQuateMexMoreBinding)bind(component, view, R.layout.dialog_smart_guard_more);
  }

  @Deprecated
  @NonNull
  public static DialogQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogQuateMexMoreBinding)inflateInternal(inflater, R.layout.dialog_smart_guard_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached and without layout
    // parameters from a parent.
    return (DialogQuateMexMoreBinding)inflateInternal(inflater, R.layout.dialog_smart_guard_more, null, false, component);
  }
}
