/*
 * Holds typed references to the views of the item_clock_type layout: three images, two
 * LinearLayouts and a name TextView, each set once by the constructor. The inflate and bind
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those call inflateInternal or bind with R.layout.item_clock_type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class ItemClockTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBlackColor;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivWhiteColor;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llTextColor;

  @NonNull
  public final TextView tvName;

  /**
   * The local field count is passed to the base class unchanged. The subclass in this document
   * passes 0.
   */
  public ItemClockTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBlackColor, ImageView ivSelected, ImageView ivWhiteColor, LinearLayout llItem,
      LinearLayout llTextColor, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBlackColor = ivBlackColor;
    this.ivSelected = ivSelected;
    this.ivWhiteColor = ivWhiteColor;
    this.llItem = llItem;
    this.llTextColor = llTextColor;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemClockTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the new tree to root. When it is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClockTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClockTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_clock_type, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemClockTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned tree has no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_clock_type, null, false, component);
  }

  public static ItemClockTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClockTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from R.layout.item_clock_type.
    return (ItemClockTypeBinding)bind(component, view, R.layout.item_clock_type);
  }
}
