/*
 * Gives typed access to R.layout.item_smart_guard_more, the layout id every inflate and bind
 * overload below passes to ViewDataBinding. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated twins, which do the work.
 * Each result is cast to this type before callers read ivIcon and tvMoreMenu.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Typed handle on R.layout.item_smart_guard_more: one icon and one text view, both non-null once constructed.
 */
public abstract class ItemQuateMexMoreBinding extends ViewDataBinding {
  
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMoreMenu;

  /**
   * A subclass passes in views it has already found; this constructor keeps the references and
   * never looks views up itself.
   */
  public ItemQuateMexMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvMoreMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvMoreMenu = tvMoreMenu;
  }

  /**
   * root may be null only when attachToRoot is false; with true, the inflated tree is added as a
   * child of root.
   */
  @NonNull
  public static ItemQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuateMexMoreBinding>inflateInternal(inflater, R.layout.item_smart_guard_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuateMexMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent layout params.
    return ViewDataBinding.<ItemQuateMexMoreBinding>inflateInternal(inflater, R.layout.item_smart_guard_more, null, false, component);
  }

  /**
   * Expects the root view of an inflated R.layout.item_smart_guard_more.
   */
  public static ItemQuateMexMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuateMexMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for the view, and the result is
    // cast to this type.
    return (ItemQuateMexMoreBinding)bind(component, view, R.layout.item_smart_guard_more);
  }
}
