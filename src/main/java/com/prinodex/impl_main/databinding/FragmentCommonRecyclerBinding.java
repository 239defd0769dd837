/*
 * Exposes the RecyclerView and GwCommonTitleView of the fragment_common_recycler layout as final
 * fields, each set once by the constructor. The static bind and inflate overloads that take no
 * component fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads pass R.layout.fragment_common_recycler to the base class and cast the result
 * back to this type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentCommonRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * Subclasses pass the list first and the title second. _localFieldCount tells the base class how
   * many observable fields the subclass tracks.
   */
  public FragmentCommonRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, GwCommonTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.viewTitle = viewTitle;
  }

  public static FragmentCommonRecyclerBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil holds as its default component, which is null unless one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is true, the new tree is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating a new one.
    return (FragmentCommonRecyclerBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_common_recycler);
  }

  @Deprecated
  @NonNull
  public static FragmentCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCommonRecyclerBinding)inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_common_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return (FragmentCommonRecyclerBinding)inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_common_recycler, null, false, component);
  }
}
