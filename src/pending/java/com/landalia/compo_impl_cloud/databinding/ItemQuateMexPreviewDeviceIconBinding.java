/*
 * Gives typed access to the single CheckBox in R.layout.s. The inflate overloads create the tree
 * and bind wraps an existing one; each forwards to ViewDataBinding with that layout id and casts
 * the result to this type. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Callers reach the layout only through vbIcon; the root view is not exposed as a field here.
 */
public abstract class ItemQuateMexPreviewDeviceIconBinding extends ViewDataBinding {
  
  /**
   * vbIcon is typed as CheckBox, so callers can read and set its checked state directly.
   */
  @NonNull
  public final CheckBox vbIcon;

  /**
   * Stores the CheckBox a subclass has already found; _localFieldCount is the number of observable
   * fields that subclass tracks.
   */
  public ItemQuateMexPreviewDeviceIconBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox vbIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vbIcon = vbIcon;
  }

  /**
   * root may be null only when attachToRoot is false; with true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ItemQuateMexPreviewDeviceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexPreviewDeviceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuateMexPreviewDeviceIconBinding>inflateInternal(inflater, R.layout.s, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuateMexPreviewDeviceIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexPreviewDeviceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached root with no parent layout params.
    return ViewDataBinding.<ItemQuateMexPreviewDeviceIconBinding>inflateInternal(inflater, R.layout.s, null, false, component);
  }

  /**
   * Expects the root view of an inflated R.layout.s, using the default component.
   */
  public static ItemQuateMexPreviewDeviceIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuateMexPreviewDeviceIconBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view.
    return (ItemQuateMexPreviewDeviceIconBinding)bind(component, view, R.layout.s);
  }
}
