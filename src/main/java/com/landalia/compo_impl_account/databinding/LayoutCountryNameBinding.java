/*
 * Gives typed access to the two views of layout_country_name, an ImageView and a TextView, and has
 * no bindable variable. The inflate overloads build a new view tree, and bind wraps one that
 * already exists. The overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the deprecated forms, which alone call ViewDataBinding.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.layout_country_name. */
public abstract class LayoutCountryNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCountryName;

  /**
   * Assigns both views once; the fields are final and cannot be replaced later.
   */
  public LayoutCountryNameBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, TextView tvCountryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvCountryName = tvCountryName;
  }

  @NonNull
  public static LayoutCountryNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountryNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_country_name into root, attaching only when attachToRoot is true, and
    // returns the binding for the new tree.
    return ViewDataBinding.<LayoutCountryNameBinding>inflateInternal(inflater, R.layout.layout_country_name, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCountryNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountryNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned tree has no parent; the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<LayoutCountryNameBinding>inflateInternal(inflater, R.layout.layout_country_name, null, false, component);
  }

  public static LayoutCountryNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCountryNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a layout_country_name tree.
    return (LayoutCountryNameBinding)bind(component, view, R.layout.layout_country_name);
  }
}
