/*
 * Gives typed access to the views of R.layout.q: one TextView and two plain Views. The inflate
 * overloads create the tree, and bind wraps an existing one. Both forward to ViewDataBinding with
 * that layout id, and overloads lacking a component supply DataBindingUtil.getDefaultComponent().
 * A subclass resolves the three views and passes them to the constructor.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Field values are fixed at construction and never reassigned, so a binding always refers to the
 * same three views.
 */
public abstract class ItemQuateMexDateListBinding extends ViewDataBinding {
  
  @NonNull
  public final TextView tvDate;

  /**
   * vDash and vPoint are typed as plain View, so only View methods such as setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View vDash;

  @NonNull
  public final View vPoint;

  /**
   * Parameter order is tvDate, vDash, vPoint. A subclass must pass matching views, because the two
   * View parameters can be swapped without a compile error.
   */
  public ItemQuateMexDateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, View vDash, View vPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.vDash = vDash;
    this.vPoint = vPoint;
  }

  /**
   * root may be null only when attachToRoot is false; with true, the new tree joins root as a
   * child.
   */
  @NonNull
  public static ItemQuateMexDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuateMexDateListBinding>inflateInternal(inflater, R.layout.q, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuateMexDateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root unattached, with no parent layout params.
    return ViewDataBinding.<ItemQuateMexDateListBinding>inflateInternal(inflater, R.layout.q, null, false, component);
  }

  /**
   * Expects the root view of an inflated R.layout.q, using the default component.
   */
  public static ItemQuateMexDateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuateMexDateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding ViewDataBinding creates, and the result is cast to this
    // type.
    return (ItemQuateMexDateListBinding)bind(component, view, R.layout.q);
  }
}
