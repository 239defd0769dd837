/*
 * Holds a list view and a nested title binding for a screen made of a title bar above a
 * RecyclerView. The static factories either bind an existing hierarchy or inflate a new one. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads that take one. Both bind and inflate use one integer constant, so they resolve the
 * same layout.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRecycler;

  /**
   * A binding object rather than a view: the title's own views are reached through its fields, for
   * example title.someView.
   */
  @NonNull
  public final LayoutTitleBinding title;

  /**
   * Both references are supplied by a subclass; title arrives already built as a binding of its
   * own.
   */
  public LayoutRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRecycler, LayoutTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecycler = rvRecycler;
    this.title = title;
  }

  public static LayoutRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result; the constant must match the one in the inflate overloads.
    return (LayoutRecyclerBinding)bind(component, view, 2131559107);
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller must add the returned root to a parent itself.
    return (LayoutRecyclerBinding)inflateInternal(inflater, 2131559107, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the root no layout parameters, and nothing is attached.
    return (LayoutRecyclerBinding)inflateInternal(inflater, 2131559107, null, false, component);
  }
}
