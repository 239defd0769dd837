/*
 * Gives typed access to the views of R.layout.layout_config_type, either by inflating that layout
 * or by attaching to a view already inflated from it. Each static entry point without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin. The twin hands the
 * layout id to ViewDataBinding and casts the result to this type. The four view fields are filled
 * only through the constructor, by LayoutConfigTypeBindingImpl after it has looked the views up.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * Holds the four id-bearing views of R.layout.layout_config_type as final fields, each set once by the constructor
 * and never reassigned.
 */
public abstract class LayoutConfigTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivConfigType;

  @NonNull
  public final AppCompatImageView ivConfigTypeDevice;

  @NonNull
  public final TextView tvConfigDesc;

  @NonNull
  public final AppCompatTextView tvConfigType;

  public LayoutConfigTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivConfigType, AppCompatImageView ivConfigTypeDevice, TextView tvConfigDesc,
      AppCompatTextView tvConfigType) {
    // The local field count goes to the base class unchanged, where it sizes how many observable
    // fields the binding can watch; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivConfigType = ivConfigType;
    this.ivConfigTypeDevice = ivConfigTypeDevice;
    this.tvConfigDesc = tvConfigDesc;
    this.tvConfigType = tvConfigType;
  }

  public static LayoutConfigTypeBinding bind(@NonNull View view) {
    // Uses the default component, so this works only on a view that was inflated from
    // R.layout.layout_config_type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConfigTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for a view of R.layout.layout_config_type is of this class.
    return (LayoutConfigTypeBinding)bind(component, view, R.layout.layout_config_type);
  }

  @Deprecated
  @NonNull
  public static LayoutConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutConfigTypeBinding)inflateInternal(inflater, R.layout.layout_config_type, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root view whose root layout params are
    // not applied.
    return (LayoutConfigTypeBinding)inflateInternal(inflater, R.layout.layout_config_type, null, false, component);
  }
}
