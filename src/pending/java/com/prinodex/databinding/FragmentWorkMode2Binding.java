/*
 * Gives typed access to a work mode screen made of a title, a recycler list and a nested binding
 * for an included rule layout, exposed as lRule. The static bind and inflate methods hand off to
 * the data binding library, which builds the concrete subclass and supplies the views and the
 * child binding to the constructor. Overloads without a component use the library's default
 * component.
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

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentWorkMode2Binding extends ViewDataBinding {

  /**
   * A child binding rather than a view; callers reach the included layout's own views through it.
   */
  @NonNull
  public final LayoutAutoWorkmodeRuleBinding lRule;

  @NonNull
  public final RecyclerView rvWorkMode2;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * The local field count comes from the subclass and covers the included binding, which the base
   * class observes for changes.
   */
  public FragmentWorkMode2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAutoWorkmodeRuleBinding lRule, RecyclerView rvWorkMode2,
      GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lRule = lRule;
    this.rvWorkMode2 = rvWorkMode2;
    this.tvTitle = tvTitle;
  }

  public static FragmentWorkMode2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkMode2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout integer as the inflate methods below, then casts.
    return (FragmentWorkMode2Binding)bind(component, view, 2131558875);
  }

  @Deprecated
  @NonNull
  public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentWorkMode2Binding)ViewDataBinding.inflateInternal(inflater, 2131558875, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the tree is unattached and has no container layout parameters.
    return (FragmentWorkMode2Binding)ViewDataBinding.inflateInternal(inflater, 2131558875, null, false, component);
  }
}
