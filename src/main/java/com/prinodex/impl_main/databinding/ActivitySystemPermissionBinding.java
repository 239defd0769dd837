/*
 * Typed access to the views of the activity_system_permission layout. Each inflate overload
 * inflates that layout through ViewDataBinding.inflateInternal, and bind wraps a tree already
 * inflated from it; both cast the result to this type. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads that take one explicitly.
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
import com.prinodex.impl_main.R;

/**
 * Holds typed references to the list and title view of R.layout.activity_system_permission.
 */
public abstract class ActivitySystemPermissionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Takes views already found in the tree. The fields are final, so one binding keeps pointing at
   * the same two views for its whole life.
   */
  public ActivitySystemPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPermission, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPermission = rvPermission;
    this.tvTitle = tvTitle;
  }

  /**
   * DataBindingUtil.getDefaultComponent returns null unless the app has set a default component.
   */
  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the inflater has nothing to resolve the root's layout params against, and
    // the tree stays detached.
    return (ActivitySystemPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_system_permission, null, false, bindingComponent);
  }

  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies the layout params, and when attachToRoot is true the inflated tree is also
    // added to it.
    return (ActivitySystemPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_system_permission, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of a tree inflated from activity_system_permission. The cast below
   * depends on that.
   */
  public static ActivitySystemPermissionBinding bind(@NonNull View view) {
    // The default component may be null, as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySystemPermissionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitySystemPermissionBinding)bind(bindingComponent, view, R.layout.activity_system_permission);
  }
}
